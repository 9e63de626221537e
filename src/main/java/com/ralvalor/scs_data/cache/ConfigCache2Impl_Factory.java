/*
 * Dagger Factory that builds a new ConfigCache2Impl on each get call. It takes a PropertyUtil2
 * from the supplied provider at that moment, not when the factory is created.
 */
package com.ralvalor.scs_data.cache;

import com.ralvalor.scs_data.persistent.PropertyUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigCache2Impl_Factory implements Factory<ConfigCache2Impl> {
  private final Provider<PropertyUtil2> propertyUtil2Provider;

  public ConfigCache2Impl_Factory(Provider<PropertyUtil2> propertyUtil2Provider) {  
    this.propertyUtil2Provider = propertyUtil2Provider;
  }

  @Override
  public ConfigCache2Impl get() {  
    // Nothing is cached here, so each call gives a separate instance that loads its own map.
    return new ConfigCache2Impl(propertyUtil2Provider.get());
  }

  public static Factory<ConfigCache2Impl> create(Provider<PropertyUtil2> propertyUtil2Provider) {  
    return new ConfigCache2Impl_Factory(propertyUtil2Provider);
  }
}
