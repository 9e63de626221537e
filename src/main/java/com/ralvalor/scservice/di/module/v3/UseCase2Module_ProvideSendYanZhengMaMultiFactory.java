/*
 * Supplies the multi-target verification code request: get() resolves a
 * MultiSendYanZhengMaRequestUseCase from the provider, passes it through the module's
 * provideSendYanZhengMaMulti and returns it, rejecting null. The same module instance serves every
 * get() call on this factory.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.MultiSendYanZhengMaRequestUseCase;
import com.ralvalor.scs_domain.interactor.def.IMultiSendYanZhengMaRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 获取校验码
 */
@SuppressWarnings("checkstyle:designforextension")
public final class UseCase2Module_ProvideSendYanZhengMaMultiFactory implements Factory<IMultiSendYanZhengMaRequest> {
  private final UseCase2Module module;

  private final Provider<MultiSendYanZhengMaRequestUseCase> multiSendYanZhengMaRequestUseCaseProvider;

  public UseCase2Module_ProvideSendYanZhengMaMultiFactory(UseCase2Module module,
      Provider<MultiSendYanZhengMaRequestUseCase> multiSendYanZhengMaRequestUseCaseProvider) {
    this.module = module;
    this.multiSendYanZhengMaRequestUseCaseProvider = multiSendYanZhengMaRequestUseCaseProvider;
  }

  @Override
  @SuppressWarnings("checkstyle:designforextension")
  public IMultiSendYanZhengMaRequest get() {
    // The provider lookup runs first and its result is the sole argument to the module method, so
    // the module decides what request object is built from it.
    IMultiSendYanZhengMaRequest result = module.provideSendYanZhengMaMulti(multiSendYanZhengMaRequestUseCaseProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Creates a factory that just holds both arguments; get() does the work later.
   */
  public static Factory<IMultiSendYanZhengMaRequest> create(UseCase2Module module,
      Provider<MultiSendYanZhengMaRequestUseCase> multiSendYanZhengMaRequestUseCaseProvider) {
    return new UseCase2Module_ProvideSendYanZhengMaMultiFactory(module, multiSendYanZhengMaRequestUseCaseProvider);
  }
}
