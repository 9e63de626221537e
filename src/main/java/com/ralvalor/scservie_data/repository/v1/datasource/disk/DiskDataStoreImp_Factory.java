/*
 * Supplies DiskDataStoreImp to Dagger, holding one provider per constructor argument: DbUtil,
 * PreferencesUtil, PropertyUtil and IAppAuthCache.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.persistent.DbUtil;
import com.ralvalor.scservie_data.persistent.PreferencesUtil;
import com.ralvalor.scservie_data.persistent.PropertyUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiskDataStoreImp_Factory implements Factory<DiskDataStoreImp> {
  private final Provider<DbUtil> dbUtilProvider;
  
  private final Provider<PreferencesUtil> preferencesUtilProvider;
  
  private final Provider<PropertyUtil> propertyUtilProvider;
  
  private final Provider<IAppAuthCache> appAuthCacheProvider;
  
  /**
   * Only stores the providers. Nothing is fetched from them until get() is called.
   */
  public DiskDataStoreImp_Factory(Provider<DbUtil> dbUtilProvider, Provider<PreferencesUtil> preferencesUtilProvider, Provider<PropertyUtil> propertyUtilProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    this.dbUtilProvider = dbUtilProvider;
    this.preferencesUtilProvider = preferencesUtilProvider;
    this.propertyUtilProvider = propertyUtilProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
  }
  
  /**
   * On every call, pulls a value from each of the four providers in constructor order and returns
   * a new store. Whether those values are shared depends on how the providers are scoped.
   */
  public DiskDataStoreImp get() {
    return new DiskDataStoreImp(this.dbUtilProvider.get(), this.preferencesUtilProvider.get(), this.propertyUtilProvider.get(), this.appAuthCacheProvider.get());
  }
  
  /**
   * Static shortcut that wraps the four providers in a new factory, typed as Factory so callers
   * see only get().
   */
  public static Factory<DiskDataStoreImp> create(Provider<DbUtil> dbUtilProvider, Provider<PreferencesUtil> preferencesUtilProvider, Provider<PropertyUtil> propertyUtilProvider, Provider<IAppAuthCache> appAuthCacheProvider) {
    return new DiskDataStoreImp_Factory(dbUtilProvider, preferencesUtilProvider, propertyUtilProvider, appAuthCacheProvider);
  }
}
