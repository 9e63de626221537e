/*
 * Dagger factory for HttpsBuilder: each get() fetches a Context from its provider, qualified in
 * the constructor as the application one, and builds a new HttpsBuilder.
 */
package com.ralvalor.scs_data.net;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpsBuilder_Factory implements Factory<HttpsBuilder> {
  private final Provider<Context> contextProvider;

  public HttpsBuilder_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public HttpsBuilder get() {  
    return new HttpsBuilder(contextProvider.get());
  }

  public static Factory<HttpsBuilder> create(Provider<Context> contextProvider) {  
    return new HttpsBuilder_Factory(contextProvider);
  }
}
