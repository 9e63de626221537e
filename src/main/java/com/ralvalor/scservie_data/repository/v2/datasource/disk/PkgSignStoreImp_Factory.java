/*
 * Dagger factory for PkgSignStoreImp. Each get() builds a new store from the DbUtil the provider
 * returns at that moment, and create() wraps a provider in a factory.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.persistent.DbUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PkgSignStoreImp_Factory implements Factory<PkgSignStoreImp> {
  private final Provider<DbUtil> dbUtilProvider;

  public PkgSignStoreImp_Factory(Provider<DbUtil> dbUtilProvider) {
    this.dbUtilProvider = dbUtilProvider;
  }

  @Override
  public PkgSignStoreImp get() {
    return new PkgSignStoreImp(dbUtilProvider.get());
  }

  public static Factory<PkgSignStoreImp> create(Provider<DbUtil> dbUtilProvider) {
    return new PkgSignStoreImp_Factory(dbUtilProvider);
  }
}
