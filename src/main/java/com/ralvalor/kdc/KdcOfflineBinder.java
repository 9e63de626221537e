/*
 * Exposes the offline key service. Clients first call init, which verifies a client token and
 * turns it into a stored offline ticket plus an access token. They then encrypt or decrypt data
 * and files. Encryption goes through dedicated offline use case classes. Each decryption method
 * builds an anonymous OfflineUseCase around DataEncDec or FileEncDec, always passing
 * FileEncDec.TYPE_OFFLINE. Every use case gets appId and the caller's uid and pid through sync or
 * async before it runs, and a single lazily created instance fills KdcContextCache with its
 * context.
 */
package com.ralvalor.kdc;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.bean.KdcDecDataBean;
import com.ralvalor.kdc.bean.KdcDecFileBean;
import com.ralvalor.kdc.bean.KdcEncDataBean;
import com.ralvalor.kdc.bean.KdcEncFileBean;
import com.ralvalor.kdc.bean.StringBytesBean;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOfflineVerifyUseCase;
import com.ralvalor.kdc.domain.base.KdcUseCase;
import com.ralvalor.kdc.domain.encdec.business.DataEncDec;
import com.ralvalor.kdc.domain.encdec.business.FileEncDec;
import com.ralvalor.kdc.domain.model.KdcOfflineTicketInfo;
import com.ralvalor.kdc.domain.repository.KdcInitRepository;
import com.ralvalor.kdc.domain.repository.KdcOfflineInitRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnEncDecCallBack;
import com.ralvalor.kdc.domain.usecase.HandleReturnIntBytesBean;
import com.ralvalor.kdc.domain.usecase.offline.OfflineEncryptFileUseCase;
import com.ralvalor.kdc.domain.usecase.offline.OfflineEncryptFileWithKeyUseCase;
import com.ralvalor.kdc.domain.usecase.offline.OfflineEncryptLargeDataUseCase;
import com.ralvalor.kdc.domain.usecase.offline.OfflineEncryptLargeDataWithKeyUseCase;
import com.ralvalor.kdc.domain.usecase.offline.OfflineEncryptSmallDataUseCase;
import com.ralvalor.kdc.domain.usecase.offline.OfflineEncryptSmallDataWithKeyUseCase;

import rx.Observable;
import rx.functions.Action1;

/**
 * Binder entry point for IKdcOffline, handed out by KdcProvider (GetOfflineBinder). Encryption
 * runs the offline use cases; decryption runs DataEncDec and FileEncDec with the offline key
 * lookup, after the same offline ticket and package checks.
 */
public class KdcOfflineBinder extends IKdcOffline.Stub {

    private Context context;
    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile KdcOfflineBinder instance;
    /**
     * Sent by the client library under "SendClientProxy".
     */
    private Messenger clientMessenger;

    private KdcOfflineBinder(Context context) {
        // Prefers the application context so the singleton does not keep the calling component
        // alive, and falls back to the given context when that is null.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        KdcContextCache.setContext(this.context);
    }

    /**
     * Once the instance exists, later context arguments are ignored.
     */
    public static KdcOfflineBinder getInstance(Context context) {
        if (null == instance) {
            synchronized (KdcOfflineBinder.class) {
                if (null == instance) {
                    instance = new KdcOfflineBinder(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Bundle callMethod(Bundle args) {
        Bundle ret = new Bundle();
        // Same rules as the online binder: only "SendClientProxy" answers 0, everything else
        // answers -10008, and a null messenger binder leaves the stored Messenger unchanged.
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

    /**
     * Verifies the PIN and the client token, then creates the offline ticket for the user given
     * as kdcTokenData and reports the offline access token.
     */
    @Override
    public void init(final ClientToken token, String kdcTokenData, final KdcOfflineInitCallBack callBack) {
        // The outer catch covers only callbacks made directly in this method. The two Action1
        // handlers below catch their own RemoteException, because Action1.call cannot throw a
        // checked exception.
        try {
            // The checks run in a fixed order, and each failure ends init. Missing token parts or
            // an empty kdcTokenData give -10007. A non-zero beforeInit returns with no further
            // callback from this method. A RuntimeException during the signature check gives
            // -10000, and a non-zero verification result gives -10004.
            if (token == null || token.getKdc_data() == null || token.getToken_data() == null
                    || kdcTokenData == null || kdcTokenData.isEmpty()) {
                callBack.onInitError(-10007, "param invalid");
                return;
            }
            // Singleton shared by the checks and by both result handlers below.
            final KdcOfflineInitRepository repository = KdcOfflineInitRepository.getInstance();
            if (repository.beforeInit(callBack) != 0) {
                return;
            }
            final String appId = token.getKdc_data().getAppId();
            int verified;
            try {
                // The caller's uid and pid are read here on the binder thread, before subscribe
                // hands work to the ticket observable.
                verified = KdcInitRepository.getInstance().verifyTokenSignatureAtLocal(appId,
                        Binder.getCallingUid(), Binder.getCallingPid(), token);
            } catch (RuntimeException e) {
                callBack.onInitError(-10000, "inner exception");
                return;
            }
            if (verified != 0) {
                callBack.onInitError(-10004, "verify token failed");
                return;
            }
            // Which thread runs these handlers depends on the observable that createOfflineTicket
            // returns.
            repository.createOfflineTicket(appId, kdcTokenData).subscribe(new Action1<KdcOfflineTicketInfo>() {
                @Override
                public void call(KdcOfflineTicketInfo ticketInfo) {
                    // The ticket and the client token are saved before success is reported, so
                    // both are stored by the time onInitComplete reaches the client.
                    repository.saveOfflineTicket(ticketInfo);
                    repository.saveAppToken(appId, token);
                    try {
                        callBack.onInitComplete(repository.createAccessToken(ticketInfo, token));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    try {
                        // Any error from ticket creation reaches the client only as -10000,
                        // without its detail.
                        callBack.onInitError(-10000, "inner exception");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IntBytesBean encryptSmallData(String appId, String userId, byte[] bytesPlainData) {
        // Encryption uses the offline use case classes, which take appId and userId in their
        // constructors.
        return sync(new OfflineEncryptSmallDataUseCase(appId, userId, bytesPlainData), appId);
    }

    @Override
    public IntBytesBean decryptSmallData(final String appId, final String userId, final byte[] bytesCipherData) {
        // The shared HandleReturnIntBytesBean instance turns the result into the reply.
        // this.userId is the field inherited from KdcOfflineVerifyUseCase.
        return sync(new OfflineUseCase<IntBytesBean>(HandleReturnIntBytesBean.getInstance()) {
            @Override
            public Observable<IntBytesBean> exeUseCase() {
                // Observable.just evaluates its argument eagerly, so decSmallData has finished
                // before exeUseCase returns the Observable.
                return Observable.just(new DataEncDec().decSmallData(appId, this.userId, userId,
                        bytesCipherData, FileEncDec.TYPE_OFFLINE));
            }
        }, appId);
    }

    @Override
    public StringBytesBean encryptSmallDataWithKey(String appId, String userId, byte[] bytesPlainData) {
        return sync(new OfflineEncryptSmallDataWithKeyUseCase(appId, userId, bytesPlainData), appId);
    }

    @Override
    public IntBytesBean decryptSmallDataWithKey(final String appId, final String userId, final String encKey, final byte[] bytesCipherData) {
        return sync(new OfflineUseCase<IntBytesBean>(HandleReturnIntBytesBean.getInstance()) {
            @Override
            public Observable<IntBytesBean> exeUseCase() {
                // Same as decryptSmallData, with encKey passed through as well.
                return Observable.just(new DataEncDec().decSmallDataWithKey(appId, this.userId, userId,
                        encKey, bytesCipherData, FileEncDec.TYPE_OFFLINE));
            }
        }, appId);
    }

    @Override
    public void encryptLargeData(String appId, String userId, KdcEncDataBean plainData, EncDecCallBack encDecCallBack) {
        async(new OfflineEncryptLargeDataUseCase(appId, userId, plainData, encDecCallBack), appId);
    }

    @Override
    public void encryptLargeDataWithKey(String appId, String userId, KdcEncDataBean plainData, EncDecCallBack encDecCallBack) {
        async(new OfflineEncryptLargeDataWithKeyUseCase(appId, userId, plainData, encDecCallBack), appId);
    }

    @Override
    public void decryptLargeData(final String appId, final String userId, final KdcDecDataBean cipherData, final EncDecCallBack encDecCallBack) {
        // The handler is built around this call's own encDecCallBack, so each request reports to
        // its own client.
        async(new OfflineUseCase<Integer>(HandleReturnEncDecCallBack.create(encDecCallBack)) {
            @Override
            public Observable<Integer> exeUseCase() {
                // encDecCallBack is passed on to decLargeData. The 0 emitted afterwards is fixed
                // and does not reflect the decryption outcome.
                new DataEncDec().decLargeData(appId, this.userId, userId, cipherData.encryptFileFd,
                        cipherData.decryptFileFd, encDecCallBack, FileEncDec.TYPE_OFFLINE);
                return Observable.just(0);
            }
        }, appId);
    }

    @Override
    public void decryptLargeDataWithKey(final String appId, final String userId, final KdcDecDataBean cipherData, final EncDecCallBack encDecCallBack) {
        async(new OfflineUseCase<Integer>(HandleReturnEncDecCallBack.create(encDecCallBack)) {
            @Override
            public Observable<Integer> exeUseCase() {
                // Same as decryptLargeData, with the bean's encFileKey added.
                new DataEncDec().decLargeDataWithKey(appId, this.userId, userId, cipherData.encryptFileFd,
                        cipherData.decryptFileFd, cipherData.encFileKey, encDecCallBack, FileEncDec.TYPE_OFFLINE);
                return Observable.just(0);
            }
        }, appId);
    }

    @Override
    public void encryptFile(String appId, String userId, KdcEncFileBean encFileBean, EncDecCallBack encDecCallBack) {
        async(new OfflineEncryptFileUseCase(appId, userId, encFileBean, encDecCallBack), appId);
    }

    @Override
    public void encryptFileWithKey(String appId, String userId, KdcEncFileBean encFileBean, EncDecCallBack encDecCallBack) {
        async(new OfflineEncryptFileWithKeyUseCase(appId, userId, encFileBean, encDecCallBack), appId);
    }

    @Override
    public void decryptFile(final String appId, final String userId, final KdcDecFileBean decFileBean, final EncDecCallBack encDecCallBack) {
        async(new OfflineUseCase<Integer>(HandleReturnEncDecCallBack.create(encDecCallBack)) {
            @Override
            public Observable<Integer> exeUseCase() {
                // Same shape as the large-data case, but runs FileEncDec.decFile on the bean's two
                // descriptors.
                new FileEncDec().decFile(appId, this.userId, userId, decFileBean.encryptFileFd,
                        decFileBean.decryptFileFd, encDecCallBack, FileEncDec.TYPE_OFFLINE);
                return Observable.just(0);
            }
        }, appId);
    }

    @Override
    public void decryptFileWithKey(final String appId, final String userId, final KdcDecFileBean decFileBean, final EncDecCallBack encDecCallBack) {
        async(new OfflineUseCase<Integer>(HandleReturnEncDecCallBack.create(encDecCallBack)) {
            @Override
            public Observable<Integer> exeUseCase() {
                // File variant that also passes the bean's encFileKey.
                new FileEncDec().decFileWithKey(appId, this.userId, userId, decFileBean.encryptFileFd,
                        decFileBean.decryptFileFd, decFileBean.encFileKey, encDecCallBack, FileEncDec.TYPE_OFFLINE);
                return Observable.just(0);
            }
        }, appId);
    }

    /**
     * The caller's ids must be read here, inside the binder transaction.
     */
    private <T> T sync(KdcUseCase<T> useCase, String appId) {
        // The identity must be set before exeSync runs.
        useCase.appId(appId, Binder.getCallingUid(), Binder.getCallingPid());
        return useCase.exeSync();
    }

    private void async(KdcUseCase<Integer> useCase, String appId) {
        // Only Integer use cases go through this path. The binder call returns nothing, and the
        // outcome goes to the callback held by the use case.
        useCase.appId(appId, Binder.getCallingUid(), Binder.getCallingPid());
        useCase.exeAsync();
    }

    /**
     * Offline decryption: the offline ticket check of the base class sets userId.
     */
    private abstract static class OfflineUseCase<T> extends KdcOfflineVerifyUseCase<T> {
        /**
         * Set once in the constructor. getHandleReturn gives the base class this same object for
         * every request, so each decryption method chooses how its result is returned simply by
         * what it passes in.
         */
        private final HandleReturn<T> handleReturn;

        OfflineUseCase(HandleReturn<T> handleReturn) {
            this.handleReturn = handleReturn;
        }

        @Override
        protected HandleReturn<T> getHandleReturn() {
            return handleReturn;
        }
    }
}
