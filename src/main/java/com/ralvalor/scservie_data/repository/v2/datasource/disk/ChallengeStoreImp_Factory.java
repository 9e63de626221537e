/*
 * Builds a new ChallengeStoreImp on each get() from whatever DbUtil its provider yields then;
 * create() wraps the constructor.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.persistent.DbUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeStoreImp_Factory implements Factory<ChallengeStoreImp> {
  private final Provider<DbUtil> dbUtilProvider;

  public ChallengeStoreImp_Factory(Provider<DbUtil> dbUtilProvider) {
    this.dbUtilProvider = dbUtilProvider;
  }

  /**
   * Nothing is cached here, so two get() calls give two separate stores.
   */
  @Override
  public ChallengeStoreImp get() {
    return new ChallengeStoreImp(dbUtilProvider.get());
  }

  public static Factory<ChallengeStoreImp> create(Provider<DbUtil> dbUtilProvider) {
    return new ChallengeStoreImp_Factory(dbUtilProvider);
  }
}
