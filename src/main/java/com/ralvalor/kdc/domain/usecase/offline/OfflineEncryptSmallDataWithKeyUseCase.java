/*
 * Encrypts an in-memory byte array offline with the session's cached key, and emits a
 * StringBytesBean carrying a status, a string and bytes. The key is looked up for the inherited
 * userId, appId and sessionId. A nonzero status is emitted right away, without calling the
 * encryptor. With status 0, DataEncDec.encDataWithKey returns a nested Pair, which is unpacked
 * into the bean. getHandleReturn uses a shared handler instance.
 */
package com.ralvalor.kdc.domain.usecase.offline;

import android.util.Pair;

import com.ralvalor.kdc.bean.StringBytesBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOfflineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.DataEncDec;
import com.ralvalor.kdc.domain.model.KdcDomainSessionKey;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnStringBytesBean;

import rx.Observable;

public class OfflineEncryptSmallDataWithKeyUseCase extends KdcOfflineVerifyUseCase<StringBytesBean> {
    private final String sessionId;
    private final byte[] data;

    public OfflineEncryptSmallDataWithKeyUseCase(String appId, String sessionId, byte[] data) {
        // appId is an inherited field, not declared in this class.
        this.appId = appId;
        this.sessionId = sessionId;
        this.data = data;
    }

    @Override
    public Observable<StringBytesBean> exeUseCase() {
        // 获取离线会话密钥
        Pair<Integer, KdcDomainSessionKey> pair =
                KdcGetSessionKeyRepository.getInstance().getSessionKeyOffline(userId, appId,
                        sessionId, -1);
        if (pair.first != 0) {
            // No encryption is attempted here. The bean holds the lookup status with an empty
            // string and null bytes.
            return Observable.just(StringBytesBean.create(pair.first, "", null));
        }

        // 获取到会话密钥
        byte[] sessionKeyPlain = pair.second.sessionKeyPlain;
        int sessionKeyVersion = pair.second.sessionKeyVersion;

        // 执行小数据加密
        DataEncDec dataEncDec = new DataEncDec();
        // The result's first member is the status. The second member pairs a string with the
        // output bytes.
        Pair<Integer, Pair<String, byte[]>> result = dataEncDec.encDataWithKey(appId, sessionId, sessionKeyVersion,
                sessionKeyPlain, data);
        // result.second must be non-null for any status encDataWithKey returns, because it is
        // dereferenced here without a check.
        return Observable.just(StringBytesBean.create(result.first, result.second.first, result.second.second));
    }

    @Override
    protected HandleReturn<StringBytesBean> getHandleReturn() {
        return HandleReturnStringBytesBean.getInstance();
    }
}
