/*
 * Dagger factory that creates a fresh RestAdapterBuilder2 on every get call. It holds one provider
 * for each constructor argument, plus a members injector. get draws a converter, an error handler
 * and an OkClient from the providers, passes them to the constructor, and then runs member
 * injection on the result. create builds the factory from the same four collaborators.
 */
package com.ralvalor.scs_data.net;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.client.OkClient;

public final class RestAdapterBuilder2_Factory implements Factory<RestAdapterBuilder2> {
  private final MembersInjector<RestAdapterBuilder2> membersInjector;
  private final Provider<Converter2> converterProvider;
  private final Provider<ErrorHandler2> errorHandlerProvider;
  private final Provider<OkClient> oksclientProvider;

  @SuppressWarnings("unchecked")
  public RestAdapterBuilder2_Factory(
      MembersInjector<RestAdapterBuilder2> membersInjector, 
      Provider<Converter2> converterProvider, 
      Provider<ErrorHandler2> errorHandlerProvider, 
      Provider<OkClient> oksclientProvider) {  
    this.membersInjector = membersInjector;
    this.converterProvider = converterProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.oksclientProvider = oksclientProvider;
  }

  @Override
  public RestAdapterBuilder2 get() {  
    // The providers are queried in constructor order. Whether a call gets new or shared instances
    // depends on how each provider is bound.
    RestAdapterBuilder2 instance = new RestAdapterBuilder2(converterProvider.get(), errorHandlerProvider.get(), oksclientProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RestAdapterBuilder2> create(
      MembersInjector<RestAdapterBuilder2> membersInjector, 
      Provider<Converter2> converterProvider, 
      Provider<ErrorHandler2> errorHandlerProvider, 
      Provider<OkClient> oksclientProvider) {
    return new RestAdapterBuilder2_Factory(membersInjector, converterProvider, errorHandlerProvider, oksclientProvider);
  }
}
