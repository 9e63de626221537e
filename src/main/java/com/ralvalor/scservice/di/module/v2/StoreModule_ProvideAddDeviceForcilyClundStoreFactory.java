/*
 * Binds IAddDeviceForciblyClundStore in a Dagger object graph. Each get asks the Provider for an
 * AddDeviceForciblyClundStoreImp and passes it through
 * StoreModule.provideAddDeviceForcilyClundStore, and the module's result is what callers receive.
 * The factory holds only the module and the provider, both set at construction and reused on every
 * call. Nothing is cached, so both steps repeat on each get. A null module result fails fast with
 * a NullPointerException.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.WarpKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.AccessTokenDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CellGroupDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CertDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICertDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncKeyDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.AddDeviceForciblyClundStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.BackupCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.BackupSdkCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CellGroupCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CertCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CloudVerifyStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.CreateEntityStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetEntitiesCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetEntityInfoCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.GetKekCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IAddDeviceForciblyClundStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IBackupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IBackupSdkCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICertCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICloudVerifyStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICreateEntityStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetEntitiesCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetEntityInfoCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetKekCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IMetaDataCloudStroe;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IPartyGroupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IReportPrivateAreaInfoCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IRestoreKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IRestoreKeySdkCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IUploadPrivateAreaRestoreResultCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IWrapKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.MetaDataCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.PartyGroupCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.PartyGroupKeyCloudImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ReportPrivateAreaInfoCloudStoreImpl;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.RestoreKeyCloudStoreImpl;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.RestoreKeySdkCloudStoreImpl;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ScheduleItemCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.SyncKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.UploadPrivateAreaRestoreResultCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.WrapKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup.BackupScheduleItemCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup.IBackupScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo.IUploadCertInfoCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo.UploadCertInfoCloudStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ChallengeStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.GetKekDataStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IChallengeStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IGetKekDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPkgSignStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IRestoreRecordStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ITicketStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.PartyGroupKeyDataStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.PkgSignStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.RestoreRecordStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.TicketStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.WrapKeyDataStoreImp;
import javax.inject.Singleton;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory's class name and module method use the spelling Forcily while the bound interface
 * uses Forcibly; both spellings must match their declarations exactly, so renaming one without the
 * other breaks the link.
 */
public final class StoreModule_ProvideAddDeviceForcilyClundStoreFactory implements Factory<IAddDeviceForciblyClundStore> {
  /**
   * Module whose provideAddDeviceForcilyClundStore method supplies the returned store; this one
   * instance backs every get.
   */
  private final StoreModule module;

  /**
   * Provides the AddDeviceForciblyClundStoreImp handed to the module. It is consulted on each get,
   * so whether successive calls see the same implementation depends on how this provider is bound.
   */
  private final Provider<AddDeviceForciblyClundStoreImp> addDeviceForciblyClundStoreImpProvider;

  /**
   * Accepts the module and provider without null checks; a null only fails when get first uses it.
   */
  public StoreModule_ProvideAddDeviceForcilyClundStoreFactory(StoreModule module,
      Provider<AddDeviceForciblyClundStoreImp> addDeviceForciblyClundStoreImpProvider) {
    this.module = module;
    // Storing the provider rather than an instance delays creating AddDeviceForciblyClundStoreImp
    // until the store is first requested.
    this.addDeviceForciblyClundStoreImpProvider = addDeviceForciblyClundStoreImpProvider;
  }

  /**
   * The order is fixed: get the implementation, pass it to the module, then reject null. For
   * example, a module method that returns its argument makes get return the provider's
   * AddDeviceForciblyClundStoreImp as an IAddDeviceForciblyClundStore.
   */
  @Override
  public IAddDeviceForciblyClundStore get() {
    // Each call repeats the provider request and the module call, so this factory by itself never
    // guarantees a single shared store.
    IAddDeviceForciblyClundStore provided = module.provideAddDeviceForcilyClundStore(addDeviceForciblyClundStoreImpProvider.get());
    // Without a @Nullable marker on the module method, null is a wiring error; raising it here
    // names this binding instead of leaving a null for a later caller to dereference.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    // Non-null here, since the null path threw.
    return provided;
  }

  /**
   * Static counterpart of the constructor that returns the factory as
   * Factory<IAddDeviceForciblyClundStore>; it neither validates its inputs nor resolves the
   * provider.
   */
  public static Factory<IAddDeviceForciblyClundStore> create(StoreModule module,
      Provider<AddDeviceForciblyClundStoreImp> addDeviceForciblyClundStoreImpProvider) {
    return new StoreModule_ProvideAddDeviceForcilyClundStoreFactory(module, addDeviceForciblyClundStoreImpProvider);
  }
}
