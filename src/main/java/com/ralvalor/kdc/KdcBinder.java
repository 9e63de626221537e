/*
 * Exposes the online key service to client apps over Binder. Each IKdc call becomes one use case
 * object, is stamped with the caller's app id, uid and pid, and runs either synchronously, with
 * its value as the reply, or asynchronously, with the outcome going to the callback the client
 * passed in. One process-wide instance is created lazily by getInstance. Its constructor fills
 * KdcContextCache, so that cache holds a context from the first getInstance call onward.
 */
package com.ralvalor.kdc;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.bean.ConfigInfo;
import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.bean.KdcDecDataBean;
import com.ralvalor.kdc.bean.KdcDecFileBean;
import com.ralvalor.kdc.bean.KdcEncDataBean;
import com.ralvalor.kdc.bean.KdcEncFileBean;
import com.ralvalor.kdc.bean.StringBytesBean;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.domain.base.KdcUseCase;
import com.ralvalor.kdc.domain.usecase.online.AuthorizeSessionKeyUseCase;
import com.ralvalor.kdc.domain.usecase.online.CacheSessionKeyUseCase;
import com.ralvalor.kdc.domain.usecase.online.ClearCacheDataUseCase;
import com.ralvalor.kdc.domain.usecase.online.DecryptFileUseCase;
import com.ralvalor.kdc.domain.usecase.online.DecryptFileWithKeyUseCase;
import com.ralvalor.kdc.domain.usecase.online.DecryptLargeDataUseCase;
import com.ralvalor.kdc.domain.usecase.online.DecryptLargeDataWithKeyUseCase;
import com.ralvalor.kdc.domain.usecase.online.DecryptSmallDataUseCase;
import com.ralvalor.kdc.domain.usecase.online.DecryptSmallDataWithKeyUseCase;
import com.ralvalor.kdc.domain.usecase.online.EncryptFileUseCase;
import com.ralvalor.kdc.domain.usecase.online.EncryptFileWithKeyUseCase;
import com.ralvalor.kdc.domain.usecase.online.EncryptLargeDataUseCase;
import com.ralvalor.kdc.domain.usecase.online.EncryptLargeDataWithKeyUseCase;
import com.ralvalor.kdc.domain.usecase.online.EncryptSmallDataUseCase;
import com.ralvalor.kdc.domain.usecase.online.EncryptSmallDataWithKeyUseCase;
import com.ralvalor.kdc.domain.usecase.online.IsCacheSessionKeyUseCase;
import com.ralvalor.kdc.domain.usecase.online.JudgeIsEncryptDataUseCase;
import com.ralvalor.kdc.domain.usecase.online.JudgeIsEncryptFileUseCase;
import com.ralvalor.kdc.domain.usecase.online.KdcGetChallengeUseCase;
import com.ralvalor.kdc.domain.usecase.online.KdcInitUseCase;
import com.ralvalor.kdc.domain.usecase.online.RefreshAuthorityUseCase;
import com.ralvalor.kdc.domain.usecase.online.TransformKeyUseCase;

/**
 * Binder entry point for IKdc, handed out by KdcProvider (GetBinder). Every call reads the caller's
 * uid and pid on the incoming binder thread and hands the work to a use case: the calls with a
 * result run it synchronously, those with a callback run it asynchronously.
 */
public class KdcBinder extends IKdc.Stub {

    /**
     * Application context when one is available, kept for as long as the singleton lives.
     */
    private Context context;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a binder whose constructor has not finished.
     */
    private static volatile KdcBinder instance;
    /**
     * Sent by the client library under "SendClientProxy".
     */
    private Messenger clientMessenger;

    private KdcBinder(Context context) {
        // The application context is preferred because this singleton outlives the component that
        // passed context in, and holding that component would keep it alive. When
        // getApplicationContext returns null, the given context is kept instead.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        // Runs inside the constructor, so the cache is set before getInstance can return the
        // binder to anyone.
        KdcContextCache.setContext(this.context);
    }

    /**
     * Only the first call's context is used; once the instance exists, later context arguments are
     * ignored. The outer check skips the lock on the common path, and the inner check stops two
     * threads that both saw null from building two binders.
     */
    public static KdcBinder getInstance(Context context) {
        if (null == instance) {
            synchronized (KdcBinder.class) {
                if (null == instance) {
                    instance = new KdcBinder(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Bundle callMethod(Bundle args) {
        Bundle ret = new Bundle();
        // Only "SendClientProxy" is understood, and it answers ret 0. A null bundle, a missing
        // method name or any other name answers -10008. A null "messenger" binder still answers 0
        // and leaves the stored Messenger unchanged, while a second valid call replaces it.
        if (args != null && "SendClientProxy".equals(args.getString("method"))) {
            IBinder messenger = args.getBinder("messenger");
            if (messenger != null) {
                clientMessenger = new Messenger(messenger);
            }
            ret.putInt("ret", 0);
            return ret;
        }
        ret.putInt("ret", -10008);
        return ret;
    }

    @Override
    public String getInitChallenge(ClientToken token, String[] arrayErrorOutput) throws RemoteException {
        // Unlike the other calls, the uid and pid go straight into the use case constructor
        // instead of through sync, but they are still read here on the binder thread.
        return new KdcGetChallengeUseCase(token, Binder.getCallingUid(), Binder.getCallingPid(),
                arrayErrorOutput).exeSync();
    }

    @Override
    public void init(ClientToken token, ConfigInfo config, KdcInitCallBack kdcInitCb, String[] arrayErrorOutput) {
        // Parameters are checked before any use case is built, so an invalid request gets its
        // failure through the callback and no initialization starts. The array needs at least four
        // slots: the codes go in the first two and the text in the last two, otherwise the writes
        // below throw ArrayIndexOutOfBoundsException.
        if (!KdcInitUseCase.isInitParamValid(token, config)) {
            arrayErrorOutput[0] = "-10007";
            arrayErrorOutput[1] = "-10007";
            arrayErrorOutput[2] = "param invalid";
            arrayErrorOutput[3] = "param invalid";
            try {
                // A RemoteException means the callback could not be delivered, for example because
                // the client process died. It is only logged, and init returns without reporting
                // anything else.
                kdcInitCb.onInitError(arrayErrorOutput);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
        // For valid input, init returns as soon as the use case has been started; the outcome
        // reaches the client only through kdcInitCb.
        new KdcInitUseCase(token, config, kdcInitCb, arrayErrorOutput, Binder.getCallingUid(),
                Binder.getCallingPid()).exeAsync();
    }

    @Override
    public IntBytesBean encryptSmallData(String appId, String strProtectKeyIndex, byte[] bytesPlainData) {
        // Small-data calls return their result in the binder reply, so the caller's thread stays
        // blocked until the use case has finished.
        return sync(new EncryptSmallDataUseCase(appId, strProtectKeyIndex, bytesPlainData), appId);
    }

    @Override
    public IntBytesBean decryptSmallData(String appId, String strProtectKeyIndex, byte[] bytesCipherData) {
        return sync(new DecryptSmallDataUseCase(appId, strProtectKeyIndex, bytesCipherData), appId);
    }

    @Override
    public StringBytesBean encryptSmallDataWithKey(String appId, String sessionKeyIndex, byte[] bytesPlainData) {
        return sync(new EncryptSmallDataWithKeyUseCase(appId, sessionKeyIndex, bytesPlainData), appId);
    }

    @Override
    public IntBytesBean decryptSmallDataWithKey(String appId, String sessionKeyIndex, String encKey, byte[] bytesCipherData) {
        return sync(new DecryptSmallDataWithKeyUseCase(appId, sessionKeyIndex, encKey, bytesCipherData), appId);
    }

    @Override
    public void encryptLargeData(String appId, String strProtectKeyIndex, KdcEncDataBean plainData, EncDecCallBack encDecCallBack) {
        // Large-data and file calls return to the client at once; the result goes to
        // encDecCallBack, which is handed to the use case.
        async(new EncryptLargeDataUseCase(appId, strProtectKeyIndex, plainData, encDecCallBack), appId);
    }

    @Override
    public void encryptLargeDataWithKey(String appId, String sessionKeyIndex, KdcEncDataBean plainData, EncDecCallBack encDecCallBack) {
        async(new EncryptLargeDataWithKeyUseCase(appId, sessionKeyIndex, plainData, encDecCallBack), appId);
    }

    @Override
    public void decryptLargeData(String appId, String strProtectKeyIndex, KdcDecDataBean cipherData, EncDecCallBack encDecCallBack) {
        async(new DecryptLargeDataUseCase(appId, strProtectKeyIndex, cipherData, encDecCallBack), appId);
    }

    @Override
    public void decryptLargeDataWithKey(String appId, String sessionKeyIndex, KdcDecDataBean cipherData, EncDecCallBack encDecCallBack) {
        async(new DecryptLargeDataWithKeyUseCase(appId, sessionKeyIndex, cipherData, encDecCallBack), appId);
    }

    @Override
    public void encryptFile(String appId, String strProtectKeyIndex, KdcEncFileBean encFileBean, EncDecCallBack encDecCallBack) {
        async(new EncryptFileUseCase(appId, strProtectKeyIndex, encFileBean, encDecCallBack), appId);
    }

    @Override
    public void decryptFile(String appId, String strProtectKeyIndex, KdcDecFileBean decFileBean, EncDecCallBack encDecCallBack) {
        async(new DecryptFileUseCase(appId, strProtectKeyIndex, decFileBean, encDecCallBack), appId);
    }

    @Override
    public void encryptFileWithKey(String appId, String sessionKeyIndex, KdcEncFileBean encFileBean, EncDecCallBack encDecCallBack) {
        async(new EncryptFileWithKeyUseCase(appId, sessionKeyIndex, encFileBean, encDecCallBack), appId);
    }

    @Override
    public void decryptFileWithKey(String appId, String sessionKeyIndex, KdcDecFileBean decFileBean, EncDecCallBack encDecCallBack) {
        async(new DecryptFileWithKeyUseCase(appId, sessionKeyIndex, decFileBean, encDecCallBack), appId);
    }

    @Override
    public String isCacheSessionKey(String appId, String sessionKeyIndex) {
        // From here on, appId reaches the use case only through sync and not through its
        // constructor.
        return sync(new IsCacheSessionKeyUseCase(sessionKeyIndex), appId);
    }

    @Override
    public String judgeIsEncryptData(String appId, byte[] bytesData) {
        return sync(new JudgeIsEncryptDataUseCase(bytesData), appId);
    }

    @Override
    public String judgeIsEncryptFile(String appId, ParcelFileDescriptor inputFd) {
        return sync(new JudgeIsEncryptFileUseCase(inputFd), appId);
    }

    @Override
    public String refresh(String appId) {
        return sync(new RefreshAuthorityUseCase(), appId);
    }

    @Override
    public String transformKey(String appId, String fromSessionId, String toSessionId, String encFileKeyOld) {
        return sync(new TransformKeyUseCase(fromSessionId, toSessionId, encFileKeyOld), appId);
    }

    @Override
    public String authorizeSessionKey(String appId, String sessionId, String authCode, String randomStr) {
        return sync(new AuthorizeSessionKeyUseCase(sessionId, authCode, randomStr), appId);
    }

    @Override
    public String clearCacheData(String appId) {
        return sync(new ClearCacheDataUseCase(), appId);
    }

    @Override
    public String cacheAllVersionSessionKey(String appId, String sessionId, String authCode, String randomStr) {
        return sync(new CacheSessionKeyUseCase(sessionId, authCode, randomStr), appId);
    }

    /**
     * The caller's ids must be read here, inside the binder transaction; on the use case's
     * thread they would be this process's own.
     */
    private <T> T sync(KdcUseCase<T> useCase, String appId) {
        // The identity has to be set before exeSync; if these two lines were swapped, the use case
        // would run before it knows who is calling.
        useCase.appId(appId, Binder.getCallingUid(), Binder.getCallingPid());
        return useCase.exeSync();
    }

    /**
     * Only Integer use cases go through this path. Nothing is returned to the binder caller, who
     * hears the result through the callback held by the use case.
     */
    private void async(KdcUseCase<Integer> useCase, String appId) {
        useCase.appId(appId, Binder.getCallingUid(), Binder.getCallingPid());
        useCase.exeAsync();
    }
}
