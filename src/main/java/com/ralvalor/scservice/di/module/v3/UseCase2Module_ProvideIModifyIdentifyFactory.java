/*
 * Supplies an IModifyIdentify to Dagger. Each get call obtains a ModifyIdentifyUseCase from the
 * injected provider and passes it to UseCase2Module.provideIModifyIdentify, which returns the same
 * object as the interface. Only the module and the provider are held; no result is stored.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.ModifyIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.def.IModifyIdentify;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCase2Module_ProvideIModifyIdentifyFactory
    implements Factory<IModifyIdentify> {
  private final UseCase2Module module;

  private final Provider<ModifyIdentifyUseCase> modifyIdentifyUseCaseProvider;

  public UseCase2Module_ProvideIModifyIdentifyFactory(
      UseCase2Module module,
      Provider<ModifyIdentifyUseCase> modifyIdentifyUseCaseProvider) {
    this.module = module;
    this.modifyIdentifyUseCaseProvider = modifyIdentifyUseCaseProvider;
  }

  @Override
  public IModifyIdentify get() {
    IModifyIdentify identify = module.provideIModifyIdentify(modifyIdentifyUseCaseProvider.get());
    // A null result breaks the non-nullable binding, so get stops here with a NullPointerException
    // before anything receives it.
    if (identify == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return identify;
  }

  public static Factory<IModifyIdentify> create(
      UseCase2Module module, Provider<ModifyIdentifyUseCase> modifyIdentifyUseCaseProvider) {
    return new UseCase2Module_ProvideIModifyIdentifyFactory(module, modifyIdentifyUseCaseProvider);
  }
}
