/*
 * Creates a RestAdapterBuilder on each get call. It passes in a converter, an error handler and an
 * OkClient taken from their providers in that order, then applies member injection to the finished
 * object. The builder sets up converter, handler and client inside its constructor, so all three
 * providers must be able to supply a value before injection runs.
 */
package com.ralvalor.scservie_data.net;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

public final class RestAdapterBuilder_Factory implements Factory<RestAdapterBuilder> {
  private final MembersInjector<RestAdapterBuilder> membersInjector;
  private final Provider<Converter> converterProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  /**
   * The builder's constructor expects the "http" client here; this class takes whatever client the
   * provider supplies.
   */
  private final Provider<OkClient> oksclientProvider;

  public RestAdapterBuilder_Factory(MembersInjector<RestAdapterBuilder> membersInjector,
      Provider<Converter> converterProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<OkClient> oksclientProvider) {  
    this.membersInjector = membersInjector;
    this.converterProvider = converterProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.oksclientProvider = oksclientProvider;
  }

  @Override
  public RestAdapterBuilder get() {    
    RestAdapterBuilder instance = new RestAdapterBuilder(
        converterProvider.get(), errorHandlerProvider.get(), oksclientProvider.get());
    // Runs only after the constructor has already configured logging, converter, handler and
    // client.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point with the same effect as calling the constructor with these four arguments.
   */
  public static Factory<RestAdapterBuilder>create(MembersInjector<RestAdapterBuilder> membersInjector,
      Provider<Converter> converterProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<OkClient> oksclientProvider) {    
    return new RestAdapterBuilder_Factory(
        membersInjector, converterProvider, errorHandlerProvider, oksclientProvider);
  }
}
