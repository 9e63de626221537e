/*
 * Supplies an IGetResetPinRequest to Dagger. get fetches a GetResetPinRequestUseCase from the
 * injected provider and feeds it to UseCase2Module.provideGetResetPinRequestUseCase, which returns
 * it as the interface. No result is kept between calls.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.GetResetPinRequestUseCase;
import com.ralvalor.scs_domain.interactor.def.IGetResetPinRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCase2Module_ProvideGetResetPinRequestUseCaseFactory
    implements Factory<IGetResetPinRequest> {
  private final UseCase2Module module;

  private final Provider<GetResetPinRequestUseCase> getResetPinRequestUseCaseProvider;

  public UseCase2Module_ProvideGetResetPinRequestUseCaseFactory(
      UseCase2Module module,
      Provider<GetResetPinRequestUseCase> getResetPinRequestUseCaseProvider) {
    this.module = module;
    this.getResetPinRequestUseCaseProvider = getResetPinRequestUseCaseProvider;
  }

  @Override
  public IGetResetPinRequest get() {
    // The provider is asked first; its instance is the only argument the module method needs.
    IGetResetPinRequest request =
        module.provideGetResetPinRequestUseCase(getResetPinRequestUseCaseProvider.get());
    // A null here would reach the class being injected through a non-nullable binding, so it is
    // rejected with a NullPointerException.
    if (request == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return request;
  }

  public static Factory<IGetResetPinRequest> create(
      UseCase2Module module,
      Provider<GetResetPinRequestUseCase> getResetPinRequestUseCaseProvider) {
    return new UseCase2Module_ProvideGetResetPinRequestUseCaseFactory(
        module, getResetPinRequestUseCaseProvider);
  }
}
