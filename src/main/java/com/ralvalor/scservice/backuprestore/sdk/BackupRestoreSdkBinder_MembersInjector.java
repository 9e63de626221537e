/*
 * Sets the two use-case provider fields of a BackupRestoreSdkBinder from providers supplied at
 * construction. injectMembers first delegates to the injector of the BackupRestoreSdkService.Stub
 * supertype and then assigns the binder's own fields directly. This works because those fields are
 * package-private and both classes share a package.
 */
package com.ralvalor.scservice.backuprestore.sdk;

import com.ralvalor.scservice_domain.interactor.v2.def.backup.sdk.IBackupKekByChip;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.sdk.IRestoreKeyByChip;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupRestoreSdkBinder_MembersInjector implements MembersInjector<BackupRestoreSdkBinder> {
  private final MembersInjector<BackupRestoreSdkService.Stub> supertypeInjector;
  private final Provider<IBackupKekByChip> backupKekByChipProvider;
  private final Provider<IRestoreKeyByChip> restoreKeyByChipProvider;

  public BackupRestoreSdkBinder_MembersInjector(
      MembersInjector<BackupRestoreSdkService.Stub> supertypeInjector,
      Provider<IBackupKekByChip> backupKekByChipProvider,
      Provider<IRestoreKeyByChip> restoreKeyByChipProvider) {
    this.supertypeInjector = supertypeInjector;
    this.backupKekByChipProvider = backupKekByChipProvider;
    this.restoreKeyByChipProvider = restoreKeyByChipProvider;
  }

  @Override
  public void injectMembers(BackupRestoreSdkBinder instance) {
    // A null target fails at once with an explicit message instead of failing later on the field
    // writes.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.backupKekByChipProvider = backupKekByChipProvider;
    instance.restoreKeyByChipProvider = restoreKeyByChipProvider;
  }

  /**
   * Static factory equal to the constructor, taking the same three arguments in the same order.
   */
  public static MembersInjector<BackupRestoreSdkBinder> create(
      MembersInjector<BackupRestoreSdkService.Stub> supertypeInjector,
      Provider<IBackupKekByChip> backupKekByChipProvider,
      Provider<IRestoreKeyByChip> restoreKeyByChipProvider) {
    return new BackupRestoreSdkBinder_MembersInjector(supertypeInjector, backupKekByChipProvider, restoreKeyByChipProvider);
  }
}
