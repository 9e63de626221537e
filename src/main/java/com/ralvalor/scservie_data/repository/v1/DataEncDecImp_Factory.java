/*
 * Dagger factory producing a new DataEncDecImp on each get call from a context provider and a
 * DataHandle provider. Whether the supplied context is application-scoped depends on the binding
 * behind the provider, not on this class.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.content.Context;

import com.ralvalor.scservie_data.ecrypt.DataHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataEncDecImp_Factory implements Factory<DataEncDecImp> {
  private final Provider<Context> contextProvider;

  private final Provider<DataHandle> dataHandleProvider;

  public DataEncDecImp_Factory(
      Provider<Context> contextProvider, Provider<DataHandle> dataHandleProvider) {
    this.contextProvider = contextProvider;
    this.dataHandleProvider = dataHandleProvider;
  }

  @Override
  public DataEncDecImp get() {
    // Both providers are asked afresh on every call, so no repository instance is cached here.
    return new DataEncDecImp(contextProvider.get(), dataHandleProvider.get());
  }

  public static Factory<DataEncDecImp> create(
      Provider<Context> contextProvider, Provider<DataHandle> dataHandleProvider) {
    return new DataEncDecImp_Factory(contextProvider, dataHandleProvider);
  }
}
