/*
 * Reads the properties file named by DataConstDef2.PRONAME through PropertyUtil2 on the first get
 * call. It copies the value of each key in KEYS into a map, and later calls return that same map.
 * The file is read only once per instance unless an earlier load failed.
 */
package com.ralvalor.scs_data.cache;

import android.text.TextUtils;

import com.ralvalor.scs_data.entity.DataConstDef2;
import com.ralvalor.scs_data.persistent.PropertyUtil2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 配置项
 * 主要配置项
 * 服务器地址
 * 日志信息开关 log记录
 *
 */
public class ConfigCache2Impl implements IConfigCache2 {

    //文件中配置
    public final  String [] KEYS = {DataConstDef2.KEY_APP_ENDPOINT,DataConstDef2.IS_FULL_LOG};
    private PropertyUtil2 propertyUtil2;
    private Map<String, String> configEntity;

    @Inject
    public ConfigCache2Impl(PropertyUtil2 propertyUtil2) {

        this.propertyUtil2 = propertyUtil2;
    }

    @Override
    public Map<String, String> get() {
        // The map is built once per instance. If load throws, the map is never created, so this
        // call returns null and the next call tries the file again.
        if(configEntity == null){
            try {
                propertyUtil2.load(DataConstDef2.PRONAME);
                configEntity = new HashMap<String, String>();
                if(KEYS != null ){
                    for(String key:KEYS){
                        // Skips empty or null entries in KEYS so they never become map keys.
                        if(!TextUtils.isEmpty(key)){
                            String value = propertyUtil2.get(key);
                            configEntity.put(key,value);
                        }
                    }

                }

            } catch (IOException e) {
                // The failure is only printed, not rethrown, so callers must expect a null result.
                e.printStackTrace();
            }
        }


        return configEntity;
    }
}
