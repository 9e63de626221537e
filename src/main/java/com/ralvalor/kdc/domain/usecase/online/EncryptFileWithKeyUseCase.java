/*
 * Encrypts a source file for a session through FileEncDec.encFileWithKey, writing a header and the
 * encrypted body to two separate descriptors. exeUseCase first looks up the current session key
 * for the user, app and session. On failure it notifies the callback with the error code and emits
 * that code. Otherwise it passes the plain key and its version on, and the result comes back
 * through the same callback.
 */
package com.ralvalor.kdc.domain.usecase.online;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Pair;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.bean.KdcEncFileBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.FileEncDec;
import com.ralvalor.kdc.domain.model.KdcDomainSessionKey;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnEncDecCallBack;

import rx.Observable;

public class EncryptFileWithKeyUseCase extends KdcOnlineVerifyUseCase<Integer> {

    private final String appId;
    private final KdcEncFileBean bean;
    private final String sessionId;
    private final EncDecCallBack callBack;

    public EncryptFileWithKeyUseCase(String appId ,String sessionId ,KdcEncFileBean bean ,EncDecCallBack callBack){
        this.appId = appId;
        this.sessionId = sessionId;
        this.bean = bean;
        this.callBack = callBack;
    }

    @Override
    public Observable<Integer> exeUseCase() {

        //获取当前会话密钥
        Pair<Integer,KdcDomainSessionKey> sessionKeyResult = KdcGetSessionKeyRepository.getInstance().getSessionKey(userId ,appId ,sessionId ,-1);
        if(sessionKeyResult.first != 0){
            try {
                // The callback gets the failure code with an empty message; a RemoteException here
                // is only printed, and the code is still emitted.
                callBack.onComplete(sessionKeyResult.first,"");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return Observable.just(sessionKeyResult.first);
        }

        //最终获取便是 SessionKey 明文 和 版本号
        byte[] sessionKeyPlain = sessionKeyResult.second.sessionKeyPlain;
        int sessionKeyVersion = sessionKeyResult.second.sessionKeyVersion;

        //从用户传入的 bean 中 取出加密使用的三个文件描述符
        ParcelFileDescriptor sourceFileFd = bean.sourceFileFd;
        ParcelFileDescriptor encryptHeadFd = bean.encryptHeadFd;
        ParcelFileDescriptor encryptFileFd = bean.encryptFileFd;

        //进行实际的加密操作 结果通过回调通知给用户
        new FileEncDec().encFileWithKey(appId ,sessionId,sessionKeyVersion,sessionKeyPlain,sourceFileFd,encryptHeadFd,encryptFileFd,callBack);

        // 0 only means the session-key lookup succeeded and encFileWithKey was called; the
        // encryption outcome goes through callBack.
        return Observable.just(0);
    }

    @Override
    protected HandleReturn<Integer> getHandleReturn() {
        return HandleReturnEncDecCallBack.create(callBack);
    }

}
