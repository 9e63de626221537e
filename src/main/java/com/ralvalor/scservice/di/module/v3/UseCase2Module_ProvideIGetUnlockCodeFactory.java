/*
 * Supplies an IGetUnlockCode to Dagger. get asks the injected provider for a GetUnlockCodeUseCase
 * and routes it through UseCase2Module.provideIGetUnlockCode, which returns it unchanged as the
 * interface. The factory keeps no instance between calls.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.GetUnlockCodeUseCase;
import com.ralvalor.scs_domain.interactor.def.IGetUnlockCode;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCase2Module_ProvideIGetUnlockCodeFactory implements Factory<IGetUnlockCode> {
  private final UseCase2Module module;

  private final Provider<GetUnlockCodeUseCase> getUnlockCodeUseCaseProvider;

  public UseCase2Module_ProvideIGetUnlockCodeFactory(
      UseCase2Module module, Provider<GetUnlockCodeUseCase> getUnlockCodeUseCaseProvider) {
    this.module = module;
    this.getUnlockCodeUseCaseProvider = getUnlockCodeUseCaseProvider;
  }

  @Override
  public IGetUnlockCode get() {
    IGetUnlockCode code = module.provideIGetUnlockCode(getUnlockCodeUseCaseProvider.get());
    // Rejects a null from the module method, which is not marked Nullable, by throwing a
    // NullPointerException here.
    if (code == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return code;
  }

  public static Factory<IGetUnlockCode> create(
      UseCase2Module module, Provider<GetUnlockCodeUseCase> getUnlockCodeUseCaseProvider) {
    return new UseCase2Module_ProvideIGetUnlockCodeFactory(module, getUnlockCodeUseCaseProvider);
  }
}
