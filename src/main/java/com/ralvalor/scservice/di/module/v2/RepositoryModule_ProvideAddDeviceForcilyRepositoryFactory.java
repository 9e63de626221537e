/*
 * Supplies IAddDeviceForciblyRepository by fetching an AddDeviceForciblyRepositoryImp and calling
 * RepositoryModule.provideAddDeviceForcilyRepository with it. The factory keeps the module and
 * provider it was given and has no other state.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.IAddDeviceForciblyRepository;
import com.ralvalor.scservie_data.repository.v2.AddDeviceForciblyRepositoryImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAddDeviceForcilyRepositoryFactory implements Factory<IAddDeviceForciblyRepository> {
  private final RepositoryModule module;
  /**
   * Injected at construction; the factory never replaces it, so every get() draws from the same
   * source.
   */
  private final Provider<AddDeviceForciblyRepositoryImp> addDeviceForciblyRepositoryImpProvider;

  public RepositoryModule_ProvideAddDeviceForcilyRepositoryFactory(RepositoryModule module,
      Provider<AddDeviceForciblyRepositoryImp> addDeviceForciblyRepositoryImpProvider) {
    this.module = module;
    this.addDeviceForciblyRepositoryImpProvider = addDeviceForciblyRepositoryImpProvider;
  }

  /**
   * The provider runs first, so errors while building the implementation come from here and not
   * from the module method.
   */
  @Override public IAddDeviceForciblyRepository get() {
    IAddDeviceForciblyRepository result = module.provideAddDeviceForcilyRepository(addDeviceForciblyRepositoryImpProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * This static method does the same as the constructor and adds no checks.
   */
  public static Factory<IAddDeviceForciblyRepository> create(RepositoryModule module,
      Provider<AddDeviceForciblyRepositoryImp> addDeviceForciblyRepositoryImpProvider) {
    return new RepositoryModule_ProvideAddDeviceForcilyRepositoryFactory(module, addDeviceForciblyRepositoryImpProvider);
  }
}
