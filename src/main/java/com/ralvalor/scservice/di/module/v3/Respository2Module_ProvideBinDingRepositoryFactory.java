/*
 * Supplies IBinDingRepository in two steps: it pulls a BinDingRepositoryImp from its provider,
 * then passes it through Respository2Module.provideBinDingRepository, which returns the same
 * object typed as the interface.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.respository.BinDingRepositoryImp;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Respository2Module_ProvideBinDingRepositoryFactory
    implements Factory<IBinDingRepository> {
  private final Respository2Module module;
  /**
   * Holds the provider of BinDingRepositoryImp instances used by get().
   */
  private final Provider<BinDingRepositoryImp> pinGroupRespositoryProvider;

  public Respository2Module_ProvideBinDingRepositoryFactory(
      Respository2Module module,
      Provider<BinDingRepositoryImp> pinGroupRespositoryProvider) {
    this.module = module;
    this.pinGroupRespositoryProvider = pinGroupRespositoryProvider;
  }

  /**
   * Each call asks the provider again, so whether callers share one repository depends on that
   * provider. A null result from the module raises NullPointerException.
   */
  @Override public IBinDingRepository get() {
    IBinDingRepository provided =
        module.provideBinDingRepository(pinGroupRespositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IBinDingRepository> create(
      Respository2Module module, Provider<BinDingRepositoryImp> pinGroupRespositoryProvider) {
    return new Respository2Module_ProvideBinDingRepositoryFactory(
        module, pinGroupRespositoryProvider);
  }
}
