/*
 * Produces the "https" Retrofit OkClient in two steps: it takes an OkHttpsClient2 from its
 * provider, then lets Https2Module.provideOksClient wrap it in a new OksClient2.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.net.OkHttpsClient2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.client.OkClient;

public final class Https2Module_ProvideOksClientFactory implements Factory<OkClient> {
  private final Https2Module module;
  /**
   * Supplies the OkHttpsClient2 that each new OksClient2 wraps.
   */
  private final Provider<OkHttpsClient2> okHttpClientProvider;

  public Https2Module_ProvideOksClientFactory(
      Https2Module module, Provider<OkHttpsClient2> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Each call creates a fresh OksClient2. A null result from the module raises
   * NullPointerException.
   */
  @Override public OkClient get() {
    OkClient provided = module.provideOksClient(okHttpClientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkClient> create(
      Https2Module module, Provider<OkHttpsClient2> okHttpClientProvider) {
    return new Https2Module_ProvideOksClientFactory(module, okHttpClientProvider);
  }
}
