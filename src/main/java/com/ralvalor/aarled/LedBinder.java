/*
 * Serves the ILed binder interface from one process-wide instance: each incoming call records the
 * caller's uid, pid and package name in LedAppCache, then hands the request to a use-case object.
 * The four typed methods build the plain encrypt and decrypt use cases, which start asynchronously
 * and report back through an EncDecCallBack. callMethod reads a Bundle whose "method" entry
 * selects getCardInfo or one of the Simple* use cases, which also take a raw key. getCardInfo runs
 * synchronously and returns its own Bundle. Rejected requests get -10008 under "ret".
 */
package com.ralvalor.aarled;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;

import com.ralvalor.aarled.cache.LedAppCache;
import com.ralvalor.aarled.domain.usecase.DecryptDataUseCase;
import com.ralvalor.aarled.domain.usecase.DecryptFileUseCase;
import com.ralvalor.aarled.domain.usecase.EncryptDataUseCase;
import com.ralvalor.aarled.domain.usecase.EncryptFileUseCase;
import com.ralvalor.aarled.domain.usecase.GetCardInfoUseCase;
import com.ralvalor.aarled.domain.usecase.LedUseCase;
import com.ralvalor.aarled.domain.usecase.SimpleDecryptDataUseCase;
import com.ralvalor.aarled.domain.usecase.SimpleDecryptFileUseCase;
import com.ralvalor.aarled.domain.usecase.SimpleEncryptDataUseCase;
import com.ralvalor.aarled.domain.usecase.SimpleEncryptFileUseCase;
import com.ralvalor.base.provider.FunProvider;
import com.ralvalor.led.EncDecCallBack;
import com.ralvalor.led.ILed;
import com.ralvalor.led.bean.LedDecDataBean;
import com.ralvalor.led.bean.LedDecFileBean;
import com.ralvalor.led.bean.LedEncDataBean;
import com.ralvalor.led.bean.LedEncFileBean;

public class LedBinder extends ILed.Stub {

    /**
     * Holds the application context where one exists, and is passed to every use case through
     * appId.
     */
    private Context context;
    private static LedBinder instance;

    private LedBinder(Context context) {
        // Prefers the application context so the long-lived singleton does not keep a
        // shorter-lived context, and falls back to the given one when getApplicationContext
        // returns null.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        // Shares the same context with the cache singleton, so LedAppCache.getContext is null
        // until the first binder has been built.
        LedAppCache.getInstance().setContext(this.context);
    }

    /**
     * 获取Led Binder（单例）
     * @param context android context
     * @return LedBinder
     */
    public static LedBinder getInstance(Context context) {
        // Only the context from the first call is used; later calls return the existing instance
        // and ignore their argument.
        if (null == instance) {
            synchronized (LedBinder.class) {
                if (null == instance) {
                    instance = new LedBinder(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Bundle callMethod(Bundle param) {
        Bundle ret = new Bundle();
        if (param == null) {
            // The null bundle and the missing "method" key both give the same -10008 reply.
            ret.putInt("ret", -10008);
            return ret;
        }
        // The class loader must be set before handleMethod calls getParcelable so the bean classes
        // can be unmarshalled. Each call replaces the previous one, so the loader left in place is
        // LedDecFileBean's.
        param.setClassLoader(LedEncDataBean.class.getClassLoader());
        param.setClassLoader(LedDecDataBean.class.getClassLoader());
        param.setClassLoader(LedEncFileBean.class.getClassLoader());
        param.setClassLoader(LedDecFileBean.class.getClassLoader());

        if (param.containsKey("method")) {
            return handleMethod(param);
        } else {
            ret.putInt("ret", -10008);
            return ret;
        }
    }

    @Override
    public int encryptData(LedEncDataBean data, EncDecCallBack callBack) {
        EncryptDataUseCase useCase = new EncryptDataUseCase(data, callBack);
        exe(useCase);
        // The 0 only means the use case was started, because exe runs it asynchronously; the
        // result reaches the caller through callBack.
        return 0;
    }

    @Override
    public int decryptData(LedDecDataBean data, EncDecCallBack callBack) {
        DecryptDataUseCase useCase = new DecryptDataUseCase(data, callBack);
        exe(useCase);
        return 0;
    }

    @Override
    public int encryptFile(LedEncFileBean ledEncFileBean, EncDecCallBack callBack) {
        EncryptFileUseCase useCase = new EncryptFileUseCase(ledEncFileBean, callBack);
        exe(useCase);
        return 0;
    }

    @Override
    public int decryptFile(LedDecFileBean ledDecFileBean, EncDecCallBack callBack) {

        DecryptFileUseCase useCase = new DecryptFileUseCase(ledDecFileBean, callBack);
        exe(useCase);
        return 0;
    }

    private Bundle getCardInfo() {
        GetCardInfoUseCase useCase = new GetCardInfoUseCase();
        // Binder.getCallingUid and getCallingPid give the IPC caller only while this thread is
        // handling the incoming transaction, so they are read here before the use case runs.
        int uid = Binder.getCallingUid();
        int pid = Binder.getCallingPid();
        // FunProvider noted the caller's package when it handed out this binder.
        LedAppCache.getInstance().setPkgName(FunProvider.getPkgName(uid, pid), uid, pid);
        useCase.appId(this.context, uid, pid);
        // Unlike exe, this blocks the binder thread until the use case finishes and returns its
        // Bundle to the caller unchanged.
        return useCase.exeSync();
    }

    /**
     * Shared by every asynchronous path: it records the caller's package name under "uid_pid" and
     * passes the same identity to the use case before starting it. setPkgName skips an empty name
     * and keeps any earlier entry.
     */
    private void exe(LedUseCase useCase) {
        int uid = Binder.getCallingUid();
        int pid = Binder.getCallingPid();
        LedAppCache.getInstance().setPkgName(FunProvider.getPkgName(uid, pid), uid, pid);
        useCase.appId(this.context, uid, pid);
        useCase.exeAsync();
    }

    /**
     * Only version 2 is handled for the four crypt methods. getInt returns 0 when "version" is
     * absent, so a Bundle with "method" "encryptData" and no version, or with version 1, falls
     * through to -10008, as does any unknown method name.
     */
    private Bundle handleMethod(Bundle param) {
        String methodName = param.getString("method");
        if ("getCardInfo".equals(methodName)) {
            return getCardInfo();
        } else if ("encryptData".equals(methodName)) {
            int version = param.getInt("version");
            if (version == 2) {
                byte[] key = param.getByteArray("key");
                LedEncDataBean encDataBean = param.getParcelable("LedEncDataBean");
                // The callback arrives as a raw IBinder in the Bundle, and asInterface wraps it in
                // an EncDecCallBack the use case can call.
                EncDecCallBack callBack = EncDecCallBack.Stub.asInterface(param.getBinder("callBack"));
                SimpleEncryptDataUseCase useCase = new SimpleEncryptDataUseCase(key, encDataBean, callBack);
                exe(useCase);
                Bundle ret = new Bundle();
                // As with the typed methods, 0 means the use case was started, not that encryption
                // succeeded.
                ret.putInt("ret", 0);
                return ret;
            }
        } else if ("decryptData".equals(methodName)) {
            int version = param.getInt("version");
            if (version == 2) {
                byte[] key = param.getByteArray("key");
                LedDecDataBean decDataBean = param.getParcelable("LedDecDataBean");
                EncDecCallBack callBack = EncDecCallBack.Stub.asInterface(param.getBinder("callBack"));
                SimpleDecryptDataUseCase useCase = new SimpleDecryptDataUseCase(key, decDataBean, callBack);
                exe(useCase);
                Bundle ret = new Bundle();
                ret.putInt("ret", 0);
                return ret;
            }
        } else if ("encryptFile".equals(methodName)) {
            int version = param.getInt("version");
            if (version == 2) {
                byte[] key = param.getByteArray("key");
                LedEncFileBean encFileBean = param.getParcelable("LedEncFileBean");
                EncDecCallBack callBack = EncDecCallBack.Stub.asInterface(param.getBinder("callBack"));
                SimpleEncryptFileUseCase useCase = new SimpleEncryptFileUseCase(key, encFileBean, callBack);
                exe(useCase);
                Bundle ret = new Bundle();
                ret.putInt("ret", 0);
                return ret;
            }
        } else if ("decryptFile".equals(methodName)) {
            int version = param.getInt("version");
            if (version == 2) {
                byte[] key = param.getByteArray("key");
                LedDecFileBean decFileBean = param.getParcelable("LedDecFileBean");
                EncDecCallBack callBack = EncDecCallBack.Stub.asInterface(param.getBinder("callBack"));
                SimpleDecryptFileUseCase useCase = new SimpleDecryptFileUseCase(key, decFileBean, callBack);
                exe(useCase);
                Bundle ret = new Bundle();
                ret.putInt("ret", 0);
                return ret;
            }
        }
        Bundle ret = new Bundle();
        ret.putInt("ret", -10008);
        return ret;
    }
}
