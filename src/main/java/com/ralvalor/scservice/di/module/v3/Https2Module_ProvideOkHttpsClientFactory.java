/*
 * Builds the "https" OkHttpClient in two steps: it obtains an HttpsBuilder from its provider, then
 * passes it to Https2Module.provideOkHttpsClient, which calls buildOkHttp() on it.
 */
package com.ralvalor.scservice.di.module.v3;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scs_data.net.HttpsBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Https2Module_ProvideOkHttpsClientFactory
    implements Factory<OkHttpClient> {
  private final Https2Module module;
  /**
   * Supplies the HttpsBuilder handed to provideOkHttpsClient, not a finished client.
   */
  private final Provider<HttpsBuilder> okHttpsClientProvider;

  public Https2Module_ProvideOkHttpsClientFactory(
      Https2Module module, Provider<HttpsBuilder> okHttpsClientProvider) {
    this.module = module;
    this.okHttpsClientProvider = okHttpsClientProvider;
  }

  /**
   * Every call fetches a builder and triggers buildOkHttp() again. If that produces null,
   * NullPointerException is thrown instead of returning it.
   */
  @Override public OkHttpClient get() {
    OkHttpClient provided = module.provideOkHttpsClient(okHttpsClientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(
      Https2Module module, Provider<HttpsBuilder> okHttpsClientProvider) {
    return new Https2Module_ProvideOkHttpsClientFactory(module, okHttpsClientProvider);
  }
}
