/*
 * Writes a map of short settings as ints to the private "cipher_suit_config" preferences file and
 * reads every stored entry back as a map.
 */
package com.ralvalor.scservie_data.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtils {
    private static final String SP_NAEM = "cipher_suit_config";//配置文件保存的名称
    /**
     * 将当前的容器对象保存至SharedPreferences文件中
     * @param context
     * @param hashMap
     */
    public static void saveToShared(Context context, HashMap<String, Short> hashMap) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAEM, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.apply();
        // A null or empty map writes nothing; keys already in the file but missing from the map
        // are kept, since nothing is removed.
        if (hashMap == null || hashMap.size()==0) {
            return ;
        }
        Set<String> strings = hashMap.keySet();
        for (String string : strings) {
            // Each Short is unboxed and widened to int, so 5 is stored and read back as the int 5.
            edit.putInt(string, hashMap.get(string));
        }
        edit.apply();
    }

    /**
     * 查询出Shared 文件中保存SuitConfig 对象集合
     * ps：值以int类型保存
     * @param context
     * @return key=里面的key
     *          value = 里面的value
     */
    public static HashMap<String, Integer> queryForSharedToObject(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAEM, Context.MODE_PRIVATE);
        Map<String, ?> all = sharedPreferences.getAll();
        //noinspection unchecked
        return (HashMap<String, Integer>)all;
    }
}
