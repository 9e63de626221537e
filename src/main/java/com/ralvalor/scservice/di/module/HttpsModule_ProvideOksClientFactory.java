/*
 * Supplies OkClient values by passing the provider's OkHttpClient to HttpsModule.provideOksClient,
 * which wraps it in an OksClient. Nothing here checks the qualifier, so the provider given to
 * create alone decides which client is wrapped.
 */
package com.ralvalor.scservice.di.module;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.client.OkClient;

public final class HttpsModule_ProvideOksClientFactory implements Factory<OkClient> {
  private final HttpsModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpsModule_ProvideOksClientFactory(
      HttpsModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkClient get() {    
    OkClient provided = module.provideOksClient(okHttpClientProvider.get());
    // A null wrapper fails fast with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkClient> create(
      HttpsModule module, Provider<OkHttpClient> okHttpClientProvider) {    
    return new HttpsModule_ProvideOksClientFactory(module, okHttpClientProvider);
  }
}
