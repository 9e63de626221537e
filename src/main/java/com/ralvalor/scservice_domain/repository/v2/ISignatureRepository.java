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
    <T extends ISignable> Signature getSignature(String fuctname, T signObj)  throws UnsupportedEncodingException, OkEncDecException;
	<T> List<T> getDataFromSignature(List<Signature> signature, Class<T> typeClass, String retrieveObjName, boolean bVerifyTimeStamp) throws OkVerifySignFailedException, OkEncDecException;
	<T> T getDataFromSignature(Signature signature, Class<T> typeClass, String retrieveObjName, boolean bVerifyTimeStamp) throws OkVerifySignFailedException;
    <T> T getDataFromSignature(String entityId, Signature signature, Class<T> typeClass, String retrieveObjName) throws OkVerifySignFailedException;

    /********************用PIN码体系的Signature加解密流程********************/
    /*签名*/
    <T extends ISignable> Signature getSignatureBySyncKey(String functionName,
                                                                 String imei,
                                                                 T signEntity,
                                                                 ISyncKeyRepository iSyncKeyRepository,
                                                                 IGetKekRepository iGetKekRepository)
            throws OkEncDecException, OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException;
    /*解签*/
    <T> T getDataFromSignature4Soc(Signature signature, Class<T> typeClass,
                                          String retrieveObjName, boolean bVerifyTimeStamp)
            throws OkVerifySignFailedException;

    /********************不用PIN码体系的Signature加解密流程********************/
    /*签名*/
    <T extends ISignable> Signature getSignatureBySafekeyNotForCiphersuit(String functionName,
                                                                          T signEntity)
            throws UnsupportedEncodingException, OkEncDecException;
    /*解签*/
    <T> T getDataFromSignatureBySafekeyNotForCiphersuit(Signature signature,
                                                               Class<T> typeClass,
                                                               String retrieveObjName)
            throws OkVerifySignFailedException;

    /********************用PIN码和使用不用PIN码的Soc签名及解密流程********************/
    /*签名*/
    <T extends ISignable> Signature getSignatureSoc(String cmdName, T signObj, byte[] iv, byte[] signatureId, String key, byte[] syncPriKey) throws UnsupportedEncodingException, OkEncDecException;
    <T extends ISignable> Signature getSignature(String functionName, T signObj, String authid, String devsn, String soc_dn, byte[] inputId) throws UnsupportedEncodingException, OkEncDecException;
    <T extends ISignable> Signature getSignature(String cmdName, T signObj, byte[] iv, byte[] signatureId, String key, byte[] syncPriKey) throws UnsupportedEncodingException, OkEncDecException;
    <T extends ISignable> Signature getSignatureBySyncKeySoc(String functionName, String soc_dn, String keyid,
                                                                    T signEntity, ISyncKeyRepository iSyncKeyRepository,
                                                                    byte[] syncPriKey) throws OkEncDecException,
            OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException;
    /*解签名*/
    <T> T getDataFromSignature4SocBySafekeyNotForCiphersuit(Signature signature, Class<T> typeClass, String retrieveObjName) throws OkVerifySignFailedException;

    /*给主体获取全部同步公钥*/
    void getAllSyncPubKey(String functionName, List<Signature> signatures);
    /*给集团获取所有的身份认证证书*/
    void getAllSignCert4CellGroup(String functionName, List<Signature> signatures);
}
