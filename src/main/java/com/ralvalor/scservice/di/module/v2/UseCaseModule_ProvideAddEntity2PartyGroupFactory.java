/*
 * Produces IAddEntity2PartyGroup on request: get() obtains an AddEntity2PartyGroupUseCase from the
 * provider, lets UseCaseModule.provideAddEntity2PartyGroup map it to the interface, and returns
 * that value. The module and provider are fixed at construction and shared by every later get()
 * call.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.interactor.v2.AddEntity2PartyGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddEntity2PartyGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideAddEntity2PartyGroupFactory implements Factory<IAddEntity2PartyGroup> {
  private final UseCaseModule module;

  private final Provider<AddEntity2PartyGroupUseCase> addEntity2PartyGroupUseCaseProvider;

  public UseCaseModule_ProvideAddEntity2PartyGroupFactory(UseCaseModule module,
      Provider<AddEntity2PartyGroupUseCase> addEntity2PartyGroupUseCaseProvider) {
    this.module = module;
    this.addEntity2PartyGroupUseCaseProvider = addEntity2PartyGroupUseCaseProvider;
  }

  @Override
  public IAddEntity2PartyGroup get() {
    IAddEntity2PartyGroup provided = module.provideAddEntity2PartyGroup(addEntity2PartyGroupUseCaseProvider.get());
    // Null is refused because the provides method carries no @Nullable, so callers never see a
    // null IAddEntity2PartyGroup.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static Factory<IAddEntity2PartyGroup> create(UseCaseModule module,
      Provider<AddEntity2PartyGroupUseCase> addEntity2PartyGroupUseCaseProvider) {
    return new UseCaseModule_ProvideAddEntity2PartyGroupFactory(module, addEntity2PartyGroupUseCaseProvider);
  }
}
