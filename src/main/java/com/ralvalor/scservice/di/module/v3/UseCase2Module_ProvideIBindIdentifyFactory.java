/*
 * Supplies an IBindIdentify to Dagger. get takes a BindIdentifyUseCase from the injected provider
 * and passes it through UseCase2Module.provideIBindIdentify, which returns that same object typed
 * as the interface. Nothing is cached in this factory, so each call repeats the lookup.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.BindIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.def.IBindIdentify;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCase2Module_ProvideIBindIdentifyFactory
    implements Factory<IBindIdentify> {
  private final UseCase2Module module;

  private final Provider<BindIdentifyUseCase> bindIdentifyUseCaseProvider;

  public UseCase2Module_ProvideIBindIdentifyFactory(
      UseCase2Module module, Provider<BindIdentifyUseCase> bindIdentifyUseCaseProvider) {
    this.module = module;
    this.bindIdentifyUseCaseProvider = bindIdentifyUseCaseProvider;
  }

  @Override
  public IBindIdentify get() {
    IBindIdentify identify = module.provideIBindIdentify(bindIdentifyUseCaseProvider.get());
    // Non-nullable binding: if the module ever returns null, get throws instead of handing null to
    // the class being injected.
    if (identify == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return identify;
  }

  public static Factory<IBindIdentify> create(
      UseCase2Module module, Provider<BindIdentifyUseCase> bindIdentifyUseCaseProvider) {
    return new UseCase2Module_ProvideIBindIdentifyFactory(module, bindIdentifyUseCaseProvider);
  }
}
