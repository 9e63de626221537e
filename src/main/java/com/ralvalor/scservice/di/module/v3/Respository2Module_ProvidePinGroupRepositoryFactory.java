/*
 * Supplies IPinGroupRepository in two steps: it takes a PinGroupRespositoryImpl from its provider,
 * then passes it through Respository2Module.providePinGroupRepository, which returns the same
 * object typed as the interface.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.respository.PinGroupRespositoryImpl;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Respository2Module_ProvidePinGroupRepositoryFactory
    implements Factory<IPinGroupRepository> {
  private final Respository2Module module;
  /**
   * Provides the concrete pin-group repository on each get(); this factory caches nothing.
   */
  private final Provider<PinGroupRespositoryImpl> pinGroupRespositoryProvider;

  public Respository2Module_ProvidePinGroupRepositoryFactory(
      Respository2Module module,
      Provider<PinGroupRespositoryImpl> pinGroupRespositoryProvider) {
    this.module = module;
    this.pinGroupRespositoryProvider = pinGroupRespositoryProvider;
  }

  /**
   * Fetches a fresh value from the provider on every call. A null result from the module is turned
   * into a NullPointerException rather than returned.
   */
  @Override public IPinGroupRepository get() {
    IPinGroupRepository provided =
        module.providePinGroupRepository(pinGroupRespositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPinGroupRepository> create(
      Respository2Module module, Provider<PinGroupRespositoryImpl> pinGroupRespositoryProvider) {
    return new Respository2Module_ProvidePinGroupRepositoryFactory(
        module, pinGroupRespositoryProvider);
  }
}
