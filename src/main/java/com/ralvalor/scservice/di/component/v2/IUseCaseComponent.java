/*
 * Declares the v2 use-case graph. It depends on the v2 application component for its bindings,
 * adds UseCaseModule, and fills the Inject members of the v2 binder, the backup and restore entry
 * points, the schedule-item service, the upload manager and the KEK-open provider manager.
 */
package com.ralvalor.scservice.di.component.v2;

import com.ralvalor.scservice.UpdateInfo.UploadInfoManager;
import com.ralvalor.scservice.backuprestore.BackupRestoreBinder;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionProxy;
import com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkBinder;
import com.ralvalor.scservice.di.module.v2.UseCaseModule;
import com.ralvalor.scservice.getkek.GetKEKOpenManagerForProvider;
import com.ralvalor.scservice.service.HandleScheduleItemSevice;
import com.ralvalor.scservice.v2.SksBinderV2;
import com.ralvalor.scservie_data.di.annotation.PerActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = IApplicationComponent.class,
        modules = UseCaseModule.class
)
public interface IUseCaseComponent extends IApplicationComponent{

    /**
     * Each inject method works on the declared class, so a subclass passed in gets only that
     * class's Inject members.
     */
    void inject(SksBinderV2 sksBinder);
    void inject(BackupRestoreBinder backupRestoreBinder);
    void inject(BackupRestoreRegionProxy binder);
    void inject(BackupRestoreSdkBinder backupRestoreSdkBinder);
    void inject(HandleScheduleItemSevice service);
    void inject(UploadInfoManager uploadInfoManager);
    void inject(GetKEKOpenManagerForProvider getKEKOpenManagerForProvider);
}
