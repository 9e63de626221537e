/*
 * Runs the same offline file encryption flow as the plain file use case, but hands the work to
 * FileEncDec.encFileWithKey instead of encFile. The cached session key is looked up for the
 * inherited userId, appId and sessionId. A nonzero status is pushed to callBack and emitted, and
 * nothing is encrypted. With status 0, the key bytes and key version go to the encryptor together
 * with the source, header and data descriptors from bean. callBack is the one channel shared by
 * the early-failure path, the encryptor and getHandleReturn.
 */
package com.ralvalor.kdc.domain.usecase.offline;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Pair;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.bean.KdcEncFileBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOfflineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.FileEncDec;
import com.ralvalor.kdc.domain.model.KdcDomainSessionKey;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnEncDecCallBack;

import rx.Observable;

public class OfflineEncryptFileWithKeyUseCase extends KdcOfflineVerifyUseCase<Integer> {
    private final String appId;
    private final String sessionId;
    private final KdcEncFileBean bean;
    /**
     * Shared by three paths: the early failure report, the call to encFileWithKey and the handler
     * made in getHandleReturn.
     */
    private final EncDecCallBack callBack;

    public OfflineEncryptFileWithKeyUseCase(String appId, String sessionId, KdcEncFileBean bean,
            EncDecCallBack callBack) {
        this.appId = appId;
        this.sessionId = sessionId;
        this.bean = bean;
        this.callBack = callBack;
    }


    @Override
    public Observable<Integer> exeUseCase() {
        // 获取离线会话密钥
        Pair<Integer, KdcDomainSessionKey> pair =
                KdcGetSessionKeyRepository.getInstance().getSessionKeyOffline(userId, appId,
                        sessionId, -1);

        if (pair.first != 0) {
            try {
                // The status is reported with an empty message. If the remote call throws, the
                // exception is printed and swallowed, and the same status is still emitted.
                callBack.onComplete(pair.first, "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return Observable.just(pair.first);
        }

        // 获取到会话密钥
        byte[] sessionKeyPlain = pair.second.sessionKeyPlain;
        int sessionKeyVersion = pair.second.sessionKeyVersion;

        // Source, encrypted header and encrypted data each have their own descriptor in bean. This
        // method only forwards them and never closes them.
        ParcelFileDescriptor srcFd = bean.sourceFileFd;
        ParcelFileDescriptor dstHeadFd = bean.encryptHeadFd;
        ParcelFileDescriptor dstDataFd = bean.encryptFileFd;

        // 执行文件加密
        FileEncDec fileEncDec = new FileEncDec();
        // This call's result is not used. The 0 emitted below does not depend on it, so encryption
        // outcomes travel through callBack.
        fileEncDec.encFileWithKey(appId, sessionId, sessionKeyVersion, sessionKeyPlain, srcFd, dstHeadFd,
                dstDataFd, callBack);

        // 直接返回0表示成功
        return Observable.just(0);
    }

    @Override
    protected HandleReturn<Integer> getHandleReturn() {
        return HandleReturnEncDecCallBack.create(callBack);
    }
}
