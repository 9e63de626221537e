/*
 * Dagger factory that creates a fresh ConfigCacheImp, with its own not-yet-loaded config map, on
 * every get() call, taking PropertyUtil from the provider.
 */
package com.ralvalor.scservie_data.cache;

import com.ralvalor.scservie_data.persistent.PropertyUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigCacheImp_Factory implements Factory<ConfigCacheImp> {

  private final Provider<PropertyUtil> utilProvider;

  public ConfigCacheImp_Factory(Provider<PropertyUtil> utilProvider) {
    this.utilProvider = utilProvider;
  }

  @Override
  public ConfigCacheImp get() {
    return new ConfigCacheImp(
            utilProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same provider.
   */
  public static Factory<ConfigCacheImp> create( Provider<PropertyUtil> utilProvider) {
    return new ConfigCacheImp_Factory(utilProvider);
  }
}
