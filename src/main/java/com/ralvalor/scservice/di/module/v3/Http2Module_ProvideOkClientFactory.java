/*
 * Produces the Retrofit OkClient in two steps: it takes an OkHttpClient from its provider, then
 * passes it to Http2Module.provideOkClient, which wraps it.
 */
package com.ralvalor.scservice.di.module.v3;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.client.OkClient;

public final class Http2Module_ProvideOkClientFactory implements Factory<OkClient> {
  private final Http2Module module;
  /**
   * Supplies the OkHttpClient to be wrapped; get() calls it once per invocation.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public Http2Module_ProvideOkClientFactory(
      Http2Module module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * provideOkClient constructs a new OkClient on each call. A null result raises
   * NullPointerException.
   */
  @Override public OkClient get() {
    OkClient provided = module.provideOkClient(okHttpClientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkClient> create(
      Http2Module module, Provider<OkHttpClient> okHttpClientProvider) {
    return new Http2Module_ProvideOkClientFactory(module, okHttpClientProvider);
  }
}
