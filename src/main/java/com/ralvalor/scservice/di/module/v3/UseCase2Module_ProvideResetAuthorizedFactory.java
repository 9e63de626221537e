/*
 * Supplies the object that fetches a reset authorization code: get() takes a
 * GetResetAuthotizedUseCase from the provider, passes it to the module's provideResetAuthorized
 * and returns it.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.GetResetAuthotizedUseCase;
import com.ralvalor.scs_domain.interactor.def.IGetResetAuthorizedCode;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 获取重置授权码
 */
@SuppressWarnings("checkstyle:designforextension")
public final class UseCase2Module_ProvideResetAuthorizedFactory implements Factory<IGetResetAuthorizedCode> {
  private final UseCase2Module module;

  private final Provider<GetResetAuthotizedUseCase> getResetAuthotizedUseCaseProvider;

  public UseCase2Module_ProvideResetAuthorizedFactory(UseCase2Module module,
      Provider<GetResetAuthotizedUseCase> getResetAuthotizedUseCaseProvider) {
    this.module = module;
    this.getResetAuthotizedUseCaseProvider = getResetAuthotizedUseCaseProvider;
  }

  @Override
  @SuppressWarnings("checkstyle:designforextension")
  public IGetResetAuthorizedCode get() {
    // The use case is resolved before the module method runs, so a failure inside the provider
    // surfaces here before any module code executes.
    IGetResetAuthorizedCode result = module.provideResetAuthorized(getResetAuthotizedUseCaseProvider.get());
    // Null is rejected rather than passed on, which keeps this binding non-nullable for every
    // consumer.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IGetResetAuthorizedCode> create(UseCase2Module module,
      Provider<GetResetAuthotizedUseCase> getResetAuthotizedUseCaseProvider) {
    return new UseCase2Module_ProvideResetAuthorizedFactory(module, getResetAuthotizedUseCaseProvider);
  }
}
