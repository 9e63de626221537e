/*
 * Maps cryptographic requests onto a DataHandle and chip libraries, picking the routine from an
 * algorithm name. Most operations come in pairs: an appId overload reads the app's CipherSuitV1
 * for its asymmetric, symmetric, digest or sign algorithm, then delegates to the overload that
 * takes the name explicitly. Those overloads branch on SM1, SM2, SM3 or SM4 names and inspect
 * HandleResult.ret, where 0 is success. Failure handling differs by method: most nonzero codes
 * become an OkEncDecException with a per-operation code, signVerify reports them as false, and the
 * symmetric data routines return null or the raw result. Safe-key signing and verifying first
 * resolve a PIN for the app's role.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.content.Context;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.ckms.common.util.PinUtil;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.scservice_domain.encrypt.AsymKeyRSA;
import com.ralvalor.scservice_domain.encrypt.AsymKeySM2;
import com.ralvalor.scservice_domain.encrypt.CipherSuitV1;
import com.ralvalor.scservice_domain.encrypt.HandleResult;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.ecrypt.DataHandle;
import com.ralvalor.scservie_data.utils.GetInfoByAppID;
import com.ralvalor.xdjacrypto.XCT_CERT_INFO;
import com.ralvalor.xdjacrypto.XDJA_RSA_PRIKEY;
import com.ralvalor.xdjacrypto.XDJA_RSA_PUBKEY;

import it.sauronsoftware.base64.Base64;

import javax.inject.Inject;

/**
 * 数据加解密的封装实现
 */
public class DataEncDecImp implements IDataEncDecRepository {
    /**
     * Application-scoped context, read only when resolving an app's PIN role in the safe-key
     * paths.
     */
    private Context mContext;
    /**
     * Carries out the SM1, SM2, SM3 and SM4 cipher, digest and signing calls; each returns a
     * HandleResult with ret and the output bytes in result.
     */
    private DataHandle dataHandle;

    @Inject
    public DataEncDecImp(@Scoped(value = "application") Context context,DataHandle dataHandle) {
        this.mContext = context;
        this.dataHandle = dataHandle;
    }

    @Override
    public byte[] syncKeyEncData(String appid, byte[] syncKeyBytes, byte[] data) throws OkEncDecException {
       // The app's cipher suite fixes the asymmetric algorithm, so this overload needs only the
       // appId.
       CipherSuitV1 cipherSuite =  CipherSuitV1.obtainByAppId(appid);
        byte[] result = null;
        String asymKeyAlg = cipherSuite.getAsymKeyType();
        result = syncKeyEncData(syncKeyBytes, data,asymKeyAlg);
        return result;
    }

    @Override
    public byte[] syncKeyEncData(byte[] syncKeyBytes, byte[] data, String asymKeyAlg) throws OkEncDecException {
        byte[] result = null;
        // Only "SM2" reaches DataHandle; "RSA" or any other name leaves result null, and null is
        // returned without an exception.
        if (asymKeyAlg.equals("RSA")){
            // RSA算法不支持
        } else if (asymKeyAlg.equals("SM2")){
            // syncKeyBytes are parsed as an SM2 public key, since encryption needs only the public
            // half.
            AsymKeySM2 asymKeySM2 = AsymKeySM2.convertPubKeyByByteArray(syncKeyBytes);
            HandleResult handleResult =dataHandle.SM2Encrypt(data,asymKeySM2.getPubKey());
            // Any nonzero SM2 encryption code is reported as SYNCKEY_ENC_ERROR, without the code
            // itself.
            if (handleResult.ret != 0) {
                throw OkEncDecException.buildException("synckey_enc_error",OkEncDecException.BErrorDef.SYNCKEY_ENC_ERROR_MSG);
            }
            result = handleResult.result;
        }
        return result;
    }

    @Override
    public byte[] syncKeyDecData(String appid, byte[] syncKeyPriBytes, byte[] data) throws OkEncDecException {
        // The asymmetric algorithm again comes from the app's suite, as in the encrypting
        // overload.
        CipherSuitV1 cipherSuite =  CipherSuitV1.obtainByAppId(appid);
        String asymKeyAlg = cipherSuite.getAsymKeyType();
        return syncKeyDecData(syncKeyPriBytes,data,asymKeyAlg);
    }

    @Override
    public byte[] syncKeyDecData(byte[] syncKeyPriBytes, byte[] data, String asymKeyAlg) throws OkEncDecException {
        byte[] result = null;
        // As with encryption, only "SM2" decrypts; other names return null without throwing.
        if (asymKeyAlg.equals("RSA")){
            // RSA算法不支持
        } else if (asymKeyAlg.equals("SM2")){
            // Decryption needs the private key, so these bytes go through the private-key
            // converter rather than the public one used for encryption.
            AsymKeySM2 asymKeySM2 = AsymKeySM2.convertPriKeyByByteArray(syncKeyPriBytes);
            HandleResult handleResult =dataHandle.SM2Decrypt(data,asymKeySM2.getPriKey());
            if (handleResult.ret != 0){
                // Unlike the encrypt path, the message appends the raw return code after a colon.
                throw OkEncDecException.buildException("synckey_enc_wrapkey_error",OkEncDecException.BErrorDef.SYNCKEY_ENC_WRAPKEY_ERROR_MSG+":"+handleResult.ret);
            }
            result = handleResult.result;
        }
        return result;
    }

    @Override
    public byte[] wrapKeyEncPGKey(byte[] key, byte[] pgkey, String symAlg) throws OkEncDecException {
        HandleResult result = null;
        if (symAlg.equals("SM4")){//对称算法为SM4算法
            // Flag 1 with a null IV is the same value symEncryptData passes for ECB;
            // wrapKeyDecPGKey uses 0, the ECB decryption value.
            result =  dataHandle.SM4KEYEncrypt(key,pgkey,1,null);
            if (result.ret!= 0){
                throw OkEncDecException.buildException("wrapkey_enc_pgkey_error",OkEncDecException.BErrorDef.WRAPKEY_ENC_PGKEY_ERROR_MSG);
            }
        } else if (symAlg.equals("SM1")){
            // The same SM1KEY routine serves unwrapping with flag 0, so only the flag separates
            // the two directions.
            result = dataHandle.SM1KEY(key,pgkey,1,null);
            if (result.ret!= 0){
                throw OkEncDecException.buildException("wrapkey_enc_pgkey_error",OkEncDecException.BErrorDef.WRAPKEY_ENC_PGKEY_ERROR_MSG);
            }
        }
        // Reached with null when symAlg is neither SM4 nor SM1, so an unknown algorithm fails with
        // the same code as a cipher error.
        if (result == null){
            throw  OkEncDecException.buildException("wrapkey_enc_pgkey_error",OkEncDecException.BErrorDef.WRAPKEY_ENC_PGKEY_ERROR_MSG);
        }
        return result.result;
    }

    @Override
    public byte[] wrapKeyEncPGKey(String appid, byte[] key, byte[] pgkey) throws OkEncDecException {
        // The suite's symmetric algorithm decides between SM4 and SM1 for wrapping.
        CipherSuitV1 cipherSuit = CipherSuitV1.obtainByAppId(appid);
        String symKeyAlg = cipherSuit.getSymKeyType();
        return wrapKeyEncPGKey(key,pgkey,symKeyAlg);
    }

    @Override
    public byte[] wrapKeyDecPGKey(byte[] key, byte[] pgkey, String symAlg) throws OkEncDecException {
        HandleResult result = null;
        if (symAlg.equals("SM4")){//对称算法为SM4算法
            // Flag 0 with no IV mirrors the encryption flag 1 in wrapKeyEncPGKey.
            result =  dataHandle.SM4KEYDecrpty(key,pgkey,0,null);
            if (result.ret!= 0){
                throw OkEncDecException.buildException("wrapkey_dec_pgkey_error",OkEncDecException.BErrorDef.WRAPKEY_DEC_PGKEY_ERROR_MSG);
            }
        } else if (symAlg.equals("SM1")){
            // This branch has no inline check; the shared ret test below covers SM1 as well as
            // SM4.
            result = dataHandle.SM1KEY(key,pgkey,0,null);
        }
        // Any name other than SM4 or SM1 leaves result null and lands here.
        if (result == null){
            throw  OkEncDecException.buildException("wrapkey_dec_pgkey_error",OkEncDecException.BErrorDef.WRAPKEY_DEC_PGKEY_ERROR_MSG);
        }
        if (result.ret != 0){
            throw  OkEncDecException.buildException("wrapkey_dec_pgkey_error",OkEncDecException.BErrorDef.WRAPKEY_DEC_PGKEY_ERROR_MSG);
        }
        return   result.result;
    }

    @Override
    public byte[] wrapKeyDecPGKey(String appid, byte[] syncKey, byte[] pgkey) throws OkEncDecException {
        // The suite's symmetric algorithm picks the unwrapping routine, matching the one
        // wrapKeyEncPGKey would choose for the same app.
        CipherSuitV1 cipherSuit = CipherSuitV1.obtainByAppId(appid);
        String symKeyAlg = cipherSuit.getSymKeyType();
        return wrapKeyDecPGKey(syncKey,pgkey,symKeyAlg);
    }

    @Override
    public byte[] encSyncKeyPriKey(byte[] zbkValue) throws OkEncDecException {
        // No key bytes are passed, only the byte constant, the data and flag 1; a null result and
        // a nonzero code both map to ENC_SYNCKEY_PRIKEY_ERROR.
        HandleResult result = dataHandle.SM1((byte) 8,zbkValue,1,null);
        if (result == null){
            throw OkEncDecException.buildException("enc_synckey_prikey_error",OkEncDecException.BErrorDef.ENC_SYNCKEY_PRIKEY_ERROR_MSG);
        }
        if (result.ret != 0){
            throw OkEncDecException.buildException("enc_synckey_prikey_error",OkEncDecException.BErrorDef.ENC_SYNCKEY_PRIKEY_ERROR_MSG);
        }
        return result.result;
    }

    @Override
    public byte[] decSyncKeyPriKey(byte[] zbkEncValue) throws OkEncDecException {
        // Counterpart to encSyncKeyPriKey, using its own byte constant and flag 0; both failure
        // forms map to DEC_SYNCKEY_PRIKEY_ERROR.
        HandleResult result = dataHandle.SM1((byte) 9,zbkEncValue,0,null);
        if (result == null){
            throw OkEncDecException.buildException("dec_synckey_prikey_error",OkEncDecException.BErrorDef.DEC_SYNCKEY_PRIKEY_ERROR_MSG);
        }
        if (result.ret != 0){
            throw OkEncDecException.buildException("dec_synckey_prikey_error",OkEncDecException.BErrorDef.DEC_SYNCKEY_PRIKEY_ERROR_MSG);
        }
        return result.result;
    }

    @Override
    public byte[] digestData(String appId, byte[] data) throws OkEncDecException {
        // The digest algorithm is taken from the app's cipher suite.
        CipherSuitV1 cipherSuit = CipherSuitV1.obtainByAppId(appId);
        String digestAlg = cipherSuit.getDigestAlg();
        return digestData(data,digestAlg);
    }

    @Override
    public byte[] digestData(byte[] data, String digestAlg) throws OkEncDecException {
        HandleResult result = null;
        // SM3 is the only digest handled; any other name leaves result null and throws
        // DIGEST_DATA_ERROR.
        if (digestAlg.equals("SM3")){//digest算法为SM3时
            result = dataHandle.SM3(data);
        }
        if (result == null){//摘要算法不是上面的算法
            throw  OkEncDecException.buildException("digest_data_error",OkEncDecException.BErrorDef.DIGEST_DATA_ERROR_MSG);
        }
        if (result.ret != 0){
            throw  OkEncDecException.buildException("digest_data_error",OkEncDecException.BErrorDef.DIGEST_DATA_ERROR_MSG);
        }
        return result.result;
    }

    @Override
    public byte[] signData(String appid, byte[] data, byte[] key) throws OkEncDecException {
        CipherSuitV1 cipherSuit = CipherSuitV1.obtainByAppId(appid);
        // The app's suite supplies the sign algorithm, and the key bytes are passed through
        // unchanged.
        String signAlg = cipherSuit.getSignAlg();
        return signData(data,key,signAlg);
    }

    @Override
    public byte[] signData(String appid, byte[] data, byte[] channelPub1, byte[] channelPub2) throws OkEncDecException {
        CipherSuitV1 cipherSuit = CipherSuitV1.obtainByAppId(appid);
        String signAlg = cipherSuit.getSignAlg();
        // The two channel parts are joined with channelPub1 first; for example 32 and 32 bytes
        // give a 64-byte array with channelPub2 starting at offset 32, which is then used as the
        // signing key.
        byte[] channelPub = new byte[channelPub2.length+channelPub1.length];
        System.arraycopy(channelPub1,0,channelPub,0,channelPub1.length);
        System.arraycopy(channelPub2,0,channelPub,channelPub1.length,channelPub2.length);
        return signData(data,channelPub,signAlg);
    }

    @Override
    public byte[] signData(byte[] data, byte[] key, String signAlg) throws OkEncDecException {
        HandleResult result = null;
        if (signAlg.equals("SM3WITHSM2")){
            // Signing parses the key with convertByByteArray, whereas signVerify uses the
            // public-key converter.
            AsymKeySM2 asymKeySM2 = AsymKeySM2.convertByByteArray(key);
            result = dataHandle.SM2Sign(data,asymKeySM2);
        } else if (signAlg.equals("SHA-1WITHRSA")){
            // 不支持RSA签名算法
        }
        // SHA-1WITHRSA and unknown names also arrive here with null and throw SIGN_DATA_ERROR.
        if (result == null){
            throw OkEncDecException.buildException("sign_data_error",OkEncDecException.BErrorDef.SIGN_DATA_ERROR_MSG);
        }
        if (result.ret != 0){
            throw OkEncDecException.buildException("sign_data_error",OkEncDecException.BErrorDef.SIGN_DATA_ERROR_MSG);
        }
        return result.result;
    }

    @Override
    public byte[] signData(byte[] data, byte[] channelPub1, byte[] channelPub2, String signAlg) throws OkEncDecException {
        // Same concatenation as the appId overload, then the same SM2 signing path as
        // signData(data, key, signAlg).
        byte[] channelPub = new byte[channelPub2.length+channelPub1.length];
        System.arraycopy(channelPub1,0,channelPub,0,channelPub1.length);
        System.arraycopy(channelPub2,0,channelPub,channelPub1.length,channelPub2.length);
        HandleResult result = null;
        if (signAlg.equals("SM3WITHSM2")){
            AsymKeySM2 asymKeySM2 = AsymKeySM2.convertByByteArray(channelPub);
            result = dataHandle.SM2Sign(data,asymKeySM2);
        } else if (signAlg.equals("SHA-1WITHRSA")){
            // 不支持RSA签名算法
        }
        if (result == null){
            throw OkEncDecException.buildException("sign_data_error",OkEncDecException.BErrorDef.SIGN_DATA_ERROR_MSG);
        }
        if (result.ret != 0){
            throw OkEncDecException.buildException("sign_data_error",OkEncDecException.BErrorDef.SIGN_DATA_ERROR_MSG);
        }
        return result.result;
    }

    @Override
    public boolean signVerify(String appid, byte[] data, byte[] signValue, byte[] channelPub) throws OkEncDecException {
        // The app's suite supplies the algorithm used to check the signature.
        CipherSuitV1 cipherSuit = CipherSuitV1.obtainByAppId(appid);
        String signAlg = cipherSuit.getSignAlg();
        return signVerify(data,signValue,channelPub,signAlg);
    }

    @Override
    public boolean signVerify(byte[] data, byte[] signValue, byte[] channelPub, String signAlg) throws OkEncDecException {
        HandleResult result = null;
        if (signAlg.equals("SM3WITHSM2")){
            // Verification needs only the public key, so channelPub is parsed as one.
            AsymKeySM2 asymKeySM2 = AsymKeySM2.convertPubKeyByByteArray(channelPub);
            result = dataHandle.SM2SignVerify(data,signValue,asymKeySM2);
        } else if (signAlg.equals("SHA-1WITHRSA")){
            // RSA算法不支持
        }
        // Only an unsupported algorithm throws; a nonzero verification code is returned as false
        // rather than raised.
        if (result == null ){
            throw OkEncDecException.buildException("verify_sign_data_error",OkEncDecException.BErrorDef.VERIFY_SIGN_DATA_ERROR_MSG);
        }
        return result.ret == 0 ? true:false;
    }

    @Override
    public byte[] signDataBySafeKey(String appid, byte[] data) throws OkEncDecException {
        // The sign algorithm comes from the suite, while the appId is still passed on for the PIN
        // role lookup.
        CipherSuitV1 cipherSuitV1 = CipherSuitV1.obtainByAppId(appid);
        String signAlg = cipherSuitV1.getSignAlg();
        return signDataBySafeKey(appid,data,signAlg);
    }

    @Override
    public byte[] signDataBySafeKey(String appId, byte[] data, String signAlg) throws OkEncDecException {
        // Starts as a fresh HandleResult rather than null, so the null check below trips only when
        // SM2SignBySafeKey itself returns null.
        HandleResult result = new HandleResult();
        if (signAlg.equals("SM3WITHSM2")){
            //获取与应用关联的角色
            int roleId = GetInfoByAppID.getInstance().getPinRoleByAppId(mContext, appId);
            String pin = null;
            //如果角色不是默认角色（4）则需要获取pin
            if (roleId != 4){
                String[] strings = new String[2];
                // A nonzero code aborts with GET_PIN_ERROR before any signing; on success the PIN
                // is read from strings[0].
                int ret = CKMSChip.getInstance().uniteGetPin(roleId,strings);
                if (ret != 0 ){
                    throw OkEncDecException.buildException("GET_PIN_ERROR",OkEncDecException.BErrorDef.GET_PIN_ERROR_MSG);
                }
                pin = strings[0];
            } else {
                pin = PinUtil.getDefaultPin();
            }
            // No key bytes are supplied: signing runs inside the safe key under the resolved role
            // and PIN.
            result = dataHandle.SM2SignBySafeKey(pin,roleId,data,1);
        } else if (signAlg.equals("SHA-1WITHRSA")){
            // 不支持RSA算法
        }
        if (result == null){
            throw OkEncDecException.buildException("sign_data_by_safekey_error",OkEncDecException.BErrorDef.SIGN_DATA_BYSAFEKEY_ERROR_MSG);
        }
        if (result.ret != 0){
            // The failure message carries the raw return code after a colon.
            throw OkEncDecException.buildException("sign_data_by_safekey_error",OkEncDecException.BErrorDef.SIGN_DATA_BYSAFEKEY_ERROR_MSG+":"+result.ret);
        }
        return result.result;
    }

    @Override
    public boolean signVerifyBySafeKey(String appid, byte[] data, byte[] signData) throws OkEncDecException {
        CipherSuitV1 cipherSuitV1 = CipherSuitV1.obtainByAppId(appid);
        String signAlg = cipherSuitV1.getSignAlg();
        return signVerifyBySafeKey(appid,data,signData,signAlg);
    }

    @Override
    public boolean signVerifyBySafeKey(String appId, byte[] data, byte[] signData, String signAlg) throws OkEncDecException {
        // As in signDataBySafeKey, the initial non-null value means only a null from
        // SM2SignVerifyBySafeKey hits the first check.
        HandleResult result = new HandleResult();
        if (signAlg.equals("SM3WITHSM2")){
            int roleId = GetInfoByAppID.getInstance().getPinRoleByAppId(mContext, appId);
            String pin = null;
            //如果角色不是默认角色（4）则需要获取pin
            if (roleId != 4){
                String[] strings = new String[2];
                int ret = CKMSChip.getInstance().uniteGetPin(roleId,strings);
                if (ret != 0 ){
                    throw OkEncDecException.buildException("GET_PIN_ERROR",OkEncDecException.BErrorDef.GET_PIN_ERROR_MSG);
                }
                pin = strings[0];
            } else {
                pin = PinUtil.getDefaultPin();
            }
            // The role and PIN are resolved exactly as for signing, so verification runs under the
            // same role as the signature.
            result = dataHandle.SM2SignVerifyBySafeKey(pin,roleId,data,signData,1);
        } else if (signAlg.equals("SHA-1WITHRSA")){
            // RSA算法不支持
        }
        if (result == null ){
            throw OkEncDecException.buildException("verify_sign_data_bysafekey_error",OkEncDecException.BErrorDef.VERIFY_SIGN_DATA_BYSAFEKEY_ERROR_MSG);
        }
        // Unlike signVerify, a failed verification throws here, so any value this method returns
        // is true.
        if (result.ret != 0){
            throw OkEncDecException.buildException("verify_sign_data_bysafekey_error",OkEncDecException.BErrorDef.VERIFY_SIGN_DATA_BYSAFEKEY_ERROR_MSG);
        }
        return result.ret == 0 ? true:false;
    }

    @Override
    public HandleResult symEncryptData(byte[] data , byte[] pgkey, String symAlg, String mode, byte[] iv) {
        HandleResult result = null;
        int encFlag = 0;
        // The mode name selects the flag DataHandle expects: CBC gives 17 and ECB gives 1; any
        // other mode returns null before DataHandle is called.
        if (mode.equals("CBC")){
            encFlag = 17;
        } else if (mode.equals("ECB")){
            encFlag = 1;
        } else {
            return null;
        }
        // Only SM4 and SM1 are routed; other names return null. The chosen flag and the caller's
        // IV are passed straight through.
        switch (symAlg){
            case "SM4":
                result =  dataHandle.SM4KEYEncrypt(data,pgkey,encFlag,iv);
                break;
            case "SM1":
                result = dataHandle.SM1KEY(data,pgkey,encFlag,iv);
                break;
            default:
                return null;
        }
        // Nothing is thrown here: a null result is passed on, and a nonzero ret stays in the
        // returned HandleResult for the caller to check.
        if (result == null){
            return null;
        }
        return result;
    }

    @Override
    public HandleResult symDecryptData(byte[] data, byte[] pgkey, String symAlg, String mode, byte[] iv) {
        HandleResult result = null;
        int decFlag = 0;
        // Decryption flags are CBC 16 and ECB 0, each one less than the matching encryption flag,
        // 17 and 1.
        if (mode.equals("CBC")){
            decFlag = 16;
        } else if (mode.equals("ECB")){
            decFlag = 0;
        } else {
            return null;
        }
        switch (symAlg){
            case "SM4":
                result =  dataHandle.SM4KEYDecrpty(data,pgkey,decFlag,iv);
                break;
            case "SM1":
                result = dataHandle.SM1KEY(data,pgkey,decFlag,iv);
                break;
            default:
                return null;
        }
        // As with symEncryptData, callers must test for null and then check ret themselves.
        if (result == null){
            return null;
        }
        return result;
    }

    @Override
    public byte[] getPubKeyFromCert(String certStr) {
        XCT_CERT_INFO certInfo = new XCT_CERT_INFO();
        // The Base64 text is decoded into the certificate bytes the parser reads, and their length
        // is passed alongside.
        byte[] certDer = Base64.decode(certStr.getBytes());
        int ret = XDJACrypto.getInstance().GetCertInfo(certDer, certDer.length,certInfo );
        // On success the parsed public key loses its first byte, so a 65-byte key yields 64 bytes;
        // any nonzero parse result returns null.
        if(ret == 0) {
            // 去掉公钥的首字节
            byte[] pubKey = new byte[certInfo.getPubkeyLen() - 1];
            System.arraycopy(certInfo.pubkey, 1, pubKey, 0, certInfo.getPubkeyLen() - 1);
            return pubKey;
        }
        return null;
    }

    @Override
    public AsymKeyRSA genAsymKeyRSA(int moduleLen) {
        AsymKeyRSA asymKeyRSA = new AsymKeyRSA();
        XDJA_RSA_PUBKEY xdja_rsa_pubkey = new XDJA_RSA_PUBKEY();
        XDJA_RSA_PRIKEY xdja_rsa_prikey = new XDJA_RSA_PRIKEY();
        // If generation fails, the returned object is still non-null but has no keys, type or
        // length set, so callers cannot detect failure by a null check.
        int ret = XDJACrypto.getInstance().genRSAKeyPair(moduleLen,xdja_rsa_pubkey, xdja_rsa_prikey);
        if (ret == 0){
            asymKeyRSA.setPubKey(xdja_rsa_pubkey);
            asymKeyRSA.setPriKey(xdja_rsa_prikey);
            asymKeyRSA.setAsymKeyType("RSA");
            asymKeyRSA.setKeyLen(moduleLen);
        }
        return asymKeyRSA;
    }

    @Override
    public AsymKeySM2 genAsymKeySM2() {
        AsymKeySM2 sM2KeyPair = new AsymKeySM2();
        XDJA_SM2_PUBKEY xdja_sm2_pubkey = new XDJA_SM2_PUBKEY();
        XDJA_SM2_PRIKEY xdja_sm2_prikey = new XDJA_SM2_PRIKEY();
        // Same failure shape as genAsymKeyRSA: a nonzero code returns an empty AsymKeySM2 rather
        // than null.
        int ret =  AsymKeySM2.genSM2KeyPair(xdja_sm2_pubkey,xdja_sm2_prikey);
        if (ret == 0){
            sM2KeyPair.setPubKey(xdja_sm2_pubkey);
            sM2KeyPair.setPriKey(xdja_sm2_prikey);
            sM2KeyPair.setAsymKeyType("SM2");
        }
        return sM2KeyPair;
    }

    @Override
    public String getCertSN(int slotId) {
        // The serial is the second value of the pair the chip singleton returns for the fixed
        // arguments.
        return CKMSChip.getInstance().getSafeCardSn(6, 2).second;
    }

}
