/*
 * Supplies an IMultiChangePhoneNumRequest to Dagger. Each get call fetches a
 * MultiChangePhoneNumUseCase from the injected provider and routes it through
 * UseCase2Module.provideMultiChangePhoneNum, which hands it back unchanged as the interface.
 * Nothing is cached here; reuse, if any, comes from the provider.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.MultiChangePhoneNumUseCase;
import com.ralvalor.scs_domain.interactor.def.IMultiChangePhoneNumRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCase2Module_ProvideMultiChangePhoneNumFactory
    implements Factory<IMultiChangePhoneNumRequest> {
  private final UseCase2Module module;

  private final Provider<MultiChangePhoneNumUseCase> multiChangePhoneNumUseCaseProvider;

  public UseCase2Module_ProvideMultiChangePhoneNumFactory(
      UseCase2Module module,
      Provider<MultiChangePhoneNumUseCase> multiChangePhoneNumUseCaseProvider) {
    this.module = module;
    this.multiChangePhoneNumUseCaseProvider = multiChangePhoneNumUseCaseProvider;
  }

  @Override
  public IMultiChangePhoneNumRequest get() {
    IMultiChangePhoneNumRequest request =
        module.provideMultiChangePhoneNum(multiChangePhoneNumUseCaseProvider.get());
    // A null from the module would break the non-nullable binding, so get throws a
    // NullPointerException here instead of returning it.
    if (request == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return request;
  }

  /**
   * Builds a factory from the same module and provider the constructor takes, typed as a Factory
   * of the interface.
   */
  public static Factory<IMultiChangePhoneNumRequest> create(
      UseCase2Module module,
      Provider<MultiChangePhoneNumUseCase> multiChangePhoneNumUseCaseProvider) {
    return new UseCase2Module_ProvideMultiChangePhoneNumFactory(
        module, multiChangePhoneNumUseCaseProvider);
  }
}
