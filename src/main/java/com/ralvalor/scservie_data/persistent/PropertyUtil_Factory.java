/*
 * Creates a separate PropertyUtil on every get(), so properties loaded into one instance are not
 * seen by another. The Context comes from the provider at call time.
 */
package com.ralvalor.scservie_data.persistent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyUtil_Factory implements Factory<PropertyUtil> {
  private final Provider<Context> contextProvider;

  public PropertyUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PropertyUtil get() {
    return new PropertyUtil(contextProvider.get());
  }

  public static Factory<PropertyUtil> create(Provider<Context> contextProvider) {
    return new PropertyUtil_Factory(contextProvider);
  }
}
