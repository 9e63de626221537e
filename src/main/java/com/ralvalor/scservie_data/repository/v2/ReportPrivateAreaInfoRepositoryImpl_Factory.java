/*
 * Dagger factory for ReportPrivateAreaInfoRepositoryImpl. It holds a cloud store provider and a
 * Context provider, and each get builds a new repository from their current values.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;

import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IReportPrivateAreaInfoCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportPrivateAreaInfoRepositoryImpl_Factory implements Factory<ReportPrivateAreaInfoRepositoryImpl> {
  private final Provider<IReportPrivateAreaInfoCloudStore> infoClundStoreProvider;

  private final Provider<Context> contextProvider;

  public ReportPrivateAreaInfoRepositoryImpl_Factory(
      Provider<IReportPrivateAreaInfoCloudStore> infoClundStoreProvider,
      Provider<Context> contextProvider) {
    this.infoClundStoreProvider = infoClundStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReportPrivateAreaInfoRepositoryImpl get() {
    // Arguments go in the repository constructor's order: cloud store first, then Context. Both
    // providers are queried on every call, so each instance gets whatever they supply at that
    // moment.
    return new ReportPrivateAreaInfoRepositoryImpl(
        infoClundStoreProvider.get(),
        contextProvider.get());
  }

  public static Factory<ReportPrivateAreaInfoRepositoryImpl> create(
      Provider<IReportPrivateAreaInfoCloudStore> infoClundStoreProvider,
      Provider<Context> contextProvider) {
    // Same as calling the constructor directly.
    return new ReportPrivateAreaInfoRepositoryImpl_Factory(infoClundStoreProvider, contextProvider);
  }
}
