/*
 * Dagger factory for ErrorHandler2Imp: each get() asks the Gson provider for an instance and
 * constructs a new handler, so this factory never caches one.
 */
package com.ralvalor.scs_data.net;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorHandler2Imp_Factory implements Factory<ErrorHandler2Imp> {
  private final Provider<Gson> gsonProvider;

  public ErrorHandler2Imp_Factory(Provider<Gson> gsonProvider) {  
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ErrorHandler2Imp get() {  
    return new ErrorHandler2Imp(gsonProvider.get());
  }

  public static Factory<ErrorHandler2Imp> create(Provider<Gson> gsonProvider) {  
    return new ErrorHandler2Imp_Factory(gsonProvider);
  }
}
