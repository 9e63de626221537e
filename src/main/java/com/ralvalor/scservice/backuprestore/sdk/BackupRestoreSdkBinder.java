/*
 * Serves the BackupRestoreSdkService Binder interface in this process as a lazily created
 * singleton. The constructor reuses or builds the shared application component, builds a use-case
 * component for version "2" and injects the two use-case providers. Each incoming call takes a use
 * case from its provider, wraps the client's callback in an OkSubscriber and starts the work with
 * executeOnMainThreadCallback. Results and errors go to the client's remote callback, and a
 * RemoteException raised while sending them is only printed. getCode turns the error array handed
 * to the subscriber into a numeric code.
 */
package com.ralvalor.scservice.backuprestore.sdk;

import android.content.Context;
import android.os.RemoteException;

import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.di.component.v2.DaggerIApplicationComponent;
import com.ralvalor.scservice.di.component.v2.DaggerIUseCaseComponent;
import com.ralvalor.scservice.di.component.v2.IApplicationComponent;
import com.ralvalor.scservice.di.component.v2.IUseCaseComponent;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.di.module.v2.UseCaseModule;
import com.ralvalor.scservice.utils.OkSubscriber;
import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.sdk.IBackupKekByChip;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.sdk.IRestoreKeyByChip;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Backup and restore of an SDK app's keys by chip, handed out by SksProvider ("ckms_backup").
 */
public class BackupRestoreSdkBinder extends BackupRestoreSdkService.Stub {
    /** Sent to a callback when an error carries no numeric code. */
    public static final int ERROR_INSIDE_EXCEPTION = -101;
    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a partly
     * built instance to another thread.
     */
    private static volatile BackupRestoreSdkBinder instance;
    /**
     * Passed to UseCaseModule so the injected use cases are built for this version.
     */
    private final String version = "2";

    @Inject
    Provider<IBackupKekByChip> backupKekByChipProvider;
    @Inject
    Provider<IRestoreKeyByChip> restoreKeyByChipProvider;

    private BackupRestoreSdkBinder(Context context) {
        // The application component is held in CKMSModule. It is created here only when absent,
        // from the application context rather than the caller's context, and stored back for later
        // users.
        IApplicationComponent mApplicationGraph = CKMSModule.getInstance().getComponentV2();
        if (null == mApplicationGraph) {
            mApplicationGraph = DaggerIApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(context.getApplicationContext()))
                    .build();
            CKMSModule.getInstance().setComponentV2(mApplicationGraph);
        }
        IUseCaseComponent useCaseComponent = DaggerIUseCaseComponent.builder()
                .iApplicationComponent(mApplicationGraph)
                .useCaseModule(new UseCaseModule(version))
                .build();
        // Fills both provider fields, which are null until this runs, so the service methods
        // depend on construction having finished.
        useCaseComponent.inject(this);
    }

    /**
     * Returns null for a null context. Otherwise the context matters only on the first call,
     * because later calls return the existing instance whatever context they pass.
     */
    public static BackupRestoreSdkBinder getInstance(Context context) {
        if (context == null) return null;
        if (instance == null) {
            synchronized (BackupRestoreSdkBinder.class) {
                if (instance == null) instance = new BackupRestoreSdkBinder(context);
            }
        }
        return instance;
    }

    /**
     * Backs the app's KEK up to the chip keyId; the result comes through callBack.
     */
    @Override
    public void backupKey(String appId, String keyId, String path, final IResultCallBack callBack) throws RemoteException {
        // Shared with the OkSubscriber through its constructor; onError reads index 1 as the code
        // and index 3 as the message.
        final String[] errorInfo = new String[4];
        OkSubscriber<Integer> subscriber = new OkSubscriber<Integer>(errorInfo) {
            @Override
            public void onNext(Integer ret) {
                try {
                    // On success the use case's integer goes to the client unchanged, with an
                    // empty message.
                    callBack.onResult(ret, "");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The superclass handler runs first, and errorInfo is read only after it.
                super.onError(e);
                try {
                    callBack.onResult(getCode(errorInfo), errorInfo[3]);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        };
        backupKekByChipProvider.get().backupKekByChip(appId, keyId).executeOnMainThreadCallback(subscriber);
    }

    /**
     * Restores to this chip the keys of the backup record keyId; progress and result come through
     * callBack.
     */
    @Override
    public void recoveryKeyToCurrentChip(String appId, String keyId, final IProgressCallBack callBack) throws RemoteException {
        final String[] errorInfo = new String[4];
        OkSubscriber<Integer> subscriber = new OkSubscriber<Integer>(errorInfo) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                try {
                    callBack.onOperComplete(getCode(errorInfo), errorInfo[3]);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        };
        IRestoreKeyByChip restoreKeyByChip = restoreKeyByChipProvider.get();
        // getCallingUid and getCallingPid identify the client only while this incoming Binder call
        // is being handled, so they are read here, synchronously, before the restore starts.
        restoreKeyByChip.appId(appId, getCallingUid(), getCallingPid());
        // Start, progress and completion from the use case are relayed one to one to the client's
        // callback. An error seen by the subscriber is also reported through onOperComplete, with
        // the code from getCode.
        restoreKeyByChip.restoreKeyByChip(keyId, new IUsecaseRestoreKeyCallBack() {
            @Override
            public void onOperStart() {
                try {
                    callBack.onOperStart();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOperComplete(int errorCode, String errorMsg) {
                try {
                    callBack.onOperComplete(errorCode, errorMsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOperProgress(int total, int successCount) {
                try {
                    callBack.onOperProgress(total, successCount);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).executeOnMainThreadCallback(subscriber);
    }

    /**
     * Parses errorInfo[1] as an int; a null, empty or non-numeric entry makes Integer.valueOf
     * throw, which yields ERROR_INSIDE_EXCEPTION. For example "1005" gives 1005 and "E1" gives
     * -101.
     */
    private static int getCode(String[] errorInfo) {
        try {
            return Integer.valueOf(errorInfo[1]);
        } catch (Exception e) {
            return ERROR_INSIDE_EXCEPTION;
        }
    }
}
