/*
 * Builds a map from each X_CODE field's value to the matching X_MSG field's value in the given
 * class, reading both reflectively as static String fields.
 */
package com.ralvalor.scservice_domain.error;

import java.lang.reflect.Field;
import java.util.HashMap;

public class MatcherPutHashMapUtil {


    public static HashMap<String, String> getHashMap(Class c) {
        HashMap<String,String> hashMap = new HashMap<>();

        Field[] fields = c.getDeclaredFields();//获得属性
        for (Field field : fields) {
            String eeorType = field.getName();
            int typeLength = eeorType.length();

            if (eeorType.endsWith("_CODE")) {
                // Strips the 5-character suffix, so PARAMS_ERROR_CODE pairs with PARAMS_ERROR_MSG.
                // A missing or inaccessible partner is printed and skipped, while a non-String
                // value throws.
                String eeorMsg = eeorType.substring(0, typeLength-5)+"_MSG";
                try {
                    Field msgField = c.getDeclaredField(eeorMsg);
                    String key = (String) field.get(null);
                    String value = (String) msgField.get(null);

                    hashMap.put(key, value);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return hashMap;
    }







}
