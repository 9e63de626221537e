/*
 * Supplies an IGetIdentifyDataRequest to Dagger. On each get call it pulls a
 * GetIdentifyDataUseCase from the injected provider and passes it through
 * UseCase2Module.provideGetIdentifyData, which returns the same object typed as the interface. The
 * factory itself holds only the module and the provider.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.GetIdentifyDataUseCase;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCase2Module_ProvideGetIdentifyDataFactory
    implements Factory<IGetIdentifyDataRequest> {
  private final UseCase2Module module;

  private final Provider<GetIdentifyDataUseCase> getIdentifyDataUseCaseProvider;

  public UseCase2Module_ProvideGetIdentifyDataFactory(
      UseCase2Module module, Provider<GetIdentifyDataUseCase> getIdentifyDataUseCaseProvider) {
    this.module = module;
    this.getIdentifyDataUseCaseProvider = getIdentifyDataUseCaseProvider;
  }

  @Override
  public IGetIdentifyDataRequest get() {
    IGetIdentifyDataRequest request = module.provideGetIdentifyData(getIdentifyDataUseCaseProvider.get());
    // The provides method is not marked Nullable, so a null result is treated as an error and
    // stops injection with a NullPointerException.
    if (request == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return request;
  }

  public static Factory<IGetIdentifyDataRequest> create(
      UseCase2Module module, Provider<GetIdentifyDataUseCase> getIdentifyDataUseCaseProvider) {
    return new UseCase2Module_ProvideGetIdentifyDataFactory(module, getIdentifyDataUseCaseProvider);
  }
}
