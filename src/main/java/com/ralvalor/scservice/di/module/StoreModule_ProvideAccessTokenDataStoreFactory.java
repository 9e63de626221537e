/*
 * Produces the IAccessTokenDataStore binding: get takes an AccessTokenDataStoreImp from its
 * provider, routes it through StoreModule.provideAccessTokenDataStore and returns the
 * interface-typed result.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.repository.v1.datasource.disk.AccessTokenDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_ProvideAccessTokenDataStoreFactory implements Factory<IAccessTokenDataStore> {
  private final StoreModule module;
  /**
   * Held without being resolved; an implementation is fetched from it each time get runs.
   */
  private final Provider<AccessTokenDataStoreImp> accessTokenDataStoreImpProvider;
  public StoreModule_ProvideAccessTokenDataStoreFactory(StoreModule module, Provider<AccessTokenDataStoreImp> accessTokenDataStoreImpProvider) {
    this.module = module;
    this.accessTokenDataStoreImpProvider = accessTokenDataStoreImpProvider;
  }

  @Override
  public IAccessTokenDataStore get() {
    // This factory calls the module on every get; any single-instance caching from the @Singleton
    // scope is done by the component wrapping it.
    IAccessTokenDataStore result = module.provideAccessTokenDataStore(accessTokenDataStoreImpProvider.get());
    // A null result fails fast with a NullPointerException.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IAccessTokenDataStore> create(StoreModule module, Provider<AccessTokenDataStoreImp> accessTokenDataStoreImpProvider) {
    return new StoreModule_ProvideAccessTokenDataStoreFactory(module, accessTokenDataStoreImpProvider);
  }
}
