/*
 * Loads config.properties through PropertyUtil on the first get() and caches a map holding only
 * the fixed KEYS entries; later calls return that same map without reloading. If loading throws
 * IOException, the message is logged, null is returned, and the next call tries again.
 */
package com.ralvalor.scservie_data.cache;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservie_data.persistent.PropertyUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ConfigCacheImp implements  IConfigCache {

   /**
    * Only these keys are copied into the map; a key absent from the file is stored with whatever
    * PropertyUtil.get returns for it.
    */
   public final  String[] KEYS = {
           "serverEndPoint",
           "serverEndPoint_v1",
           "serverAppEndPoint",
           "backupRestoreServerAppEndPoint",
           "socAPPID",
           "uploadInfoTrigger",
           "privateProjectName",
           "isFullLog"

   };

    private PropertyUtil propertyUtil;

    private Map<String,String> configEntity;


    @Inject
    public ConfigCacheImp(PropertyUtil propertyUtil) {
        this.propertyUtil = propertyUtil;
    }

    @Override
    public Map<String,String> get() {
        // The returned HashMap is the cached instance itself, so a change made by one caller is
        // seen by every later caller.
        if(configEntity == null){
            try {
                propertyUtil.load("config.properties");
                configEntity = new HashMap<>();
                if(KEYS != null) {
                    for (String key : KEYS) {
                        if(!TextUtils.isEmpty(key)) {
                            String owl = propertyUtil.get(key);
                            configEntity.put(key, owl);
                        }
                    }
                }
            } catch (IOException e) {
                LogUtil.getUtils().e(e.getMessage());
                configEntity = null;
            }
        }
        return configEntity;
    }
}
