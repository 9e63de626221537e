/*
 * Supplies the OkHttpClient that HttpsModule.provideOkHttpsClient returns, which is the
 * OkHttpsClient taken from the provider on each get. The "https" qualifier lives on the module
 * method, so the component decides where this factory is used.
 */
package com.ralvalor.scservice.di.module;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scservie_data.net.OkHttpsClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpsModule_ProvideOkHttpsClientFactory implements Factory<OkHttpClient> {
  private final HttpsModule module;
  private final Provider<OkHttpsClient> okHttpsClientProvider;

  public HttpsModule_ProvideOkHttpsClientFactory(
      HttpsModule module, Provider<OkHttpsClient> okHttpsClientProvider) {
    this.module = module;
    this.okHttpsClientProvider = okHttpsClientProvider;
  }

  @Override
  public OkHttpClient get() {    
    OkHttpClient provided = module.provideOkHttpsClient(okHttpsClientProvider.get());
    // Turns a null from the module into NullPointerException, so callers never receive a null
    // client.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(
      HttpsModule module, Provider<OkHttpsClient> okHttpsClientProvider) {    
    return new HttpsModule_ProvideOkHttpsClientFactory(module, okHttpsClientProvider);
  }
}
