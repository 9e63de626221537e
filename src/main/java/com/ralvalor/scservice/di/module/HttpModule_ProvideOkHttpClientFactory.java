/*
 * Supplies OkHttpClient values by calling HttpModule.provideOkHttpClient, which builds a new
 * client on every call. Any reuse comes from the component's scoping wrapper.
 */
package com.ralvalor.scservice.di.module;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

public final class HttpModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  public HttpModule_ProvideOkHttpClientFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {    
    OkHttpClient provided = module.provideOkHttpClient();
    // A null return becomes an immediate NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(HttpModule module) {    
    return new HttpModule_ProvideOkHttpClientFactory(module);
  }
}
