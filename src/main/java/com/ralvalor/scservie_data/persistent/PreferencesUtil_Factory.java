/*
 * Supplies a new PreferencesUtil on each get(), built from the Context the provider returns at
 * that call. The static create method is an equivalent way to build the factory and exposes it
 * only as Factory.
 */
package com.ralvalor.scservie_data.persistent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesUtil_Factory implements Factory<PreferencesUtil> {
  private final Provider<Context> aContextProvider;

  public PreferencesUtil_Factory(Provider<Context> aContextProvider) {
    this.aContextProvider = aContextProvider;
  }

  @Override
  public PreferencesUtil get() {
    return new PreferencesUtil(aContextProvider.get());
  }

  public static Factory<PreferencesUtil> create(Provider<Context> aContextProvider) {
    return new PreferencesUtil_Factory(aContextProvider);
  }
}
