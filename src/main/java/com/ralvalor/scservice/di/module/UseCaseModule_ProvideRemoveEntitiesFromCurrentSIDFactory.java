/*
 * Supplies an IRemoveEntitiesFromCurrentSID by pulling a RemoveEntitiesFromCurrentSIDUseCase from
 * its provider and handing it to UseCaseModule.provideRemoveEntitiesFromCurrentSID. The module
 * instance and the provider are fixed at construction, and each get() runs the whole chain again.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.interactor.v1.RemoveEntitiesFromCurrentSIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.def.IRemoveEntitiesFromCurrentSID;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideRemoveEntitiesFromCurrentSIDFactory implements Factory<IRemoveEntitiesFromCurrentSID> {
  private final UseCaseModule module;
  /**
   * The dependency comes from another binding in the graph, so its own scope decides whether get()
   * sees the same use case each time.
   */
  private final Provider<RemoveEntitiesFromCurrentSIDUseCase> removeEntitiesFromCurrentSIDUseCaseProvider;

  public UseCaseModule_ProvideRemoveEntitiesFromCurrentSIDFactory(UseCaseModule module,
      Provider<RemoveEntitiesFromCurrentSIDUseCase> removeEntitiesFromCurrentSIDUseCaseProvider) {
    this.module = module;
    this.removeEntitiesFromCurrentSIDUseCaseProvider = removeEntitiesFromCurrentSIDUseCaseProvider;
  }

  /**
   * The provider is called before the module method, so a failure while building the use case
   * surfaces here and not inside the module.
   */
  @Override public IRemoveEntitiesFromCurrentSID get() {
    IRemoveEntitiesFromCurrentSID result = module.provideRemoveEntitiesFromCurrentSID(removeEntitiesFromCurrentSIDUseCaseProvider.get());
    // The null check turns a bad module return into an immediate error here.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IRemoveEntitiesFromCurrentSID> create(UseCaseModule module,
      Provider<RemoveEntitiesFromCurrentSIDUseCase> removeEntitiesFromCurrentSIDUseCaseProvider) {
    return new UseCaseModule_ProvideRemoveEntitiesFromCurrentSIDFactory(module, removeEntitiesFromCurrentSIDUseCaseProvider);
  }
}
