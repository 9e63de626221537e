/*
 * Resolves IAddDeviceForcibly for the graph by pulling an AddDeviceForciblyUseCase from the held
 * provider on every get() and handing it to UseCaseModule.provideAddDeviceForcily, whose result is
 * returned once it has been checked for null.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.interactor.v2.AddDeviceForciblyUseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddDeviceForcibly;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideAddDeviceForcilyFactory implements Factory<IAddDeviceForcibly> {
  private final UseCaseModule module;

  private final Provider<AddDeviceForciblyUseCase> addDeviceForciblyUseCaseProvider;

  public UseCaseModule_ProvideAddDeviceForcilyFactory(UseCaseModule module,
      Provider<AddDeviceForciblyUseCase> addDeviceForciblyUseCaseProvider) {
    this.module = module;
    this.addDeviceForciblyUseCaseProvider = addDeviceForciblyUseCaseProvider;
  }

  @Override
  public IAddDeviceForcibly get() {
    IAddDeviceForcibly provided = module.provideAddDeviceForcily(addDeviceForciblyUseCaseProvider.get());
    // A null from the non-@Nullable provides method ends the request with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * This static creation path takes the same two arguments as the constructor and stores them
   * unchanged.
   */
  public static Factory<IAddDeviceForcibly> create(UseCaseModule module,
      Provider<AddDeviceForciblyUseCase> addDeviceForciblyUseCaseProvider) {
    return new UseCaseModule_ProvideAddDeviceForcilyFactory(module, addDeviceForciblyUseCaseProvider);
  }
}
