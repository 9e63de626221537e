/*
 * Produces ICreateEntityStore for Dagger: get() fetches CreateEntityStoreImp from the injected
 * provider, runs it through StoreModule.privideCreateEntityStore and refuses a null result.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CreateEntityStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICreateEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreModule_PrivideCreateEntityStoreFactory implements Factory<ICreateEntityStore> {
  private final StoreModule module;

  /**
   * Source of the implementation, consulted once per get() call.
   */
  private final Provider<CreateEntityStoreImp> createEntityStoreImpProvider;

  public StoreModule_PrivideCreateEntityStoreFactory(
      StoreModule module, Provider<CreateEntityStoreImp> createEntityStoreImpProvider) {
    this.module = module;
    this.createEntityStoreImpProvider = createEntityStoreImpProvider;
  }

  @Override
  public ICreateEntityStore get() {
    // No state is kept between calls, so scoping to one shared instance has to happen outside this
    // class.
    ICreateEntityStore provided =
        module.privideCreateEntityStore(createEntityStoreImpProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static factory method that calls the constructor with the same arguments.
   */
  public static Factory<ICreateEntityStore> create(
      StoreModule module, Provider<CreateEntityStoreImp> createEntityStoreImpProvider) {
    return new StoreModule_PrivideCreateEntityStoreFactory(module, createEntityStoreImpProvider);
  }
}
