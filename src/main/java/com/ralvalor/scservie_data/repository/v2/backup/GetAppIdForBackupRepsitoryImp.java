/*
 * Supplies the application ID used for backups by reading the "socAPPID" entry of the
 * configuration cache.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import com.ralvalor.scservice_domain.repository.v2.backup.IGetAppIdForBackupRepsitory;
import com.ralvalor.scservie_data.cache.IConfigCache;

import javax.inject.Inject;

public class GetAppIdForBackupRepsitoryImp implements IGetAppIdForBackupRepsitory{

   private IConfigCache configCache;

   @Inject
   public GetAppIdForBackupRepsitoryImp(IConfigCache configCache) {
      this.configCache = configCache;
   }

   @Override
   public String getAppId() {
      // The cache is read on each call, so a value changed in the config cache is picked up on the
      // next call.
      return configCache.get().get("socAPPID");
   }
}
