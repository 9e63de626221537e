/*
 * Runs the same offline large-data flow as the plain variant, but delegates to
 * DataEncDec.encLargeDataWithKey. The cached session key for the inherited userId, appId and
 * sessionId is fetched first. A nonzero status goes to callBack and is emitted, and the encryptor
 * is never called. With status 0, the key bytes, key version, the input and the header and data
 * outputs from bean are passed along with callBack. getHandleReturn wraps the same callBack.
 */
package com.ralvalor.kdc.domain.usecase.offline;

import android.os.RemoteException;
import android.util.Pair;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.KdcTransmitInput;
import com.ralvalor.kdc.KdcTransmitOutput;
import com.ralvalor.kdc.bean.KdcEncDataBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOfflineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.DataEncDec;
import com.ralvalor.kdc.domain.model.KdcDomainSessionKey;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnEncDecCallBack;

import rx.Observable;

public class OfflineEncryptLargeDataWithKeyUseCase extends KdcOfflineVerifyUseCase<Integer> {

    /**
     * Carries the source input and separate outputs for the encrypted header and the encrypted
     * data.
     */
    private final KdcEncDataBean bean;
    private final EncDecCallBack callBack;
    private final String sessionId;

    public OfflineEncryptLargeDataWithKeyUseCase(String appId, String sessionId, KdcEncDataBean bean,
            EncDecCallBack callBack) {
        this.bean = bean;
        this.callBack = callBack;
        // There is no appId field declared here, so this writes the inherited one used in the key
        // lookup.
        this.appId = appId;
        this.sessionId = sessionId;
    }

    @Override
    public Observable<Integer> exeUseCase() {
        // 获取离线会话密钥
        Pair<Integer, KdcDomainSessionKey> pair =
                KdcGetSessionKeyRepository.getInstance().getSessionKeyOffline(userId, appId,
                        sessionId, -1);

        if (pair.first != 0) {
            try {
                // The failure is reported with an empty message. A RemoteException is printed
                // only, and the status is still returned below.
                callBack.onComplete(pair.first, "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return Observable.just(pair.first);
        }

        // 获取到会话密钥
        byte[] sessionKeyPlain = pair.second.sessionKeyPlain;
        int sessionKeyVersion = pair.second.sessionKeyVersion;

        DataEncDec dataEncDec = new DataEncDec();
        // These are pulled from bean and forwarded unchanged. Nothing here closes them.
        KdcTransmitInput input = bean.sourceFileInput;
        KdcTransmitOutput outHead = bean.encryptHeadOutput;
        KdcTransmitOutput outData = bean.encryptDataOutput;
        // The result of this call is ignored. The use case emits 0 afterwards, so outcomes reach
        // the caller through callBack.
        dataEncDec.encLargeDataWithKey(appId, sessionId, sessionKeyVersion, sessionKeyPlain,
                input, outHead, outData, callBack);
        // 直接返回0表示成功
        return Observable.just(0);
    }

    @Override
    protected HandleReturn<Integer> getHandleReturn() {
        return HandleReturnEncDecCallBack.create(callBack);
    }
}
