/*
 * Supplies VerifyImp objects to a Dagger object graph. It holds eight providers and, on each
 * get(), resolves every one and passes the results in order to VerifyImp's constructor. Nothing is
 * cached, so every get() builds a new VerifyImp, and two of them share a dependency only if its
 * provider returns the same object both times.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v1.datasource.IMemoryDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICloudDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IDiskDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyImp_Factory implements Factory<VerifyImp> {
  /**
   * One provider per VerifyImp constructor parameter. Each is kept unresolved so that the
   * dependency is looked up again on every get().
   */
  private final Provider<IDiskDataStore> diskDataStoreProvider;

  private final Provider<ICloudDataStore> cloudDataStoreProvider;

  private final Provider<IMemoryDataStore> memoryDataStoreProvider;

  private final Provider<IAccessTokenDataStore> accessTokenDataStoreProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  private final Provider<IAppAuthCache> appAuthCacheProvider;

  private final Provider<ICellGroupDataStore> cellGroupDataStoreProvider;

  private final Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;

  /**
   * Only stores the providers without calling them, so a faulty provider fails on get() rather
   * than here.
   */
  public VerifyImp_Factory(
      Provider<IDiskDataStore> diskDataStoreProvider,
      Provider<ICloudDataStore> cloudDataStoreProvider,
      Provider<IMemoryDataStore> memoryDataStoreProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<ICellGroupDataStore> cellGroupDataStoreProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider) {
    this.diskDataStoreProvider = diskDataStoreProvider;
    this.cloudDataStoreProvider = cloudDataStoreProvider;
    this.memoryDataStoreProvider = memoryDataStoreProvider;
    this.accessTokenDataStoreProvider = accessTokenDataStoreProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.appAuthCacheProvider = appAuthCacheProvider;
    this.cellGroupDataStoreProvider = cellGroupDataStoreProvider;
    this.wrapKeyDataStoreProvider = wrapKeyDataStoreProvider;
  }

  /**
   * Resolves the eight providers in the order of VerifyImp's constructor parameters and builds a
   * new VerifyImp. An exception from any provider goes straight to the caller.
   */
  @Override
  public VerifyImp get() {
    return new VerifyImp(diskDataStoreProvider.get(), cloudDataStoreProvider.get(), memoryDataStoreProvider.get(), accessTokenDataStoreProvider.get(), cellGroupRepositoryProvider.get(), appAuthCacheProvider.get(), cellGroupDataStoreProvider.get(), wrapKeyDataStoreProvider.get());
  }

  /**
   * Static way to build the same factory, typed as Factory<VerifyImp>; it behaves the same as
   * calling the constructor with the same providers in the same order.
   */
  public static Factory<VerifyImp> create(
      Provider<IDiskDataStore> diskDataStoreProvider,
      Provider<ICloudDataStore> cloudDataStoreProvider,
      Provider<IMemoryDataStore> memoryDataStoreProvider,
      Provider<IAccessTokenDataStore> accessTokenDataStoreProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IAppAuthCache> appAuthCacheProvider,
      Provider<ICellGroupDataStore> cellGroupDataStoreProvider,
      Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider) {
    return new VerifyImp_Factory(diskDataStoreProvider, cloudDataStoreProvider, memoryDataStoreProvider, accessTokenDataStoreProvider, cellGroupRepositoryProvider, appAuthCacheProvider, cellGroupDataStoreProvider, wrapKeyDataStoreProvider);
  }
}
