/*
 * Supplies an IUnBindIdentify to Dagger. get takes an UnBindIdentifyUseCase from the injected
 * provider, runs it through UseCase2Module.provideIUnBindIdentify, which returns it unchanged, and
 * returns the result. No instance is kept here between calls.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.UnBindIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.def.IUnBindIdentify;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCase2Module_ProvideIUnBindIdentifyFactory
    implements Factory<IUnBindIdentify> {
  private final UseCase2Module module;

  private final Provider<UnBindIdentifyUseCase> unBindIdentifyUseCaseProvider;

  public UseCase2Module_ProvideIUnBindIdentifyFactory(
      UseCase2Module module, Provider<UnBindIdentifyUseCase> unBindIdentifyUseCaseProvider) {
    this.module = module;
    this.unBindIdentifyUseCaseProvider = unBindIdentifyUseCaseProvider;
  }

  @Override
  public IUnBindIdentify get() {
    IUnBindIdentify identify = module.provideIUnBindIdentify(unBindIdentifyUseCaseProvider.get());
    // Guards the non-nullable binding: a null from the module makes get throw rather than inject
    // null.
    if (identify == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return identify;
  }

  public static Factory<IUnBindIdentify> create(
      UseCase2Module module, Provider<UnBindIdentifyUseCase> unBindIdentifyUseCaseProvider) {
    return new UseCase2Module_ProvideIUnBindIdentifyFactory(module, unBindIdentifyUseCaseProvider);
  }
}
