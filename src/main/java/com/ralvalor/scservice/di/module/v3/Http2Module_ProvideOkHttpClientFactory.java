/*
 * Exposes Http2Module.provideOkHttpClient() through the Factory interface; it needs no other
 * dependency.
 */
package com.ralvalor.scservice.di.module.v3;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

public final class Http2Module_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Http2Module module;

  public Http2Module_ProvideOkHttpClientFactory(Http2Module module) {
    this.module = module;
  }

  /**
   * The module builds a brand-new default OkHttpClient on every call, so instances are shared only
   * if something outside this class caches them.
   */
  @Override public OkHttpClient get() {
    OkHttpClient provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(Http2Module module) {
    return new Http2Module_ProvideOkHttpClientFactory(module);
  }
}
