/*
 * Dagger factory that creates a new RestsAdapterBuilder2 on every get call. Because of that, each
 * caller gets its own builder and its own clone of the client with cleared interceptors. get takes
 * a converter, an error handler and an OkHttpClient from the providers, constructs the builder,
 * and then runs the members injector on it. create wraps the four collaborators in a factory.
 */
package com.ralvalor.scs_data.net;

import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestsAdapterBuilder2_Factory implements Factory<RestsAdapterBuilder2> {
  private final MembersInjector<RestsAdapterBuilder2> membersInjector;
  private final Provider<Converter2> converterProvider;
  private final Provider<ErrorHandler2> errorHandlerProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  @SuppressWarnings("unchecked")
  public RestsAdapterBuilder2_Factory(
      MembersInjector<RestsAdapterBuilder2> membersInjector, 
      Provider<Converter2> converterProvider, 
      Provider<ErrorHandler2> errorHandlerProvider, 
      Provider<OkHttpClient> okHttpClientProvider) {  
    this.membersInjector = membersInjector;
    this.converterProvider = converterProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public RestsAdapterBuilder2 get() {  
    // The OkHttpClient provider is queried on every call. The constructor clones whatever client
    // it returns, so the clone is never shared between builders.
    RestsAdapterBuilder2 instance = new RestsAdapterBuilder2(converterProvider.get(), errorHandlerProvider.get(), okHttpClientProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RestsAdapterBuilder2> create(
      MembersInjector<RestsAdapterBuilder2> membersInjector, 
      Provider<Converter2> converterProvider, 
      Provider<ErrorHandler2> errorHandlerProvider, 
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RestsAdapterBuilder2_Factory(membersInjector, converterProvider, errorHandlerProvider, okHttpClientProvider);
  }
}
