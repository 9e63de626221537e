/*
 * Supplies the v1 IAccessTokenDataStore to Dagger by fetching an AccessTokenDataStoreImp from its
 * provider and passing it through StoreModule.privideAccessTokenDataStore; the class caches
 * nothing itself, so any sharing comes from outside it.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservie_data.repository.v1.datasource.disk.AccessTokenDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_PrivideAccessTokenDataStoreFactory implements Factory<IAccessTokenDataStore> {
  private final StoreModule module;

  /**
   * Asked for the implementation on every get(); whether that returns a new or a reused object
   * depends on how this provider was built.
   */
  private final Provider<AccessTokenDataStoreImp> accessTokenDataStoreImpProvider;

  public StoreModule_PrivideAccessTokenDataStoreFactory(
      StoreModule module, Provider<AccessTokenDataStoreImp> accessTokenDataStoreImpProvider) {
    this.module = module;
    this.accessTokenDataStoreImpProvider = accessTokenDataStoreImpProvider;
  }

  @Override
  public IAccessTokenDataStore get() {
    IAccessTokenDataStore provided =
        module.privideAccessTokenDataStore(accessTokenDataStoreImpProvider.get());
    // The module method is not @Nullable, so a null result fails here instead of at an injection
    // site.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<IAccessTokenDataStore> create(
      StoreModule module, Provider<AccessTokenDataStoreImp> accessTokenDataStoreImpProvider) {
    return new StoreModule_PrivideAccessTokenDataStoreFactory(module, accessTokenDataStoreImpProvider);
  }
}
