/*
 * Exposes key backup and restore operations to other processes as a binder, turning each incoming
 * call into a domain use case and reporting the outcome through the caller's AIDL callback. Only
 * one instance is created, lazily. Its constructor builds or reuses the shared application
 * component, builds a use-case component on top of it and injects the use-case providers. Each
 * public method checks its arguments and returns ERROR_PARAM_NULL at once if one is missing;
 * otherwise it starts the use case and returns 0, and the real result arrives later through the
 * callback. Every method builds a subscriber around a local errorInfo array: on failure, slot 1 is
 * parsed as the error code and slot 3 is sent as the message.
 */
package com.ralvalor.scservice.backuprestore;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.backuprestore.bean.BackupKeyParam;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.di.component.v2.DaggerIApplicationComponent;
import com.ralvalor.scservice.di.component.v2.DaggerIUseCaseComponent;
import com.ralvalor.scservice.di.component.v2.IApplicationComponent;
import com.ralvalor.scservice.di.component.v2.IUseCaseComponent;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.di.module.v2.UseCaseModule;
import com.ralvalor.scservice.utils.OkSubscriber;
import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IBackupKek;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.ICheckCardVerifyCode;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IGetBackupInfo;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IGetRestoreRecord;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRestoreKey;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRestoreKeyPublic;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IUnbindBackupSn;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RestoreRecord;
import com.ralvalor.scservice_domain.utils.LogUtil;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class BackupRestoreBinder extends BackupRestoreService.Stub {
    /**
     * Returned at once, instead of 0, when a required argument or callback is null or empty; no
     * use case runs and the callback is never called.
     */
    public static final int ERROR_PARAM_NULL = -1000;
    /**
     * Fallback code sent to the callback when errorInfo[1] cannot be parsed as an integer, for
     * example when it is still null.
     */
    public static final int ERROR_INSIDE_EXCEPTION = -101;
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed binder.
     */
    private static volatile BackupRestoreBinder instance;
    private IUseCaseComponent useCaseComponent;
    private Context context;
    /**
     * Passed into UseCaseModule when the use-case component is built; nothing else in the binder
     * reads it.
     */
    private final String version = "2";

    /**
     * These providers are set by useCaseComponent.inject in the constructor. Every method calls
     * get() once per request, so whether a request gets a new use case or a shared one depends on
     * each binding's scope.
     */
    @Inject
    Provider<IGetBackupInfo> getBackupInfoProvider;
    @Inject
    Provider<IBackupKek> backupKekProvider;
    @Inject
    Provider<IGetRestoreRecord> getRestoreRecordProvider;
    @Inject
    Provider<IUnbindBackupSn> unbindBackupSnProvider;
    @Inject
    Provider<ICheckCardVerifyCode> checkCardVerifyCodeProvider;
    @Inject
    Provider<IRestoreKey> restoreKeyProvider;
    @Inject
    Provider<IRestoreKeyPublic> restoreKeyPublicProvider;

    /**
     * Keeps only the application context, so the singleton does not keep a shorter-lived context
     * alive. If CKMSModule has no v2 application component yet, one is built here and stored back
     * so later users share the same graph. Injection must finish before any binder method runs,
     * because every method dereferences a provider field.
     */
    private BackupRestoreBinder(Context context) {
        this.context = context.getApplicationContext();
        IApplicationComponent mApplicationGraph = CKMSModule.getInstance().getComponentV2();
        if (null == mApplicationGraph) {
            mApplicationGraph = DaggerIApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(context.getApplicationContext()))
                    .build();
            CKMSModule.getInstance().setComponentV2(mApplicationGraph);
        }
        useCaseComponent = DaggerIUseCaseComponent.builder()
                .iApplicationComponent(mApplicationGraph)
                .useCaseModule(new UseCaseModule(version))
                .build();
        useCaseComponent.inject(this);
    }

    /**
     * Returns null for a null context. Only the first non-null context is used; later calls return
     * the same binder and ignore their argument. The second null check inside the lock stops two
     * threads that both saw null from each building a binder.
     */
    public static BackupRestoreBinder getInstance(Context context) {
        if (context == null) return null;
        if (instance == null) {
            synchronized (BackupRestoreBinder.class) {
                if (instance == null) instance = new BackupRestoreBinder(context);
            }
        }
        return instance;
    }


    @Override
    public int getBackupInfo(IBackupInfoCallBack callBack) throws RemoteException {
        if (callBack == null) {
            return ERROR_PARAM_NULL;
        }
        // Shared with the subscriber. On failure, onError reads slot 1 as the numeric error code
        // and slot 3 as the message; this method itself writes neither slot.
        final String[] errorInfo = new String[4];
        OkSubscriber<List<BackupInfoResult>> subscriber = new OkSubscriber<List<BackupInfoResult>>(errorInfo) {
            @Override
            public void onNext(List<BackupInfoResult> backupInfoResults) {
                try {
                    // Success always reports code 0 with an empty message and the list from the
                    // use case.
                    callBack.onResult(0, "", backupInfoResults);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Default used when parsing fails. For example, errorInfo[1] = "50584" yields code
                // 50584, while a null or non-numeric value throws and leaves -101.
                int code = ERROR_INSIDE_EXCEPTION;
                try {
                    code = Integer.valueOf(errorInfo[1]);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    errorInfo[2] = "";
                }
                try {
                    // The list is null on failure. A RemoteException, such as one from a dead
                    // client, is only printed, so the subscriber itself never throws.
                    callBack.onResult(code, errorInfo[3], null);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        };
        // Starts the use case asynchronously; the 0 returned below only means the request was
        // accepted, not that the lookup succeeded.
        getBackupInfoProvider
                .get()
                .getBackupInfo()
                .executeOnMainThreadCallback(subscriber);
        return 0;
    }

    /**
     * Follows the same flow as getBackupInfo; isDev is passed straight to the use case and is not
     * read anywhere else here.
     */
    @Override
    public int getRestoreRecord(boolean isDev, IRestoreRecordCallBack callBack) throws RemoteException {
        if (callBack == null) {
            return ERROR_PARAM_NULL;
        }
        final String[] errorInfo = new String[4];
        OkSubscriber<List<RestoreRecord>> subscriber = new OkSubscriber<List<RestoreRecord>>(errorInfo) {
            @Override
            public void onNext(List<RestoreRecord> restoreRecords) {
                try {
                    callBack.onResult(0, "", restoreRecords);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                int code = ERROR_INSIDE_EXCEPTION;
                try {
                    code = Integer.valueOf(errorInfo[1]);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    errorInfo[2] = "";
                }

                try {
                    callBack.onResult(code, errorInfo[3], null);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        };
        getRestoreRecordProvider
                .get()
                .getRestoreRecord(isDev)
                .executeOnMainThreadCallback(subscriber);
        return 0;
    }

    @Override
    public int backupKey(BackupKeyParam param, IResultCallBack callBack) throws RemoteException {
        // The param and the callback must be non-null, and both the serial number and the check
        // code must be non-empty.
        if (param == null || callBack == null
                || TextUtils.isEmpty(param.getCheckCode())
                || TextUtils.isEmpty(param.getSn())) {
            return ERROR_PARAM_NULL;
        }
        final String[] errorInfo = new String[4];
        OkSubscriber<Integer> subscriber = new OkSubscriber<Integer>(errorInfo) {
            @Override
            public void onNext(Integer integer) {
                try {
                    // Unlike the list methods, this forwards the use case's own Integer as the
                    // result code rather than a fixed 0.
                    callBack.onResult(integer, "");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // The empty override replaces whatever the base subscriber does on completion, so only
            // onNext or onError reaches the client.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                int code = ERROR_INSIDE_EXCEPTION;
                try {
                    code = Integer.valueOf(errorInfo[1]);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    errorInfo[2] = "";
                }
                try {
                    callBack.onResult(code, errorInfo[3]);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        };
        backupKekProvider.get()
                .backupKek(param.getSn(), param.getCheckCode())
                .executeOnMainThreadCallback(subscriber);
        return 0;
    }

    @Override
    public int checkCodeAndSn(String sn, String checkCode, final ICheckCardVerifyCodeCallBack callBack) throws RemoteException {
        if (TextUtils.isEmpty(checkCode) || TextUtils.isEmpty(sn) || callBack == null) {
            return ERROR_PARAM_NULL;
        }
        final String[] errorInfo = new String[4];
        OkSubscriber<CheckCardVerifyCodeResBean> subscriber = new OkSubscriber<CheckCardVerifyCodeResBean>(errorInfo) {
            @Override
            public void onNext(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean) {
                try {
                    callBack.onResult(0, "", checkCardVerifyCodeResBean);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                int code = ERROR_INSIDE_EXCEPTION;
                try {
                    code = Integer.valueOf(errorInfo[1]);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    errorInfo[2] = "";
                }
                try {
                    // On failure the bean argument is null, so the client must check the code
                    // before reading it.
                    callBack.onResult(code, errorInfo[3], null);
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
            }
        };
        // The use case receives checkCode first and then sn, the reverse of this method's
        // parameter order.
        checkCardVerifyCodeProvider.get()
                .checkCardVerifyCode(checkCode, sn)
                .executeOnMainThreadCallback(subscriber);
        return 0;
    }

    @Override
    public int restoreKey(RestoreKeyParam param, IRestoreKeyCallBack callBack) throws RemoteException {
        // The param must carry a non-empty backup protect key and a non-null verify-code result
        // bean.
        if (param == null || TextUtils.isEmpty(param.getBackupProtectKey()) || param.getCheckCardVerifyCodeResBean() == null || callBack == null) {
            return ERROR_PARAM_NULL;
        }
        final String[] errorInfo = new String[4];
        OkSubscriber<Boolean> subscriber = new OkSubscriber<Boolean>(errorInfo) {
            @Override
            public void onNext(Boolean aBoolean) {
                try {
                    // The Boolean emitted by the use case is ignored; any emission is reported as
                    // success with code 0.
                    callBack.onOperComplete(0, "");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                int code = ERROR_INSIDE_EXCEPTION;
                try {
                    code = Integer.valueOf(errorInfo[1]);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    errorInfo[2] = "";
                }

                try {
                    callBack.onOperComplete(code, errorInfo[3]);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        };
        // The client callback is reached by two routes. This adapter relays the start, progress
        // and completion reported by the use case itself, while the subscriber reports the
        // stream's own outcome through onOperComplete.
        BinderRestoreKeyUsecaseCallBack usecaseCallBack = new BinderRestoreKeyUsecaseCallBack(callBack);
        restoreKeyProvider
                .get()
                .restoreKey(param.getCheckCardVerifyCodeResBean(), param.getBackupProtectKey(), usecaseCallBack)
                .executeOnMainThreadCallback(subscriber);

        return 0;
    }

    /**
     * Mirrors restoreKey, differing only in that it runs the IRestoreKeyPublic use case and logs
     * each onNext.
     */
    @Override
    public int restoreKeyPublic(RestoreKeyParam param, IRestoreKeyCallBack callBack) throws RemoteException {
        if (param == null || TextUtils.isEmpty(param.getBackupProtectKey()) || param.getCheckCardVerifyCodeResBean() == null || callBack == null) {
            return ERROR_PARAM_NULL;
        }
        final String[] errorInfo = new String[4];
        OkSubscriber<Boolean> subscriber = new OkSubscriber<Boolean>(errorInfo) {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                int code = ERROR_INSIDE_EXCEPTION;
                try {
                    code = Integer.valueOf(errorInfo[1]);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    errorInfo[2] = "";
                }

                try {
                    callBack.onOperComplete(code, errorInfo[3]);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {
                LogUtil.getUtils().d("restoreKeyPublic -- onNext");
                try {
                    callBack.onOperComplete(0, "");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        BinderRestoreKeyUsecaseCallBack usecaseCallBack = new BinderRestoreKeyUsecaseCallBack(callBack);
        restoreKeyPublicProvider
                .get()
                .restoreKey(param.getCheckCardVerifyCodeResBean(), param.getBackupProtectKey(), usecaseCallBack)
                .executeOnMainThreadCallback(subscriber);
        return 0;
    }

    @Override
    public int unbindSn(String sn, IResultCallBack callBack) throws RemoteException {
        if (TextUtils.isEmpty(sn) || callBack == null) {
            return ERROR_PARAM_NULL;
        }
        // Sized 5 here rather than 4, though this method reads only slots 1 and 3.
        final String[] errorInfo = new String[5];
        OkSubscriber<Integer> subscriber = new OkSubscriber<Integer>(errorInfo) {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                int code = ERROR_INSIDE_EXCEPTION;
                try {
                    code = Integer.valueOf(errorInfo[1]);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Unlike the other methods, a parse failure puts the parse exception's message
                    // into slot 3, so the client receives that text along with code -101.
                    errorInfo[3] = e1.getMessage();
                }
                try {
                    callBack.onResult(code, errorInfo[3]);
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onNext(Integer integer) {
                try {
                    callBack.onResult(integer, "");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        // Runs with execute instead of executeOnMainThreadCallback, unlike every other method in
        // this class.
        unbindBackupSnProvider
                .get()
                .unbindBackupSn(sn)
                .execute(subscriber);
        return 0;
    }

    /**
     * Adapts the domain restore callback to the AIDL callback. Each call is forwarded only when
     * the target is non-null, and a RemoteException is printed and dropped so it never propagates
     * into the use case.
     */
    class BinderRestoreKeyUsecaseCallBack implements IUsecaseRestoreKeyCallBack {
        private IRestoreKeyCallBack restoreKeyCallBack;

        BinderRestoreKeyUsecaseCallBack(IRestoreKeyCallBack restoreKeyCallBack) {
            this.restoreKeyCallBack = restoreKeyCallBack;
        }


        @Override
        public void onOperStart() {
            if (restoreKeyCallBack != null) {
                try {
                    restoreKeyCallBack.onOperStart();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onOperProgress(int successSk2ekNum, int sk2ekTotalNum) {
            if (restoreKeyCallBack != null) {
                try {
                    restoreKeyCallBack.onOperProgress(successSk2ekNum, sk2ekTotalNum);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onOperComplete(int code, String message) {
            if (restoreKeyCallBack != null) {
                try {
                    restoreKeyCallBack.onOperComplete(code, message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
