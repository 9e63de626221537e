/*
 * Supplies KEKBackupRepsitoryImp to Dagger from a Context provider, building a new instance and
 * reading the provider on each get(). create() is a static shortcut for the constructor.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KEKBackupRepsitoryImp_Factory implements Factory<KEKBackupRepsitoryImp> {
  private final Provider<Context> contextProvider;

  public KEKBackupRepsitoryImp_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KEKBackupRepsitoryImp get() {
    return new KEKBackupRepsitoryImp(contextProvider.get());
  }

  public static Factory<KEKBackupRepsitoryImp> create(Provider<Context> contextProvider) {
    return new KEKBackupRepsitoryImp_Factory(contextProvider);
  }
}
