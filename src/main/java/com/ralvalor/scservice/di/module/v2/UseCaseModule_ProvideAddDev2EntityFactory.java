/*
 * Supplies IAddDev2Entity objects to the graph: each get() takes an AddDev2EntityUseCase from the
 * held provider, passes it through UseCaseModule.provideAddDev2Entity and returns the result.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.interactor.v2.AddDev2EntityUseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddDev2Entity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideAddDev2EntityFactory implements Factory<IAddDev2Entity> {
  private final UseCaseModule module;

  private final Provider<AddDev2EntityUseCase> addDev2EntityUseCaseProvider;

  public UseCaseModule_ProvideAddDev2EntityFactory(UseCaseModule module,
      Provider<AddDev2EntityUseCase> addDev2EntityUseCaseProvider) {
    this.module = module;
    this.addDev2EntityUseCaseProvider = addDev2EntityUseCaseProvider;
  }

  @Override
  public IAddDev2Entity get() {
    IAddDev2Entity provided = module.provideAddDev2Entity(addDev2EntityUseCaseProvider.get());
    // The module method is not marked @Nullable, so a null return fails here with a
    // NullPointerException instead of reaching an injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Pairs a module instance with the use-case provider; neither is used until get() is called.
   */
  public static Factory<IAddDev2Entity> create(UseCaseModule module,
      Provider<AddDev2EntityUseCase> addDev2EntityUseCaseProvider) {
    return new UseCaseModule_ProvideAddDev2EntityFactory(module, addDev2EntityUseCaseProvider);
  }
}
