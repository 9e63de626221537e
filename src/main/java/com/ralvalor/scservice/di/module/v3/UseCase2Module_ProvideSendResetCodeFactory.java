/*
 * Supplies the object that sends a reset code: get() fetches a SendResetCodeUseCase from the
 * provider, passes it to the module's provideSendResetCode and returns the result, throwing if it
 * is null.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.SendResetCodeUseCase;
import com.ralvalor.scs_domain.interactor.def.ISendResetCode;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 发送重置码
 */
@SuppressWarnings("checkstyle:designforextension")
public final class UseCase2Module_ProvideSendResetCodeFactory implements Factory<ISendResetCode> {
  private final UseCase2Module module;

  /**
   * Resolved on each get() call rather than at construction, so building the factory does not
   * build the use case.
   */
  private final Provider<SendResetCodeUseCase> sendResetCodeUseCaseProvider;

  public UseCase2Module_ProvideSendResetCodeFactory(UseCase2Module module,
      Provider<SendResetCodeUseCase> sendResetCodeUseCaseProvider) {
    this.module = module;
    this.sendResetCodeUseCaseProvider = sendResetCodeUseCaseProvider;
  }

  @Override
  @SuppressWarnings("checkstyle:designforextension")
  public ISendResetCode get() {
    ISendResetCode result = module.provideSendResetCode(sendResetCodeUseCaseProvider.get());
    if (result == null) {
      // The message states the rule being enforced: the module method must not yield null.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ISendResetCode> create(UseCase2Module module,
      Provider<SendResetCodeUseCase> sendResetCodeUseCaseProvider) {
    return new UseCase2Module_ProvideSendResetCodeFactory(module, sendResetCodeUseCaseProvider);
  }
}
