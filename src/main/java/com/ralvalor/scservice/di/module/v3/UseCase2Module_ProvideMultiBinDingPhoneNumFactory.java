/*
 * Supplies an IMultiBinDingPhoneNumRequest to Dagger. get obtains a MultiBinDingPhoneNumUseCase
 * from the injected provider and passes it to UseCase2Module.provideMultiBinDingPhoneNum, which
 * returns the same object typed as the interface. The factory holds only its two constructor
 * arguments and stores no result.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.MultiBinDingPhoneNumUseCase;
import com.ralvalor.scs_domain.interactor.def.IMultiBinDingPhoneNumRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCase2Module_ProvideMultiBinDingPhoneNumFactory
    implements Factory<IMultiBinDingPhoneNumRequest> {
  private final UseCase2Module module;

  private final Provider<MultiBinDingPhoneNumUseCase> multiBinDingPhoneNumUseCaseProvider;

  public UseCase2Module_ProvideMultiBinDingPhoneNumFactory(
      UseCase2Module module,
      Provider<MultiBinDingPhoneNumUseCase> multiBinDingPhoneNumUseCaseProvider) {
    this.module = module;
    this.multiBinDingPhoneNumUseCaseProvider = multiBinDingPhoneNumUseCaseProvider;
  }

  @Override
  public IMultiBinDingPhoneNumRequest get() {
    IMultiBinDingPhoneNumRequest request =
        module.provideMultiBinDingPhoneNum(multiBinDingPhoneNumUseCaseProvider.get());
    // Rejects null because the provides method is not marked Nullable; the NullPointerException
    // surfaces during injection instead of in later use.
    if (request == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return request;
  }

  /**
   * Takes the same arguments as the constructor and returns the new factory typed as a Factory of
   * the interface.
   */
  public static Factory<IMultiBinDingPhoneNumRequest> create(
      UseCase2Module module,
      Provider<MultiBinDingPhoneNumUseCase> multiBinDingPhoneNumUseCaseProvider) {
    return new UseCase2Module_ProvideMultiBinDingPhoneNumFactory(
        module, multiBinDingPhoneNumUseCaseProvider);
  }
}
