/*
 * Dagger factory that calls the DataHandle constructor on every get(), taking the Context from the
 * provider it was given; create() wraps that constructor.
 */
package com.ralvalor.scservie_data.ecrypt;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataHandle_Factory implements Factory<DataHandle> {
  private final Provider<Context> contextProvider;

  public DataHandle_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataHandle get() {
    return new DataHandle(contextProvider.get());
  }

  public static Factory<DataHandle> create(Provider<Context> contextProvider) {
    return new DataHandle_Factory(contextProvider);
  }
}
