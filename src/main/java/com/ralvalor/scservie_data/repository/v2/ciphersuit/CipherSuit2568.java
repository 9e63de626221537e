/*
 * Implements one cipher suit of CipherSuitSuper: SM2-256 for public-key encryption and signatures,
 * SM1 on the CKMSChip for wrapping keys, AES-128 for data and SM3 for digests. encData pads input
 * to whole 16-byte blocks so that decData can strip the padding by reading the last byte. SM2 keys
 * arrive as AsymKeySM2 and are used through their software key fields. Signatures travel as 64
 * bytes, r then s. The XDJACrypto singleton runs AES and SM2, while a per-instance XdjaCrypto
 * serves digestOnce and each Digest2561 from getDigest; every call pairs the native result code, 0
 * on success, with its output.
 */
package com.ralvalor.scservie_data.repository.v2.ciphersuit;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.scservice_domain.encrypt.AsymKeyBase;
import com.ralvalor.scservice_domain.encrypt.AsymKeySM2;
import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.IDigest;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.xdjacrypto.SM2PublicKey;
import com.ralvalor.xdjacrypto.SM2Signature;
import com.ralvalor.xdjacrypto.XdjaCrypto;

import java.util.Arrays;

/**
 * CIPHER_SUIT_STR ["SM2_256_SM1_ECB_AES128_CBC_SM3WITHSM2_SM3"]
 * 公对私SM2_256，私对公SM3WITHSM2，对称加密SM1/AES128，摘要SM3
 */
public class CipherSuit2568 extends CipherSuitSuper {

    public static final String CIPHER_SUIT_STR ="SM2_256_SM1_ECB_AES128_CBC_SM3WITHSM2_SM3";
    public static final int CIPHER_SUIT_NUM =2568;
    public static final String ASYM_ALG_STR ="SM2";
    public static final String KEY_ENC_ALG_STR ="SM1";
    public static final String KEY_ENC_MODEL_STR ="ECB";
    public static final String DATA_ENC_ALG_STR ="AES128";
    public static final String DATA_ENC_MODEL_STR ="CBC";
    public static final String DIGEST_ALG_STR ="SM3";
    public static final String SIGNATURE_ALG_STR ="SM3WITHSM2";

    /**
     * The SM2 length is in bits and the others are in bytes. LEN_DATA_ENC_ALG is both the AES key
     * length passed to the library and the block size used for padding.
     */
    public static final int LEN_ASYM_KEY_ENC_ALG =256;
    public static final int LEN_KEY_ENC_ALG =16;
    public static final int LEN_DATA_ENC_ALG =16;
    public static final int LEN_DIGEST_ALG_RESULT =32;

    private XdjaCrypto xdjaCrypto=new XdjaCrypto();

    CipherSuit2568(Context context) {
        super(context);
    }

    public CipherSuit2568(Context context, String type) {
        super(context, type);
    }

    @Override
    public Pair<Integer, byte[]> encData(byte[] data, byte[] key, byte[] vi) {
        // mw filler bytes plus one marker byte bring the length to a multiple of 16. For 30 bytes,
        // (30+1)%16 = 15, so mw = 1 and the total is 32. For 15 bytes, mw = 0 and the total is 16.
        int mw=(data.length+1)%LEN_DATA_ENC_ALG;
        if (mw>0){
            mw=LEN_DATA_ENC_ALG-mw;
        }

        byte[] dataAll =new byte[data.length+1+mw];
        {
            // Every byte starts as mw and the data overwrites the front, so the last mw+1 bytes
            // hold mw and the final byte is the count decData removes.
            Arrays.fill(dataAll,(byte) mw);
            System.arraycopy(data,0,dataAll,0,data.length);
        }

        byte[] encDate=new byte[dataAll.length];
        int result;
        byte[] encDateRet=null;
        //有IV时使用CBC模式标志
        result=XDJACrypto.getInstance().AES(key,
                LEN_DATA_ENC_ALG,
                vi==null?1:17,
                dataAll,
                dataAll.length,
                encDate,
                vi);

        // Mode 1 encrypts, where decData uses 0. On a nonzero code the array in the Pair is null.
        if (result==0) {
            encDateRet = new byte[dataAll.length];
            System.arraycopy(encDate,0,encDateRet,0,dataAll.length);
        }

        return Pair.<Integer, byte[]>create(result,encDateRet);
    }

    @Override
    public Pair<Integer, byte[]> encKey(byte[] oldKey, byte[] newKey, byte[] vi) {
        byte[] newKey1=new byte[oldKey.length];
        // Runs SM1 on the chip with newKey as the key and oldKey as the input, using mode 1 to
        // encrypt. vi is not used, and newKey1 is returned whatever ret is.
        int ret= CKMSChip.getInstance().SM1KEY(newKey,oldKey,oldKey.length,
                1,newKey1,null);
        return Pair.<Integer, byte[]>create(ret,newKey1);
    }

    @Override
    public Pair<Integer, byte[]> decKey(byte[] oldKey, byte[] newKey, byte[] vi) {
        byte[] newKey1=new byte[oldKey.length];
        // Mode 0 undoes encKey, with the same argument roles.
        int ret= CKMSChip.getInstance().SM1KEY(newKey,oldKey,oldKey.length,
                0,newKey1,null);
        return Pair.<Integer, byte[]>create(ret,newKey1);
    }

    @Override
    public Pair<Integer, byte[]> syncPubEncData(AsymKeyBase pubKey, byte[] data) {
        //加密
        byte[] encDate=new byte[data.length+97];
        // The ciphertext buffer is the input length plus 97 bytes, the same amount syncPriDecData
        // subtracts. encDateLength is not read, and the buffer is returned with any result code.
        int encDateLength[]=new int[2];
        int result=
                XDJACrypto.getInstance().SM2PublicEncrypt(((AsymKeySM2)pubKey).getPubKeySoft(),
                        data,
                        data.length,
                        encDate,
                        encDateLength);

        return Pair.<Integer, byte[]>create(result,encDate);
    }

    @Override
    public Pair<Integer, byte[]> syncPriDecData(AsymKeyBase priKey, byte[] data) {
        //解密
        byte[] decData=new byte[data.length-97];
        // Input shorter than 97 bytes makes the array size above negative, which throws
        // NegativeArraySizeException before the native call.
        int decDataLength[]=new int[2];
        int result=
                XDJACrypto.getInstance().SM2PrivateDecrypt(((AsymKeySM2)priKey).getPriKeySoft(),
                        data,
                        data.length,
                        decData,
                        decDataLength);

        return Pair.<Integer, byte[]>create(result,decData);
    }

    /**
     * 获取摘要操作封装的iDigest
     */
    @Override
    public IDigest getDigest(){
        // Each call returns a fresh Digest2561 with its own handle over the shared xdjaCrypto.
        return new Digest2561();
    }

    /**
     * 一次性计算数据的SM3摘要
     */
    @Override
    public Pair<Integer, byte[]> digestOnce(byte[] data) {
        int result;
        long handle[]=new long[1];
        byte[] hash=new byte[256/8];

        // Init, update and final run in that order over the context returned in handle[0]. An
        // error in either of the first two returns a null hash.
        result =xdjaCrypto.SM3Init(handle);
        if (result!=0) return Pair.<Integer, byte[]>create(result,null);

        result =xdjaCrypto.SM3Update(handle[0],data,data.length);
        if (result!=0) return Pair.<Integer, byte[]>create(result,null);

        result=xdjaCrypto.SM3Final(
                handle[0],
                hash);

        return Pair.<Integer, byte[]>create(result,hash);
    }

    @Override
    public Pair<Integer, byte[]> signData(AsymKeyBase priKey, byte[] data) {
        // The library needs both halves of the key pair to sign. On success, r and s, 32 bytes
        // each, are joined into the 64-byte signature that signVerify expects.
        SM2Signature sm2Signature=new SM2Signature();
        int result=
                XDJACrypto.getInstance().SM2Signature(((AsymKeySM2)priKey).getPubKeySoft(),
                        ((AsymKeySM2)priKey).getPriKeySoft(),
                        data,
                        data.length,
                        sm2Signature);
        if (result==0){
            byte[] sign2=new byte[64];
            System.arraycopy(sm2Signature.r,0,sign2,0,32);
            System.arraycopy(sm2Signature.s,0,sign2,32,32);
            return Pair.<Integer, byte[]>create(0,sign2);
        }
        return  Pair.<Integer, byte[]>create(result,null);
    }

    @Override
    public Pair<Integer, Boolean> signVerify(byte[] pubKey, byte[] structData, byte[] signData) {
        SM2Signature sm2Signature=new SM2Signature();
        SM2PublicKey pubKey1=new SM2PublicKey();
        // pubKey must hold at least 64 bytes, x then y, and signData must hold 64 bytes, r then s;
        // shorter arrays make System.arraycopy throw. Here the signed data comes before the
        // signature.
        System.arraycopy(pubKey,0,pubKey1.x,0,32);
        System.arraycopy(pubKey,32,pubKey1.y,0,32);
        System.arraycopy(signData,0,sm2Signature.r,0,32);
        System.arraycopy(signData,32,sm2Signature.s,0,32);
        int ret= XDJACrypto.getInstance().SM2Verify(pubKey1,
                structData,
                structData.length,
                sm2Signature);
        // Any nonzero code means verification failed and is returned with false.
        if (ret!=0){
            return Pair.<Integer, Boolean>create(ret,false);
        }
        return Pair.<Integer, Boolean>create(ret,true);
    }

    @Override
    public Pair<Integer, byte[]> decData(byte[] encData, byte[] key, byte[] vi) {
        byte[] decData=new byte[encData.length];

        int result;

        //有IV时使用CBC模式标志
        result=XDJACrypto.getInstance().AES(key,
                LEN_DATA_ENC_ALG,
                vi==null?0:16,
                encData,
                encData.length,
                decData,
                vi);
        if (result==0) {
            // The last plaintext byte is the pad count from encData, and values outside 0..15 give
            // a fill error. Otherwise the marker and pads are cut, so 32 bytes ending in 1 leave
            // 32-1-1 = 30.
            byte paddingSize=decData[decData.length-1];
            if ((paddingSize>15)||(paddingSize<0)){
                return Pair.<Integer,byte[]>create(KEKResultBean.KEK_RESULT_DEC_DATA_FILL_ERROR,null);
            }
            byte[] dataPadding = new byte[decData.length - 1 - paddingSize];
            System.arraycopy(decData, 0, dataPadding, 0, dataPadding.length);
            return Pair.<Integer, byte[]>create(result, dataPadding);
        }else {
            // A nonzero AES code is replaced by KEK_RESULT_DEC_DATA_ERROR.
            return Pair.<Integer, byte[]>create(KEKResultBean.KEK_RESULT_DEC_DATA_ERROR,null);
        }
    }

    @Override
    public AsymKeyBase getAsymKeyBase() {
        return new AsymKeySM2();
    }

    @Override
    public int getCipherSuitNO() {
        return CIPHER_SUIT_NUM;
    }

    @Override
    public String getAsymAlgStr() {
        return ASYM_ALG_STR;
    }

    @Override
    public int getAsymAlgLen() {
        return LEN_ASYM_KEY_ENC_ALG;
    }

    @Override
    public String getSymKeyAlgStr() {
        return KEY_ENC_ALG_STR;
    }

    @Override
    public int getSymKeyAlgLen() {
        return LEN_KEY_ENC_ALG;
    }

    @Override
    public String getSymKeyAlgModleStr() {
        return KEY_ENC_MODEL_STR;
    }

    @Override
    public String getSymDataAlgStr() {
        return DATA_ENC_ALG_STR;
    }

    @Override
    public int getSymDataAlgLen() {
        return LEN_DATA_ENC_ALG;
    }

    @Override
    public String getSymDataAlgModleStr() {
        return DATA_ENC_MODEL_STR;
    }

    @Override
    public String getDigestAlgStr() {
        return DIGEST_ALG_STR;
    }

    @Override
    public int getDigestResultLen() {
        return LEN_DIGEST_ALG_RESULT;
    }

    @Override
    public String getSignAlgStr() {
        return SIGNATURE_ALG_STR;
    }

    /**
     * 封装SM3分步摘要操作(init, update, final)
     */
    public class Digest2561 implements IDigest {
        /**
         * Holds the context from the last successful digestInit, and is 0 before it. digestFinal
         * does not clear it, so call digestInit, then digestUpdate as needed, then digestFinal.
         */
        private long handle;

        @Override
        public int digestInit() {
            long handleTmp[]=new long[1];
            int ret=xdjaCrypto.SM3Init(handleTmp);
            if (ret==0){
                handle=handleTmp[0];
            }
            return ret;
        }

        @Override
        public int digestUpdate(byte[] plain) {
            int ret=xdjaCrypto.SM3Update(handle,plain,plain.length);
            return ret;
        }

        @Override
        public Pair<Integer, byte[]> digestFinal() {
            int ret;
            byte[] hash=new byte[256/8];

            ret=xdjaCrypto.SM3Final(
                    handle,
                    hash);

            return Pair.<Integer, byte[]>create(ret,hash);
        }
    }
}
