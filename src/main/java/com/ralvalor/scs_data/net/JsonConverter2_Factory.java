/*
 * Dagger factory for JsonConverter2 that always uses the one-argument constructor, so each
 * converter it builds keeps the UTF-8 default; every get() takes a GsonBuilder from the provider
 * and wraps it in a new converter.
 */
package com.ralvalor.scs_data.net;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonConverter2_Factory implements Factory<JsonConverter2> {
  private final Provider<GsonBuilder> builderProvider;

  public JsonConverter2_Factory(Provider<GsonBuilder> builderProvider) {  
    this.builderProvider = builderProvider;
  }

  @Override
  public JsonConverter2 get() {  
    return new JsonConverter2(builderProvider.get());
  }

  public static Factory<JsonConverter2> create(Provider<GsonBuilder> builderProvider) {  
    return new JsonConverter2_Factory(builderProvider);
  }
}
