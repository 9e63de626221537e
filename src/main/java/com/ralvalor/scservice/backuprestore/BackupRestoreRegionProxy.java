/*
 * Exposes region backup and restore operations as a remote service stub and hands each call to a
 * domain use case taken from an injected provider. getInstance creates one instance for the
 * process, and its constructor wires the providers from a shared application component before any
 * method can run. Most methods return 0 at once after starting the use case and deliver the
 * outcome later through the caller's remote callback. On failure they parse the code an
 * OkSubscriber writes into a four-slot error array. reportPrivateAreaInfo instead runs
 * synchronously through exe, which blocks up to 55 seconds on a latch and turns the error array
 * into a return code.
 */
package com.ralvalor.scservice.backuprestore;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.di.component.v2.DaggerIApplicationComponent;
import com.ralvalor.scservice.di.component.v2.DaggerIUseCaseComponent;
import com.ralvalor.scservice.di.component.v2.IApplicationComponent;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.di.module.v2.UseCaseModule;
import com.ralvalor.scservice.utils.ErrorInfoUtil;
import com.ralvalor.scservice.utils.OkSubscriber;
import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.error.IOkMatcher;
import com.ralvalor.scservice_domain.interactor.v2.def.IUploadPrivateAreaRestoreResult;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IBackupRestoreInteractor;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IGetRegionRestoreRecord;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRecoveryGetReionsItem;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRecoveryQueryPrivateDomain;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRestoreKeyPrivate;
import com.ralvalor.scservice_domain.interactor.v2.def.uploadInfo.IReportPrivateAreaInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryPrivateDomainBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.UploadPrivateAreaRestoreResult;
import com.ralvalor.scservice_domain.modules.v2.http.PrivateAreaInfo;
import com.ralvalor.scservice_domain.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * 域备份恢复
 */

public class BackupRestoreRegionProxy extends RegionBackupRestoreService.Stub {

    /**
     * Returned synchronously when a required argument or callback is null; no use case is started
     * in that case.
     */
    public static final int ERROR_PARAM_NULL = -1000;
    /**
     * Reported through a callback when the code in the error array cannot be parsed as an integer,
     * for example when that slot is null or not numeric.
     */
    public static final int ERROR_INSIDE_EXCEPTION = -101;//内部方法执行异常

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed proxy to
     * other threads.
     */
    private static volatile BackupRestoreRegionProxy instance;
    /**
     * Holds the application context when one is available, for the life of the singleton.
     */
    private Context context;

    /**
     * Each provider is set by the use-case component's inject call in the constructor. A use case
     * is fetched from its provider on every service call rather than cached here.
     */
    @Inject
    Provider<IUploadPrivateAreaRestoreResult> uploadPrivateAreaRestoreResultProvider;
    @Inject
    Provider<IRecoveryQueryPrivateDomain> recoveryQueryPrivateDomainProvider;
    @Inject
    Provider<IRestoreKeyPrivate> restoreKeyPrivateProvider;
    @Inject
    Provider<IGetRegionRestoreRecord> getRegionRestoreRecordProvider;
    @Inject
    Provider<IRecoveryGetReionsItem> recoveryGetReionsItemProvider;
    @Inject
    Provider<IReportPrivateAreaInfo> reportPrivateAreaInfoProvider;


    /**
     * Private so instances come only from getInstance. The application context is preferred, and
     * the passed context is kept only if it has none.
     */
    private BackupRestoreRegionProxy(Context context) {
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        // The application component is shared through CKMSModule: one built by an earlier caller
        // is reused, otherwise one is built here and stored so later callers reuse it.
        IApplicationComponent component = CKMSModule.getInstance().getComponentV2();
        if (null == component) {
            component = DaggerIApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this.context))
                    .build();
            CKMSModule.getInstance().setComponentV2(component);
        }

        // Injection must finish before any service method runs, because every method dereferences
        // one of the provider fields set here.
        DaggerIUseCaseComponent.builder()
                .iApplicationComponent(component)
                .useCaseModule(new UseCaseModule("2"))
                .build()
                .inject(this);
    }

    /**
     * Returns null for a null context. Only the context of the first successful call is used;
     * later calls return the existing instance and ignore their argument.
     */
    public static BackupRestoreRegionProxy getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (BackupRestoreRegionProxy.class) {
                if (instance == null) {
                    instance = new BackupRestoreRegionProxy(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts the key restore and returns 0 immediately, or ERROR_PARAM_NULL if the parameter, its
     * verify-code bean or the callback is null. Start and progress reports reach the caller
     * through the RestoreKeyCallBack wrapper, while the subscriber reports the final outcome
     * through onOperComplete.
     */
    @Override
    public int restoreKeyPrivate(RestoreKeyParam restoreKeyParam, IRestoreKeyCallBack restoreKeyCallBack) {
        if(restoreKeyParam==null||restoreKeyParam.getCheckCardVerifyCodeResBean()==null){
            return ERROR_PARAM_NULL;
        }else if(restoreKeyCallBack==null){
            return ERROR_PARAM_NULL;
        }
        // Slots filled by OkSubscriber on error: index 1 is parsed as the result code and index 3
        // is passed to the caller as the message.
        final String[] errorInfo = new String[4];
        OkSubscriber<Boolean> okSubscriber=new OkSubscriber<Boolean>(errorInfo) {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.getUtils().d("restoreKeyPrivate_onError");
                int resultCode;
                // Integer.valueOf throws NumberFormatException for null or non-decimal text such
                // as "0x10", so such codes fall back to ERROR_INSIDE_EXCEPTION.
                try {
                    resultCode = Integer.valueOf(errorInfo[1]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    resultCode = ERROR_INSIDE_EXCEPTION;
                    errorInfo[2] = "";
                }
                try {
                    // A RemoteException here means the remote caller could not be reached; it is
                    // only printed because there is no one left to report to.
                    restoreKeyCallBack.onOperComplete(resultCode, errorInfo[3]);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onNext(Boolean aBoolean) {
                LogUtil.getUtils().d("restoreKeyPrivate_onNext");
                try {
                    // Success is reported as code 0 with an empty message, whatever Boolean value
                    // the use case emitted.
                    restoreKeyCallBack.onOperComplete(0,"");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        IUsecaseRestoreKeyCallBack usecaseRestoreKeyCallBack=new RestoreKeyCallBack(restoreKeyCallBack);

        // The outcome reaches the caller only through the subscriber, so the 0 returned below
        // means the request was dispatched, not that it succeeded.
        restoreKeyPrivateProvider.get()
                .restoreKey(
                        restoreKeyParam.getCheckCardVerifyCodeResBean(),
                        restoreKeyParam.getBackupProtectKey(),
                        restoreKeyParam.getType(),
                        usecaseRestoreKeyCallBack)
                .executeOnMainThreadCallback(okSubscriber);
        return 0;
    }

    /**
     * Fetches restore records, sorted when isSorted is true, and passes them to the callback with
     * code 0; on failure the list passed is null.
     */
    @Override
    public int getRestoreRecord(boolean isSorted, IRegionRestoreRecordCallBack callBack) {
        final String[] errorInfo=new String[4];
        OkSubscriber<List<RegionRecordItem>> okSubscriber=new OkSubscriber<List<RegionRecordItem>>(errorInfo) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                int result;
                try {
                    // Only this method parses codes through getIntFromStr, so a hexadecimal code
                    // is accepted here. Any exception, including one from a null slot, falls back
                    // to ERROR_INSIDE_EXCEPTION.
                    result=getIntFromStr(errorInfo[1]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result =ERROR_INSIDE_EXCEPTION;
                    errorInfo[2]="";
                }
                try {
                    callBack.onResult(result,errorInfo[3],null);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            @Override
            public void onNext(List<RegionRecordItem> recordItems) {
                try {
                    callBack.onResult(0,"",recordItems);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        getRegionRestoreRecordProvider.get()
                .getRestoreRecord(isSorted)
                .executeOnMainThreadCallback(okSubscriber);
        return 0;
    }

    /**
     * Queries the region items for the given id and backup key and returns them through the
     * callback. The error path mirrors getRestoreRecord but accepts only decimal codes.
     */
    @Override
    public int getPrivateRegionItems(String id, String backupKeyGup, IPrivateGetRegionItemCallBack callBack) {
        final String[] errorInfo=new String[4];
        OkSubscriber<List<RegionItem>> okSubscriber= new OkSubscriber<List<RegionItem>>(errorInfo) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                int result;
                try {
                    result=Integer.valueOf(errorInfo[1]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result =ERROR_INSIDE_EXCEPTION;
                    errorInfo[2]="";
                }
                try {
                    callBack.onResult(result,errorInfo[3],null);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            @Override
            public void onNext(List<RegionItem> regionItemList) {
                try {
                    callBack.onResult(0,"",regionItemList);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        recoveryGetReionsItemProvider.get()
                .queryPrivateDomain(id,backupKeyGup)
                .executeOnMainThreadCallback(okSubscriber);
        return 0;
    }

    /**
     * Uploads the per-area restore results. On success the string emitted by the use case goes to
     * the callback; on failure an empty string is passed in its place.
     */
    @Override
    public int uploadPrivateAreaRestoreResult(List<UploadPrivateAreaRestoreResult> areaRestoreResults,
                                              IUploadRegionsCallBack callBack) {
        final String[] errorInfo = new String[4];
        OkSubscriber<String> okSubscriber = new OkSubscriber<String>(errorInfo) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                int result;
                try {
                    result = Integer.valueOf(errorInfo[1]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result = ERROR_INSIDE_EXCEPTION;
                    errorInfo[2] = "";
                }
                try {
                    LogUtil.getUtils().d("onResultret " + errorInfo[3]);
                    callBack.onResult(result, errorInfo[3], "");
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNext(String regionItemRet) {
                try {
                    LogUtil.getUtils().d("uploadResult_callBackret " + regionItemRet);
                    callBack.onResult(0, "", regionItemRet);
                } catch (RemoteException e) {
                    e.printStackTrace();

                }
            }
        };
        uploadPrivateAreaRestoreResultProvider.get()
                .setResultInfo(areaRestoreResults)
                .executeOnMainThreadCallback(okSubscriber);

        return 0;
    }

    /**
     * Blocks the calling thread for up to 55 seconds while exe waits. Returns -2001 when any
     * argument is null or empty, -2003 when the wait is interrupted, 0 on success, and otherwise
     * the code derived by getResCodeFromErr.
     */
    @Override
    public int reportPrivateAreaInfo(String accountID, String certSno,
                                      String name, String domainCode, String cardInfo) {
        if (TextUtils.isEmpty(accountID)||TextUtils.isEmpty(certSno)||TextUtils.isEmpty(name)
                ||TextUtils.isEmpty(domainCode)||TextUtils.isEmpty(cardInfo)){
            return -2001;
        }
        PrivateAreaInfo privateAreaInfo = new PrivateAreaInfo(accountID, certSno, name, domainCode, cardInfo);
        final String[] errorInfo = new String[4];
        errorInfo[0] = "0";
        try {
            // The value exe returns is not used; only the error array it fills decides the outcome
            // below.
            exe(reportPrivateAreaInfoProvider.get().reportPrivateAreaInfo(privateAreaInfo), errorInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -2003;
        }
        if (!ErrorInfoUtil.isExeSuccess(errorInfo)){
            return getResCodeFromErr(errorInfo);
        }
        return 0;
    }

    /**
     * Queries the private regions of an account and returns the bean through the callback, or null
     * with the parsed error code on failure.
     */
    @Override
    public int getPrivateRegions(String accountID, final IPrivateRegionsCallBack callBack) {
        final String[] errorInfo=new String[4];
        OkSubscriber<RecoveryPrivateDomainBean> okSubscriber=new OkSubscriber<RecoveryPrivateDomainBean>(errorInfo){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                int resultCode;
                try {
                    resultCode = Integer.valueOf(errorInfo[1]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    resultCode = ERROR_INSIDE_EXCEPTION;
                    errorInfo[2] = "";
                }
                try {
                    callBack.onResult(resultCode,errorInfo[3],null);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            @Override
            public void onNext(RecoveryPrivateDomainBean recoveryPrivateDomainBean) {
                try {
                    callBack.onResult(0,"",recoveryPrivateDomainBean);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        recoveryQueryPrivateDomainProvider.get().queryPrivateDomain(accountID).executeOnMainThreadCallback(okSubscriber);
        return 0;
    }

    /**
     * 同步执行接口，会阻塞当前线程，最长等待55秒
     *
     * @param useCase     业务逻辑接口
     * @param errorInfo   请求执行时生成的错误封装
     * @param okMatchers  错误码匹配器，可根据需要增加其他错误码匹配器
     * @param <T>         当前接口执行后，需要返回的类型
     * @param <V>         当前接口的定义
     * @return 当前接口执行结果，执行出错时返回null
     * @throws RemoteException 等待过程中被中断时抛出
     */
    private <T, V extends IBackupRestoreInteractor<T>> T exe(V useCase, final String[] errorInfo, IOkMatcher... okMatchers) throws RemoteException {
        // Counted down by whichever of onError, onNext or onCompleted fires first. Further
        // countDown calls on a zero count have no effect, so onNext followed by onCompleted is
        // harmless.
        final CountDownLatch downLatch = new CountDownLatch(1);
        OkSubscriber<T> okSubscriber = new OkSubscriber<T>(errorInfo, okMatchers) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                downLatch.countDown();
            }

            @Override
            public void onNext(T ret) {
                super.onNext(ret);
                downLatch.countDown();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                downLatch.countDown();
            }
        };
        //执行改接口
        useCase.executeOnMainThreadCallback(okSubscriber);
        //最长允许执行55秒，超时未执行完毕则记录超时错误码
        boolean isOverTime;
        // await returns true when the latch reached zero and false when the 55 seconds elapsed
        // first, so isOverTime is true on completion and false on timeout.
        try {
            //限定超时时间
            isOverTime = downLatch.await(55, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting becomes a RemoteException whose message starts with
            // "timeout##"; reportPrivateAreaInfo maps it to -2003.
            throw new RemoteException("timeout##" + e.getMessage());
        }
        // Runs only when the wait timed out. All four slots of the subscriber's error array are
        // overwritten with code 5000 and a retry message, so the caller reads 5000 from slot 1.
        if (!isOverTime){
            String[] timeoutErrorInfo = okSubscriber.getErrorInfo();
            /**
             * 设置报错码，表示本地接口调用超时
             */
            timeoutErrorInfo[0] = "5000";
            timeoutErrorInfo[1] = "5000";
            timeoutErrorInfo[2] = "接口执行超时，请重试";
            timeoutErrorInfo[3] = "接口执行超时，请重试";
        }
        //执行过程中有错误返回
        if (!ErrorInfoUtil.isExeSuccess(okSubscriber.getErrorInfo())) {
            // Returns null on failure, so callers must read the error array, not the return value,
            // to learn why.
            LogUtil.getUtils("reportPrivateAreaInfo").d("okSubscriber.getRemoteException() not null");
            return null;
        }
        LogUtil.getUtils("reportPrivateAreaInfo").d("okSubscriber.getRemoteException() is null");
        //返回执行结果
        return okSubscriber.getDataSource();
    }

    /**
     * Turns a failed error array into a return code. It returns -2004 when ErrorInfoUtil rejects
     * the array, and the decimal value of slot 1 when it parses (5000 after a timeout in exe). It
     * returns -2003 when slot 1 does not parse.
     */
    private int getResCodeFromErr(final String[] errorInfo) {
        if (!ErrorInfoUtil.isErrorInfoBeanValid(errorInfo)){
            return -2004;
        }
        try {
            int rescode = Integer.valueOf(errorInfo[1]);
            LogUtil.getUtils().d("reportPrivateAreaInfo -- rescode: " + errorInfo[1]);
            return rescode;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            LogUtil.getUtils().d("Convert to int error! errorInfo[1]: " + errorInfo[1]);
            return -2003;
        }
    }

    /**
     * Accepts decimal or 0x/0X-prefixed hexadecimal text: "0x1F" gives parseInt("1F", 16) = 31 and
     * "42" gives 42. A null argument throws NullPointerException, which the caller's catch turns
     * into ERROR_INSIDE_EXCEPTION.
     */
    private int getIntFromStr(String errorInfo) {
        if(errorInfo.startsWith("0x")||errorInfo.startsWith("0X")){
            return Integer.parseInt(errorInfo.substring(2), 16);  //指定的字符串的16进制形式转为int
        }
        return Integer.valueOf(errorInfo);
    }

    /**
     * Adapts the domain restore-key callback to the remote callback, so start and progress reports
     * flow to the caller while the use case runs. Each forward skips a null target and only prints
     * a RemoteException, so an unreachable caller does not throw back into the use case.
     */
    private class RestoreKeyCallBack implements  IUsecaseRestoreKeyCallBack{

        private IRestoreKeyCallBack restoreKeyCallBack;

        RestoreKeyCallBack(IRestoreKeyCallBack restoreKeyCallBack){
            this.restoreKeyCallBack=restoreKeyCallBack;
        }
        @Override
        public void onOperStart() {
            if(restoreKeyCallBack!=null){
                try {
                    restoreKeyCallBack.onOperStart();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onOperProgress(int i, int i1) {
            if(restoreKeyCallBack!=null){
                try {
                    restoreKeyCallBack.onOperProgress(i,i1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onOperComplete(int errorCode, String errorMsg) {
            if(restoreKeyCallBack!=null){
                try {
                    restoreKeyCallBack.onOperComplete(errorCode,errorMsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
