/*
 * Moves a file key from one session to another: the Base64 old key is decoded and decrypted under
 * fromSessionId, the plain session key and its version are looked up for toSessionId, and the file
 * key is encrypted again under that key and version. The result is Base64 text in an OK JSON
 * object under DataTransfer.newEncKey. Each step that fails returns Observable.error with that
 * step's own return code, so later steps do not run. appId and userId come from the base class.
 */
package com.ralvalor.kdc.domain.usecase.online;

import android.util.Base64;
import android.util.Pair;

import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.encdec.business.DataEncDec;
import com.ralvalor.kdc.domain.error.KdcBusinessException;
import com.ralvalor.kdc.domain.model.KdcDomainSessionKey;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnString;
import com.ralvalor.kdc.domain.utils.DataTransfer;

import rx.Observable;

/**
 * <pre>
 * 说明：文件秘钥转换:
0.1 使用旧sessionKey进行解密，解出fk明文
0.2 使用新sessionKey对fk明文加密，并且版本号与新sessionKey保持相同

</pre>
 */
public class TransformKeyUseCase extends KdcOnlineVerifyUseCase<String> {

    /**
     * Session whose key decrypts encFileKeyOld.
     */
    private String fromSessionId;
    private String toSessionId;
    /**
     * Base64 ciphertext of the file key under the fromSessionId session.
     */
    private String encFileKeyOld;

    public TransformKeyUseCase(String fromSessionId, String toSessionId, String encFileKeyOld) {
        this.fromSessionId = fromSessionId;
        this.toSessionId = toSessionId;
        this.encFileKeyOld = encFileKeyOld;
    }


    @Override
    protected HandleReturn<String> getHandleReturn() {
        return HandleReturnString.getInstance();
    }

    @Override
    public Observable<String> exeUseCase() {
        DataEncDec dataEncDec = new DataEncDec();
        // The input is Base64-decoded without line wrapping; a non-zero keyBean.ret is passed on
        // as the error code.
        IntBytesBean keyBean = dataEncDec.decSmallData(appId, userId, fromSessionId, Base64.decode(encFileKeyOld, Base64.NO_WRAP), 1);
        if (keyBean.ret != 0) {
            return Observable.error(KdcBusinessException.create(keyBean.ret, "dec encFileKeyOld  error"));
        }
        byte[] fileKey = keyBean.result;

        // A non-zero status means the pair's second element is null, so it is checked before the
        // key and version are read.
        Pair<Integer, Pair<byte[], Integer>> result = getSessionKey(userId, appId, toSessionId);
        if (result.first != 0) {
            return Observable.error(KdcBusinessException.create(result.first, "getSessionKey from toSessionId [" + toSessionId + "] error"));
        }
        byte[] sessionKey = result.second.first;
        int sessionKeyVersion = result.second.second;
        // The new ciphertext takes the version of the target session's key, as the class
        // description requires.
        IntBytesBean encKeyBean = dataEncDec.enc(appId, toSessionId, sessionKeyVersion, sessionKey, fileKey);

        if (encKeyBean.ret != 0) {
            return Observable.error(KdcBusinessException.create(encKeyBean.ret, "encrypt key error"));
        }
        //加密数据返回
        String newEncKey = Base64.encodeToString(encKeyBean.result, Base64.NO_WRAP);
        return Observable.just(DataTransfer.OKJsonObjectWithData(DataTransfer.newEncKey, newEncKey));
    }


    /**
     * 获取会话密钥
     *
     * @param userId       用户
     * @param appId        appid
     * @param keySessionId 密钥sessionId
     * @return first为错误码
     * second.first为sesion key返回数据
     * second.second为sessionKey 版本号
     */
    private Pair<Integer, Pair<byte[], Integer>> getSessionKey(String userId, String appId, String keySessionId) {
        // Passes the repository's status through; on failure it returns the status with a null
        // second element, and on success it unpacks the plain key and version into a nested pair
        // with status 0.
        Pair<Integer, KdcDomainSessionKey> result = KdcGetSessionKeyRepository.getInstance().getSessionKey(userId, appId, keySessionId, -1);
        if (result.first != 0) {
            return Pair.create(result.first, null);
        }
        byte[] sessionKey = result.second.sessionKeyPlain;
        int sessionKeyVersion = result.second.sessionKeyVersion;
        return Pair.create(0, Pair.create(sessionKey, sessionKeyVersion));
    }

}
