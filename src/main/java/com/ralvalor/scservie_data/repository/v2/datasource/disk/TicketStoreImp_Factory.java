package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.persistent.DbUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that returns a new TicketStoreImp on each get call, built from the database
 * helper the provider returns at that moment.
 */
public final class TicketStoreImp_Factory implements Factory<TicketStoreImp> {
  private final Provider<DbUtil> dbUtilProvider;

  public TicketStoreImp_Factory(Provider<DbUtil> dbUtilProvider) {
    this.dbUtilProvider = dbUtilProvider;
  }

  @Override
  public TicketStoreImp get() {
    return new TicketStoreImp(dbUtilProvider.get());
  }

  public static Factory<TicketStoreImp> create(Provider<DbUtil> dbUtilProvider) {
    return new TicketStoreImp_Factory(dbUtilProvider);
  }
}
