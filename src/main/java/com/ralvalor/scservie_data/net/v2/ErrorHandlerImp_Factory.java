/*
 * Dagger provider that constructs a new ErrorHandlerImp from the Gson provider on every get call;
 * the factory itself caches nothing.
 */
package com.ralvalor.scservie_data.net.v2;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorHandlerImp_Factory implements Factory<ErrorHandlerImp> {
  private final Provider<Gson> gsonProvider;

  public ErrorHandlerImp_Factory(Provider<Gson> gsonProvider) {  
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ErrorHandlerImp get() {  
    return new ErrorHandlerImp(gsonProvider.get());
  }

  public static Factory<ErrorHandlerImp> create(Provider<Gson> gsonProvider) {  
    return new ErrorHandlerImp_Factory(gsonProvider);
  }
}
