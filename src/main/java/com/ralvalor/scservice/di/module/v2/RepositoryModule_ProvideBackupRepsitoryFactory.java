/*
 * Supplies IBackupRepsitory by getting a BackupRepsitoryImp from its provider and handing it to
 * RepositoryModule.provideBackupRepsitory.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.repository.v2.backup.IBackupRepsitory;
import com.ralvalor.scservie_data.repository.v2.backup.BackupRepsitoryImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideBackupRepsitoryFactory implements Factory<IBackupRepsitory> {
  private final RepositoryModule module;
  /**
   * The backup implementation comes through this provider on each call; the field is final and set
   * only in the constructor.
   */
  private final Provider<BackupRepsitoryImp> backupRepsitoryImpProvider;

  public RepositoryModule_ProvideBackupRepsitoryFactory(RepositoryModule module,
      Provider<BackupRepsitoryImp> backupRepsitoryImpProvider) {
    this.module = module;
    this.backupRepsitoryImpProvider = backupRepsitoryImpProvider;
  }

  /**
   * Because provideBackupRepsitory returns its argument, a null here would mean the provider gave
   * null, which becomes a NullPointerException.
   */
  @Override public IBackupRepsitory get() {
    IBackupRepsitory result = module.provideBackupRepsitory(backupRepsitoryImpProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Callers can use this or the constructor; both keep the same two references.
   */
  public static Factory<IBackupRepsitory> create(RepositoryModule module,
      Provider<BackupRepsitoryImp> backupRepsitoryImpProvider) {
    return new RepositoryModule_ProvideBackupRepsitoryFactory(module, backupRepsitoryImpProvider);
  }
}
