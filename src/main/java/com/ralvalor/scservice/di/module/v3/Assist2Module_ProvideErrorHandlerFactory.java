package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.net.ErrorHandler2;
import com.ralvalor.scs_data.net.ErrorHandler2Imp;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an ErrorHandler2 in two steps: it first pulls an ErrorHandler2Imp from the supplied
 * provider, then hands that to Assist2Module.provideErrorHandler, which returns it unchanged as
 * the interface type.
 */
public final class Assist2Module_ProvideErrorHandlerFactory
    implements Factory<ErrorHandler2> {
  private final Assist2Module module;
  /**
   * Source of the implementation object; whether it returns a fresh or shared instance depends on
   * that provider, not on this class.
   */
  private final Provider<ErrorHandler2Imp> errorHandler2Provider;

  public Assist2Module_ProvideErrorHandlerFactory(
      Assist2Module module,
      Provider<ErrorHandler2Imp> errorHandler2Provider) {
    this.module = module;
    this.errorHandler2Provider = errorHandler2Provider;
  }

  /**
   * The provider is consulted on every call. A null result from the module raises
   * NullPointerException instead of being returned.
   */
  @Override public ErrorHandler2 get() {
    ErrorHandler2 provided = module.provideErrorHandler(errorHandler2Provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ErrorHandler2> create(
      Assist2Module module, Provider<ErrorHandler2Imp> errorHandler2Provider) {
    return new Assist2Module_ProvideErrorHandlerFactory(module, errorHandler2Provider);
  }
}
