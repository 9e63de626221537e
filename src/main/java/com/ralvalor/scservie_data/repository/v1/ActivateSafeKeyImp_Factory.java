/*
 * Builds a new ActivateSafeKeyImp on each get(), so every call initialises the CKMSChip singleton
 * again with the provider's current Context. The cached activation URL is still shared across
 * instances.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivateSafeKeyImp_Factory implements Factory<ActivateSafeKeyImp> {
  private final Provider<Context> contextProvider;

  public ActivateSafeKeyImp_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivateSafeKeyImp get() {
    return new ActivateSafeKeyImp(contextProvider.get());
  }

  public static Factory<ActivateSafeKeyImp> create(Provider<Context> contextProvider) {
    return new ActivateSafeKeyImp_Factory(contextProvider);
  }
}
