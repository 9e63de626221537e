/*
 * Decrypts a file with the encrypted file key carried in the bean, reading the encrypted-file
 * descriptor and writing the decrypted-file descriptor; results reach the caller through its
 * EncDecCallBack.
 */
package com.ralvalor.kdc.domain.usecase.online;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.bean.KdcDecFileBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.FileEncDec;
import com.ralvalor.kdc.domain.usecase.HandleReturnEncDecCallBack;

import rx.Observable;

public class DecryptFileWithKeyUseCase extends KdcOnlineVerifyUseCase<Integer> {

    /**
     * This class's own field, set from the constructor; exeUseCase passes it, not the inherited
     * appId, to decFileWithKey.
     */
    private final String appId;
    private final KdcDecFileBean bean;
    private final String sessionId;
    private final EncDecCallBack callBack;

    public DecryptFileWithKeyUseCase(String appId, String sessionId, KdcDecFileBean bean, EncDecCallBack callBack){
        this.appId = appId;
        this.sessionId = sessionId;
        this.bean = bean;
        this.callBack = callBack;
    }

    @Override
    public Observable<Integer> exeUseCase() {

        new FileEncDec().decFileWithKey(appId, userId, sessionId, bean.encryptFileFd, bean.decryptFileFd, bean.encFileKey, callBack, 1);

        // Emits 0 once decFileWithKey has been called; the decryption outcome is reported only
        // through callBack.
        return Observable.just(0);
    }

    @Override
    protected HandleReturn<Integer> getHandleReturn() {
        return HandleReturnEncDecCallBack.create(callBack);
    }
}
