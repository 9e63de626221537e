/*
 * Encrypts a byte array held in memory offline, using the session's cached key, and emits the
 * outcome as an IntBytesBean rather than through a callback. The key is looked up for the
 * inherited userId, appId and sessionId. With status 0, the key bytes and version are passed to
 * DataEncDec.enc, and its bean is emitted as returned. getHandleReturn uses a shared handler
 * instance instead of one built per call.
 */
package com.ralvalor.kdc.domain.usecase.offline;

import android.util.Pair;

import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOfflineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.DataEncDec;
import com.ralvalor.kdc.domain.model.KdcDomainSessionKey;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnIntBytesBean;

import rx.Observable;

public class OfflineEncryptSmallDataUseCase extends KdcOfflineVerifyUseCase<IntBytesBean> {
    private final String sessionId;
    /**
     * Plaintext to encrypt. It is stored as passed and handed to DataEncDec.enc without being
     * copied here.
     */
    private final byte[] data;

    public OfflineEncryptSmallDataUseCase(String appId, String sessionId, byte[] data) {
        // appId is inherited, not declared here, and it feeds the key lookup.
        this.appId = appId;
        this.sessionId = sessionId;
        this.data = data;
    }

    @Override
    public Observable<IntBytesBean> exeUseCase() {
        // 获取离线会话密钥
        Pair<Integer, KdcDomainSessionKey> pair =
                KdcGetSessionKeyRepository.getInstance().getSessionKeyOffline(userId, appId,
                        sessionId, -1);
        // On a nonzero key lookup code, no encryption is attempted. The code is emitted with null
        // bytes.
        if (pair.first != 0) {
            return Observable.just(IntBytesBean.create(pair.first, null));
        }

        // 获取到会话密钥
        byte[] sessionKeyPlain = pair.second.sessionKeyPlain;
        int sessionKeyVersion = pair.second.sessionKeyVersion;

        // 执行小数据加密
        DataEncDec dataEncDec = new DataEncDec();
        // Both the status and the bytes of the bean come from enc unchanged. This method adds no
        // checks of its own.
        return Observable.just(dataEncDec.enc(appId, sessionId, sessionKeyVersion, sessionKeyPlain,
                data));
    }

    @Override
    protected HandleReturn<IntBytesBean> getHandleReturn() {
        // Unlike the callback-based use cases, this handler is not tied to a per-call object.
        return HandleReturnIntBytesBean.getInstance();
    }
}
