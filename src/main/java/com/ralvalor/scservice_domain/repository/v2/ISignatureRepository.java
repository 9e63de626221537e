package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.http.ISignable;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 签名及解签名,
 * 解签名的时候会校验时间戳及签名的正确性
 */
public interface ISignatureRepository {
    <T extends ISignable> Signature getSignature(String appId, T signObj)  throws UnsupportedEncodingException, OkEncDecException;
	<T> List<T> getDataFromSignature(List<Signature> signature, Class<T> typeClass, String appId, boolean bVerifyTimeStamp) throws OkVerifySignFailedException, OkEncDecException;
	<T> T getDataFromSignature(Signature signature, Class<T> typeClass, String appId, boolean bVerifyTimeStamp) throws OkVerifySignFailedException;
    <T> T getDataFromSignature(String appId, Signature signature, Class<T> typeClass, String syncPubKey) throws OkVerifySignFailedException;

    /********************用PIN码体系的Signature加解密流程********************/
    /*签名*/
    <T extends ISignable> Signature getSignatureBySyncKey(String appId,
                                                                 String cellGroupId,
                                                                 T signEntity,
                                                                 ISyncKeyRepository iSyncKeyRepository,
                                                                 IGetKekRepository iGetKekRepository)
            throws OkEncDecException, OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException;
    /*解签*/
    <T> T getDataFromSignature4Soc(Signature signature, Class<T> typeClass,
                                          String appId, boolean bVerifyTimeStamp)
            throws OkVerifySignFailedException;

    /********************不用PIN码体系的Signature加解密流程********************/
    /*签名*/
    <T extends ISignable> Signature getSignatureBySafekeyNotForCiphersuit(String appId,
                                                                          T signEntity)
            throws UnsupportedEncodingException, OkEncDecException;
    /*解签*/
    <T> T getDataFromSignatureBySafekeyNotForCiphersuit(Signature signature,
                                                               Class<T> typeClass,
                                                               String appId)
            throws OkVerifySignFailedException;

    /********************用PIN码和使用不用PIN码的Soc签名及解密流程********************/
    /*签名*/
    <T extends ISignable> Signature getSignatureSoc(String appId, T signObj, byte[] syncPriKey, byte[] syncPubKey, String keyId, byte[] kek) throws UnsupportedEncodingException, OkEncDecException;
    <T extends ISignable> Signature getSignature(String appId, T signObj, String syncPriKey, String syncPubKey, String keyId, byte[] kek) throws UnsupportedEncodingException, OkEncDecException;
    <T extends ISignable> Signature getSignature(String appId, T signObj, byte[] syncPriKey, byte[] syncPubKey, String keyId, byte[] kek) throws UnsupportedEncodingException, OkEncDecException;
    <T extends ISignable> Signature getSignatureBySyncKeySoc(String appId, String cellGroupId, String chipSn,
                                                                    T signEntity, ISyncKeyRepository iSyncKeyRepository,
                                                                    byte[] kek) throws OkEncDecException,
            OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException;
    /*解签名*/
    <T> T getDataFromSignature4SocBySafekeyNotForCiphersuit(Signature signature, Class<T> typeClass, String appId) throws OkVerifySignFailedException;

    /*给主体获取全部同步公钥*/
    void getAllSyncPubKey(String appId, List<Signature> signatures);
    /*给集团获取所有的身份认证证书*/
    void getAllSignCert4CellGroup(String appId, List<Signature> signatures);
}
