/*
 * Dagger factory that builds ClearCacheDataImp from five providers, one for each constructor
 * argument, kept in the constructor's order. It holds no instance of its own; each get() asks
 * every provider for its current value and constructs a fresh object from them.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearCacheDataImp_Factory implements Factory<ClearCacheDataImp> {
  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;

  private final Provider<IGetKekDataStore> getKekDataStoreProvider;

  private final Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;

  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  public ClearCacheDataImp_Factory(Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<IGetKekDataStore> getKekDataStoreProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider) {
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.wrapKeyDataStoreProvider = wrapKeyDataStoreProvider;
    this.getKekDataStoreProvider = getKekDataStoreProvider;
    this.partyGroupKeyDataStoreProvider = partyGroupKeyDataStoreProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
  }

  @Override
  public ClearCacheDataImp get() {
    // Builds a new instance on every call; each provider's get() runs in argument order before the
    // constructor is invoked.
    return new ClearCacheDataImp(
        appAuthCacheProvider.get(),
        wrapKeyDataStoreProvider.get(),
        getKekDataStoreProvider.get(),
        partyGroupKeyDataStoreProvider.get(),
        wrapKeyRepositoryProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor, returned through the Factory
   * interface so callers depend only on that type.
   */
  public static Factory<ClearCacheDataImp> create(Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
      Provider<IGetKekDataStore> getKekDataStoreProvider,
      Provider<IPartyGroupKeyDataStore> partyGroupKeyDataStoreProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider) {
    return new ClearCacheDataImp_Factory(appAuthCacheProvider, wrapKeyDataStoreProvider, getKekDataStoreProvider, partyGroupKeyDataStoreProvider, wrapKeyRepositoryProvider);
  }
}
