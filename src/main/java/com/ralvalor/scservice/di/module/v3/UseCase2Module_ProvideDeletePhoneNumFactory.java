/*
 * Supplies an IDeletePhoneNumRequest to Dagger. get obtains a DeletePhoneNumUseCase from the
 * injected provider, routes it through UseCase2Module.provideDeletePhoneNum, which returns it
 * unchanged, and hands back the result. No instance is stored here; any reuse comes from the
 * provider or the scope around it.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.DeletePhoneNumUseCase;
import com.ralvalor.scs_domain.interactor.def.IDeletePhoneNumRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCase2Module_ProvideDeletePhoneNumFactory
    implements Factory<IDeletePhoneNumRequest> {
  private final UseCase2Module module;

  private final Provider<DeletePhoneNumUseCase> deletePhoneNumUseCaseProvider;

  public UseCase2Module_ProvideDeletePhoneNumFactory(
      UseCase2Module module, Provider<DeletePhoneNumUseCase> deletePhoneNumUseCaseProvider) {
    this.module = module;
    this.deletePhoneNumUseCaseProvider = deletePhoneNumUseCaseProvider;
  }

  @Override
  public IDeletePhoneNumRequest get() {
    IDeletePhoneNumRequest request = module.provideDeletePhoneNum(deletePhoneNumUseCaseProvider.get());
    // Guards the non-nullable binding: a null from the module throws a NullPointerException here
    // rather than being injected.
    if (request == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return request;
  }

  public static Factory<IDeletePhoneNumRequest> create(
      UseCase2Module module, Provider<DeletePhoneNumUseCase> deletePhoneNumUseCaseProvider) {
    return new UseCase2Module_ProvideDeletePhoneNumFactory(module, deletePhoneNumUseCaseProvider);
  }
}
