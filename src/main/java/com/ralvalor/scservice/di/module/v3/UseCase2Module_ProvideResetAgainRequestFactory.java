/*
 * Supplies the retry request object: get() obtains a ResetAgainRequestUseCase from the stored
 * provider, passes it to the module's provideResetAgainRequest and returns the result, failing
 * fast if that result is null.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.ResetAgainRequestUseCase;
import com.ralvalor.scs_domain.interactor.def.IResetAgainRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 重试
 */
@SuppressWarnings("checkstyle:designforextension")
public final class UseCase2Module_ProvideResetAgainRequestFactory implements Factory<IResetAgainRequest> {
  private final UseCase2Module module;

  /**
   * Read on every get() call, so each request object is built from whatever use case the provider
   * returns at that moment.
   */
  private final Provider<ResetAgainRequestUseCase> resetRequestUseCaseProvider;

  public UseCase2Module_ProvideResetAgainRequestFactory(UseCase2Module module,
      Provider<ResetAgainRequestUseCase> resetRequestUseCaseProvider) {
    this.module = module;
    this.resetRequestUseCaseProvider = resetRequestUseCaseProvider;
  }

  @Override
  @SuppressWarnings("checkstyle:designforextension")
  public IResetAgainRequest get() {
    IResetAgainRequest result = module.provideResetAgainRequest(resetRequestUseCaseProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Wraps the module and provider in a new factory without calling either; the work happens later
   * in get().
   */
  public static Factory<IResetAgainRequest> create(UseCase2Module module,
      Provider<ResetAgainRequestUseCase> resetRequestUseCaseProvider) {
    return new UseCase2Module_ProvideResetAgainRequestFactory(module, resetRequestUseCaseProvider);
  }
}
