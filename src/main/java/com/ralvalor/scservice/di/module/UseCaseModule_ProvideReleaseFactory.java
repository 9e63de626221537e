/*
 * Supplies an IRelease by taking a ReleaseUseCase from its provider and passing it to
 * UseCaseModule.provideRelease on every get().
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.interactor.v1.ReleaseUseCase;
import com.ralvalor.scservice_domain.interactor.v1.def.IRelease;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideReleaseFactory implements Factory<IRelease> {
  private final UseCaseModule module;
  private final Provider<ReleaseUseCase> useCaseProvider;

  public UseCaseModule_ProvideReleaseFactory(UseCaseModule module,
      Provider<ReleaseUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  /**
   * Each call asks the provider again and keeps nothing, so any reuse of the instance depends on
   * how the provider, or a wrapper around this factory, is scoped.
   */
  @Override public IRelease get() {
    IRelease result = module.provideRelease(useCaseProvider.get());
    // A null from provideRelease is rejected at once because the method is not marked @Nullable.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IRelease> create(UseCaseModule module,
      Provider<ReleaseUseCase> useCaseProvider) {
    return new UseCaseModule_ProvideReleaseFactory(module, useCaseProvider);
  }
}
