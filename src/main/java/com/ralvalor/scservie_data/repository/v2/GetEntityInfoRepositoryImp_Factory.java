/*
 * Dagger factory for GetEntityInfoRepositoryImp that keeps providers for the entity-info cloud
 * store and the cell group cloud store. get() resolves both and builds a new repository each time.
 * create() wraps the providers without resolving them.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetEntityInfoCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetEntityInfoRepositoryImp_Factory
    implements Factory<GetEntityInfoRepositoryImp> {
  private final Provider<IGetEntityInfoCloudStore>
      getEntityInfoCloudStoreProvider;

  private final Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider;

  public GetEntityInfoRepositoryImp_Factory(
      Provider<IGetEntityInfoCloudStore> getEntityInfoCloudStoreProvider,
      Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider) {
    this.getEntityInfoCloudStoreProvider = getEntityInfoCloudStoreProvider;
    this.cellGroupCloudStoreProvider = cellGroupCloudStoreProvider;
  }

  @Override
  public GetEntityInfoRepositoryImp get() {
    // Entity-info store first, cell group store second, matching the constructor.
    return new GetEntityInfoRepositoryImp(
        getEntityInfoCloudStoreProvider.get(), cellGroupCloudStoreProvider.get());
  }

  /**
   * Same instance as the constructor would build, returned typed as Factory.
   */
  public static Factory<GetEntityInfoRepositoryImp> create(
      Provider<IGetEntityInfoCloudStore> getEntityInfoCloudStoreProvider,
      Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider) {
    return new GetEntityInfoRepositoryImp_Factory(
        getEntityInfoCloudStoreProvider, cellGroupCloudStoreProvider);
  }
}
