/*
 * Supplies the change-phone-number code request object to the dependency graph: get() pulls a
 * MultiSendChangePhoneNumCodeUseCase from the injected provider, hands it to the module's
 * provideMultiSendChangePhoneNumCode and returns what comes back. The module and provider are
 * fixed at construction, and nothing is cached here, so each get() call repeats that whole
 * delegation.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.MultiSendChangePhoneNumCodeUseCase;
import com.ralvalor.scs_domain.interactor.def.IMultiSendChangePhoneNumCodeRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 发送更换手机号校验码请求
 */
@SuppressWarnings("checkstyle:designforextension")
public final class UseCase2Module_ProvideMultiSendChangePhoneNumCodeFactory implements Factory<IMultiSendChangePhoneNumCodeRequest> {
  private final UseCase2Module module;

  /**
   * Asked once per get() call, so how often a new use case is built depends on how this provider
   * is bound.
   */
  private final Provider<MultiSendChangePhoneNumCodeUseCase> multiSendChangePhoneNumCodeUseCaseProvider;

  public UseCase2Module_ProvideMultiSendChangePhoneNumCodeFactory(UseCase2Module module,
      Provider<MultiSendChangePhoneNumCodeUseCase> multiSendChangePhoneNumCodeUseCaseProvider) {
    this.module = module;
    this.multiSendChangePhoneNumCodeUseCaseProvider = multiSendChangePhoneNumCodeUseCaseProvider;
  }

  @Override
  @SuppressWarnings("checkstyle:designforextension")
  public IMultiSendChangePhoneNumCodeRequest get() {
    IMultiSendChangePhoneNumCodeRequest result =
        module.provideMultiSendChangePhoneNumCode(multiSendChangePhoneNumCodeUseCaseProvider.get());
    // A null from the module becomes an immediate NullPointerException, so consumers never receive
    // null for this non-nullable binding.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IMultiSendChangePhoneNumCodeRequest> create(UseCase2Module module,
      Provider<MultiSendChangePhoneNumCodeUseCase> multiSendChangePhoneNumCodeUseCaseProvider) {
    return new UseCase2Module_ProvideMultiSendChangePhoneNumCodeFactory(module, multiSendChangePhoneNumCodeUseCaseProvider);
  }
}
