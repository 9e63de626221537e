/*
 * Fills the injectable fields of a BackupRestoreBinder from a fixed set of providers, one per
 * field, plus an injector for the stub supertype. Creating the injector, through the constructor
 * or create, only stores the providers. injectMembers copies the Provider references themselves,
 * so use cases are created later, when the binder calls get(). The field assignments work because
 * the binder's injected fields are package-private and this class is in the same package.
 */
package com.ralvalor.scservice.backuprestore;

import com.ralvalor.scservice_domain.interactor.v2.def.backup.IBackupKek;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.ICheckCardVerifyCode;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IGetBackupInfo;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IGetRestoreRecord;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRestoreKey;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRestoreKeyPublic;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IUnbindBackupSn;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupRestoreBinder_MembersInjector implements MembersInjector<BackupRestoreBinder> {
  /**
   * Runs first in injectMembers, so any injection the stub supertype needs is done before the
   * binder's own fields are set.
   */
  private final MembersInjector<BackupRestoreService.Stub> supertypeInjector;
  private final Provider<IGetBackupInfo> getBackupInfoProvider;
  private final Provider<IBackupKek> backupKekProvider;
  private final Provider<IGetRestoreRecord> getRestoreRecordProvider;
  private final Provider<IUnbindBackupSn> unbindBackupSnProvider;
  private final Provider<ICheckCardVerifyCode> checkCardVerifyCodeProvider;
  private final Provider<IRestoreKey> restoreKeyProvider;
  private final Provider<IRestoreKeyPublic> restoreKeyPublicProvider;

  public BackupRestoreBinder_MembersInjector(
      MembersInjector<BackupRestoreService.Stub> supertypeInjector,
      Provider<IGetBackupInfo> getBackupInfoProvider,
      Provider<IBackupKek> backupKekProvider,
      Provider<IGetRestoreRecord> getRestoreRecordProvider,
      Provider<IUnbindBackupSn> unbindBackupSnProvider,
      Provider<ICheckCardVerifyCode> checkCardVerifyCodeProvider,
      Provider<IRestoreKey> restoreKeyProvider,
      Provider<IRestoreKeyPublic> restoreKeyPublicProvider) {
    this.supertypeInjector = supertypeInjector;
    this.getBackupInfoProvider = getBackupInfoProvider;
    this.backupKekProvider = backupKekProvider;
    this.getRestoreRecordProvider = getRestoreRecordProvider;
    this.unbindBackupSnProvider = unbindBackupSnProvider;
    this.checkCardVerifyCodeProvider = checkCardVerifyCodeProvider;
    this.restoreKeyProvider = restoreKeyProvider;
    this.restoreKeyPublicProvider = restoreKeyPublicProvider;
  }

  @Override
  public void injectMembers(BackupRestoreBinder instance) {
    // A null target fails at once with an explicit message rather than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Provider objects are assigned, not the objects they provide, so each call the binder makes
    // to get() goes back through the binding.
    instance.getBackupInfoProvider = getBackupInfoProvider;
    instance.backupKekProvider = backupKekProvider;
    instance.getRestoreRecordProvider = getRestoreRecordProvider;
    instance.unbindBackupSnProvider = unbindBackupSnProvider;
    instance.checkCardVerifyCodeProvider = checkCardVerifyCodeProvider;
    instance.restoreKeyProvider = restoreKeyProvider;
    instance.restoreKeyPublicProvider = restoreKeyPublicProvider;
  }

  /**
   * Static factory that forwards its arguments to the constructor in the same order. Every
   * provider has a distinct type, so a swapped argument would not compile.
   */
  public static MembersInjector<BackupRestoreBinder> create(
      MembersInjector<BackupRestoreService.Stub> supertypeInjector,
      Provider<IGetBackupInfo> getBackupInfoProvider,
      Provider<IBackupKek> backupKekProvider,
      Provider<IGetRestoreRecord> getRestoreRecordProvider,
      Provider<IUnbindBackupSn> unbindBackupSnProvider,
      Provider<ICheckCardVerifyCode> checkCardVerifyCodeProvider,
      Provider<IRestoreKey> restoreKeyProvider,
      Provider<IRestoreKeyPublic> restoreKeyPublicProvider) {
    return new BackupRestoreBinder_MembersInjector(
        supertypeInjector, 
        getBackupInfoProvider, 
        backupKekProvider, 
        getRestoreRecordProvider, 
        unbindBackupSnProvider, 
        checkCardVerifyCodeProvider, 
        restoreKeyProvider, 
        restoreKeyPublicProvider);
  }
}
