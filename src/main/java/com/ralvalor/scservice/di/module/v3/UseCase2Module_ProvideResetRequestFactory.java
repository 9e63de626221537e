/*
 * Supplies the reset request object: each get() asks the provider for a ResetRequestUseCase, feeds
 * it to the module's provideResetRequest and returns the result after a null check.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.ResetRequestUseCase;
import com.ralvalor.scs_domain.interactor.def.IResetRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 发送重置请求
 */
@SuppressWarnings("checkstyle:designforextension")
public final class UseCase2Module_ProvideResetRequestFactory implements Factory<IResetRequest> {
  private final UseCase2Module module;

  private final Provider<ResetRequestUseCase> resetRequestUseCaseProvider;

  public UseCase2Module_ProvideResetRequestFactory(UseCase2Module module,
      Provider<ResetRequestUseCase> resetRequestUseCaseProvider) {
    this.module = module;
    this.resetRequestUseCaseProvider = resetRequestUseCaseProvider;
  }

  @Override
  @SuppressWarnings("checkstyle:designforextension")
  public IResetRequest get() {
    // Nothing is cached here; two get() calls make two provider lookups and two module calls.
    IResetRequest result = module.provideResetRequest(resetRequestUseCaseProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Only stores the arguments; neither the module nor the provider is touched until get() runs.
   */
  public static Factory<IResetRequest> create(UseCase2Module module,
      Provider<ResetRequestUseCase> resetRequestUseCaseProvider) {
    return new UseCase2Module_ProvideResetRequestFactory(module, resetRequestUseCaseProvider);
  }
}
