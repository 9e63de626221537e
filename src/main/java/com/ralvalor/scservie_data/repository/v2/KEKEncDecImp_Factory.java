/*
 * Dagger factory for KEKEncDecImp. Each get() builds a new instance from the context its provider
 * returns, and create wraps a provider in a new factory.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KEKEncDecImp_Factory implements Factory<KEKEncDecImp> {
  private final Provider<Context> contextProvider;

  public KEKEncDecImp_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KEKEncDecImp get() {
    return new KEKEncDecImp(contextProvider.get());
  }

  public static Factory<KEKEncDecImp> create(Provider<Context> contextProvider) {
    return new KEKEncDecImp_Factory(contextProvider);
  }
}
