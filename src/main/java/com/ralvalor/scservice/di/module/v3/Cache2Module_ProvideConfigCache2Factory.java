/*
 * Produces an IConfigCache2 in two steps: it takes a ConfigCache2Impl from its provider, then
 * passes it to Cache2Module.provideConfigCache2, which returns the same object typed as the
 * interface.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.cache.ConfigCache2Impl;
import com.ralvalor.scs_data.cache.IConfigCache2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Cache2Module_ProvideConfigCache2Factory
    implements Factory<IConfigCache2> {
  private final Cache2Module module;
  /**
   * Supplies the concrete cache; this class holds no instance of its own.
   */
  private final Provider<ConfigCache2Impl> configCache2Provider;

  public Cache2Module_ProvideConfigCache2Factory(
      Cache2Module module,
      Provider<ConfigCache2Impl> configCache2Provider) {
    this.module = module;
    this.configCache2Provider = configCache2Provider;
  }

  /**
   * Fetches from the provider on each call. A null result from the module is turned into a
   * NullPointerException rather than handed back.
   */
  @Override public IConfigCache2 get() {
    IConfigCache2 provided = module.provideConfigCache2(configCache2Provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IConfigCache2> create(
      Cache2Module module, Provider<ConfigCache2Impl> configCache2Provider) {
    return new Cache2Module_ProvideConfigCache2Factory(module, configCache2Provider);
  }
}
