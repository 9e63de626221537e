/*
 * Supplies an IResolveIdentifyInfo to Dagger. get pulls a ResolveIdentifyUseCase from the injected
 * provider and hands it to UseCase2Module.provideIResolveIdentifyInfo, which returns that object
 * typed as the interface. The factory caches nothing, so the provider is consulted on every call.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.ResolveIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.def.IResolveIdentifyInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCase2Module_ProvideIResolveIdentifyInfoFactory
    implements Factory<IResolveIdentifyInfo> {
  private final UseCase2Module module;

  private final Provider<ResolveIdentifyUseCase> resolveIdentifyUseCaseProvider;

  public UseCase2Module_ProvideIResolveIdentifyInfoFactory(
      UseCase2Module module,
      Provider<ResolveIdentifyUseCase> resolveIdentifyUseCaseProvider) {
    this.module = module;
    this.resolveIdentifyUseCaseProvider = resolveIdentifyUseCaseProvider;
  }

  @Override
  public IResolveIdentifyInfo get() {
    IResolveIdentifyInfo info = module.provideIResolveIdentifyInfo(resolveIdentifyUseCaseProvider.get());
    // The binding is not Nullable, so a null from the module is turned into a NullPointerException
    // at provision time instead of a failure later in the consumer.
    if (info == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return info;
  }

  public static Factory<IResolveIdentifyInfo> create(
      UseCase2Module module, Provider<ResolveIdentifyUseCase> resolveIdentifyUseCaseProvider) {
    return new UseCase2Module_ProvideIResolveIdentifyInfoFactory(module, resolveIdentifyUseCaseProvider);
  }
}
