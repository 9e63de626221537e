/*
 * Dagger factory that builds CertDataStoreImp from an IAppAuthCache provider and a DbUtil
 * provider.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.persistent.DbUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertDataStoreImp_Factory implements Factory<CertDataStoreImp> {
  private final Provider<IAppAuthCache> appAuthCacheProvider;
  
  private final Provider<DbUtil> dbUtilProvider;
  
  public CertDataStoreImp_Factory(Provider<IAppAuthCache> appAuthCacheProvider, Provider<DbUtil> dbUtilProvider) {
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.dbUtilProvider = dbUtilProvider;
  }
  
  /**
   * Each call reads both providers and returns a new CertDataStoreImp, passing the cache first as
   * the constructor expects.
   */
  public CertDataStoreImp get() {
    return new CertDataStoreImp(this.appAuthCacheProvider.get(), this.dbUtilProvider.get());
  }
  
  /**
   * Static form of the constructor, returned under the Factory interface.
   */
  public static Factory<CertDataStoreImp> create(Provider<IAppAuthCache> appAuthCacheProvider, Provider<DbUtil> dbUtilProvider) {
    return new CertDataStoreImp_Factory(appAuthCacheProvider, dbUtilProvider);
  }
}
