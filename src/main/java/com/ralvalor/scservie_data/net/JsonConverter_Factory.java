/*
 * Supplies a new JsonConverter on every get call, taking a GsonBuilder from the provider each
 * time. create is a static shortcut for the constructor.
 */
package com.ralvalor.scservie_data.net;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonConverter_Factory implements Factory<JsonConverter> {
  private final Provider<GsonBuilder> builderProvider;

  public JsonConverter_Factory(Provider<GsonBuilder> builderProvider) {  
    this.builderProvider = builderProvider;
  }

  @Override
  public JsonConverter get() {    
    return new JsonConverter(
        builderProvider.get());
  }

  public static Factory<JsonConverter>create(Provider<GsonBuilder> builderProvider) {    
    return new JsonConverter_Factory(builderProvider);
  }
}
