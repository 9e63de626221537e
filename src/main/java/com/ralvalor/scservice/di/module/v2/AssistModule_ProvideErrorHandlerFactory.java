/*
 * Supplies retrofit's ErrorHandler by taking an ErrorHandlerImp from its provider and passing it
 * through AssistModule.provideErrorHandler. The factory holds only the module and the provider.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservie_data.net.v2.ErrorHandlerImp;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;

public final class AssistModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
  private final AssistModule module;
  private final Provider<ErrorHandlerImp> errorHandlerImpProvider;

  public AssistModule_ProvideErrorHandlerFactory(AssistModule module,
      Provider<ErrorHandlerImp> errorHandlerImpProvider) {
    this.module = module;
    this.errorHandlerImpProvider = errorHandlerImpProvider;
  }

  @Override public ErrorHandler get() {
    ErrorHandler result = module.provideErrorHandler(errorHandlerImpProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ErrorHandler> create(AssistModule module,
      Provider<ErrorHandlerImp> errorHandlerImpProvider) {
    return new AssistModule_ProvideErrorHandlerFactory(module, errorHandlerImpProvider);
  }
}
