/*
 * Base class whose constructor fills the runtime subclass's public fields annotated with
 * @Property2 from a PropertiesFile. A value that StringUtil.isNotEmpty rejects leaves the field as
 * it is. int fields get Integer.parseInt of the trimmed text, and others get the trimmed string. A
 * parse or set failure is logged and that field skipped.
 */
package com.ralvalor.nfcoperate.util;

import com.ralvalor.ckms.common.util.LogUtil;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * fills the fields marked with Property2 from a properties file (copied from assets)
 */
public class PropertiesConfig {

    public PropertiesConfig(Context context, String fileName) {
        PropertiesFile propertiesFile = new PropertiesFile(context, fileName);
        for (Field field : getClass().getFields()) {
            Property2 property = field.getAnnotation(Property2.class);
            if (property == null) {
                continue;
            }
            String value = propertiesFile.readProperty(property.value());
            if (!StringUtil.isNotEmpty(value)) {
                continue;
            }
            try {
                if (field.getType() == int.class) {
                    field.setInt(this, Integer.parseInt(value.trim()));
                } else {
                    field.set(this, value.trim());
                }
            } catch (Exception e) {
                LogUtil.getUtils().e("读取参数" + property.value() + "出错：" + e.getMessage());
            }
        }
    }
}
