/*
 * Supplies ErrorHandler values. get pulls an ErrorHandlerImp from its provider and passes it
 * through the module method. The provider is asked on every get, so reuse depends on how the
 * component wraps this factory. create returns a new factory each time it is called.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.net.ErrorHandlerImp;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;

public final class AssistModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
  private final AssistModule module;
  private final Provider<ErrorHandlerImp> errorHandlerImpProvider;

  public AssistModule_ProvideErrorHandlerFactory(
      AssistModule module, Provider<ErrorHandlerImp> errorHandlerImpProvider) {
    this.module = module;
    this.errorHandlerImpProvider = errorHandlerImpProvider;
  }

  @Override
  public ErrorHandler get() {    
    ErrorHandler provided = module.provideErrorHandler(errorHandlerImpProvider.get());
    // @Provides methods not marked @Nullable must not return null, so a null fails here with
    // NullPointerException instead of later where the handler is used.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ErrorHandler> create(
      AssistModule module, Provider<ErrorHandlerImp> errorHandlerImpProvider) {    
    return new AssistModule_ProvideErrorHandlerFactory(module, errorHandlerImpProvider);
  }
}
