/*
 * Dagger factory for RestoreRecordStoreImp. Each get() call builds a new store around the DbUtil
 * the provider yields at that moment, and create() wraps a provider in a factory.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.persistent.DbUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreRecordStoreImp_Factory implements Factory<RestoreRecordStoreImp> {
  private final Provider<DbUtil> dbUtilProvider;

  public RestoreRecordStoreImp_Factory(Provider<DbUtil> dbUtilProvider) {
    this.dbUtilProvider = dbUtilProvider;
  }

  @Override
  public RestoreRecordStoreImp get() {
    return new RestoreRecordStoreImp(dbUtilProvider.get());
  }

  public static Factory<RestoreRecordStoreImp> create(Provider<DbUtil> dbUtilProvider) {
    return new RestoreRecordStoreImp_Factory(dbUtilProvider);
  }
}
