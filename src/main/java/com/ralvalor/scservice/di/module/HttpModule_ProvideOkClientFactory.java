/*
 * Supplies OkClient values by taking an OkHttpClient from its provider and wrapping it through
 * HttpModule.provideOkClient. The factory does no qualifier check itself; the provider passed to
 * create decides which client gets wrapped.
 */
package com.ralvalor.scservice.di.module;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.client.OkClient;

public final class HttpModule_ProvideOkClientFactory implements Factory<OkClient> {
  private final HttpModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideOkClientFactory(
      HttpModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkClient get() {    
    OkClient provided = module.provideOkClient(okHttpClientProvider.get());
    // A null wrapper is rejected with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkClient> create(
      HttpModule module, Provider<OkHttpClient> okHttpClientProvider) {    
    return new HttpModule_ProvideOkClientFactory(module, okHttpClientProvider);
  }
}
