/*
 * Implements Dagger's MembersInjector for BackupRestoreRegionProxy. It keeps one provider per
 * injected field of the proxy plus an injector for the superclass. injectMembers runs the
 * superclass injector first and then assigns the six provider fields directly. Those direct
 * assignments compile only because the proxy's fields are not private and this class shares its
 * package, so making those fields private would break this injector.
 */
package com.ralvalor.scservice.backuprestore;

import com.ralvalor.scservice_domain.interactor.v2.def.IUploadPrivateAreaRestoreResult;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IGetRegionRestoreRecord;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRecoveryGetReionsItem;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRecoveryQueryPrivateDomain;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRestoreKeyPrivate;
import com.ralvalor.scservice_domain.interactor.v2.def.uploadInfo.IReportPrivateAreaInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupRestoreRegionProxy_MembersInjector implements MembersInjector<BackupRestoreRegionProxy> {
  /**
   * Injects any members declared on the service stub superclass; it runs before the proxy's own
   * fields are set.
   */
  private final MembersInjector<RegionBackupRestoreService.Stub> supertypeInjector;
  private final Provider<IUploadPrivateAreaRestoreResult> uploadPrivateAreaRestoreResultProvider;
  private final Provider<IRecoveryQueryPrivateDomain> recoveryQueryPrivateDomainProvider;
  private final Provider<IRestoreKeyPrivate> restoreKeyPrivateProvider;
  private final Provider<IGetRegionRestoreRecord> getRegionRestoreRecordProvider;
  private final Provider<IRecoveryGetReionsItem> recoveryGetReionsItemProvider;
  private final Provider<IReportPrivateAreaInfo> reportPrivateAreaInfoProvider;

  /**
   * Stores the providers as given. No provider is resolved here, so constructing the injector
   * builds no use case.
   */
  public BackupRestoreRegionProxy_MembersInjector(
      MembersInjector<RegionBackupRestoreService.Stub> supertypeInjector,
      Provider<IUploadPrivateAreaRestoreResult> uploadPrivateAreaRestoreResultProvider,
      Provider<IRecoveryQueryPrivateDomain> recoveryQueryPrivateDomainProvider,
      Provider<IRestoreKeyPrivate> restoreKeyPrivateProvider,
      Provider<IGetRegionRestoreRecord> getRegionRestoreRecordProvider,
      Provider<IRecoveryGetReionsItem> recoveryGetReionsItemProvider,
      Provider<IReportPrivateAreaInfo> reportPrivateAreaInfoProvider) {
    this.supertypeInjector = supertypeInjector;
    this.uploadPrivateAreaRestoreResultProvider = uploadPrivateAreaRestoreResultProvider;
    this.recoveryQueryPrivateDomainProvider = recoveryQueryPrivateDomainProvider;
    this.restoreKeyPrivateProvider = restoreKeyPrivateProvider;
    this.getRegionRestoreRecordProvider = getRegionRestoreRecordProvider;
    this.recoveryGetReionsItemProvider = recoveryGetReionsItemProvider;
    this.reportPrivateAreaInfoProvider = reportPrivateAreaInfoProvider;
  }

  @Override
  public void injectMembers(BackupRestoreRegionProxy instance) {
    // A null target is rejected at once with NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Providers, not instances, are assigned, so each use case is obtained only when the proxy
    // calls get() during a service call.
    instance.uploadPrivateAreaRestoreResultProvider = uploadPrivateAreaRestoreResultProvider;
    instance.recoveryQueryPrivateDomainProvider = recoveryQueryPrivateDomainProvider;
    instance.restoreKeyPrivateProvider = restoreKeyPrivateProvider;
    instance.getRegionRestoreRecordProvider = getRegionRestoreRecordProvider;
    instance.recoveryGetReionsItemProvider = recoveryGetReionsItemProvider;
    instance.reportPrivateAreaInfoProvider = reportPrivateAreaInfoProvider;
  }

  /**
   * Static factory taking the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<BackupRestoreRegionProxy> create(
      MembersInjector<RegionBackupRestoreService.Stub> supertypeInjector,
      Provider<IUploadPrivateAreaRestoreResult> uploadPrivateAreaRestoreResultProvider,
      Provider<IRecoveryQueryPrivateDomain> recoveryQueryPrivateDomainProvider,
      Provider<IRestoreKeyPrivate> restoreKeyPrivateProvider,
      Provider<IGetRegionRestoreRecord> getRegionRestoreRecordProvider,
      Provider<IRecoveryGetReionsItem> recoveryGetReionsItemProvider,
      Provider<IReportPrivateAreaInfo> reportPrivateAreaInfoProvider) {
    return new BackupRestoreRegionProxy_MembersInjector(
        supertypeInjector,
        uploadPrivateAreaRestoreResultProvider,
        recoveryQueryPrivateDomainProvider,
        restoreKeyPrivateProvider,
        getRegionRestoreRecordProvider,
        recoveryGetReionsItemProvider,
        reportPrivateAreaInfoProvider);
  }
}
