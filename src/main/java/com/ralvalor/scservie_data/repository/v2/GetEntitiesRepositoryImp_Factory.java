/*
 * Dagger factory that builds a GetEntitiesRepositoryImp from one cloud store provider, asking the
 * provider for an instance on each get() call.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetEntitiesCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetEntitiesRepositoryImp_Factory
    implements Factory<GetEntitiesRepositoryImp> {
  private final Provider<IGetEntitiesCloudStore> getEntitiesCloudStoreProvider;

  public GetEntitiesRepositoryImp_Factory(
      Provider<IGetEntitiesCloudStore> getEntitiesCloudStoreProvider) {
    this.getEntitiesCloudStoreProvider = getEntitiesCloudStoreProvider;
  }

  @Override
  public GetEntitiesRepositoryImp get() {
    // A new repository is created on each call; the provider decides whether the store it hands
    // over is shared.
    return new GetEntitiesRepositoryImp(getEntitiesCloudStoreProvider.get());
  }

  public static Factory<GetEntitiesRepositoryImp> create(
      Provider<IGetEntitiesCloudStore> getEntitiesCloudStoreProvider) {
    // Wraps the provider without resolving it.
    return new GetEntitiesRepositoryImp_Factory(getEntitiesCloudStoreProvider);
  }
}
