/*
 * Dagger factory that builds ActivateSafeKeyImp from a Context provider.
 */
package com.ralvalor.scservie_data.repository.v2;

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
    // Each call creates a new instance, so the constructor's CKMSChip init runs again every time.
    return new ActivateSafeKeyImp(contextProvider.get());
  }

  public static Factory<ActivateSafeKeyImp> create(Provider<Context> contextProvider) {  
    return new ActivateSafeKeyImp_Factory(contextProvider);
  }
}
