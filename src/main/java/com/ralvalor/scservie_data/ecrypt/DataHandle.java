/*
 * Wraps SM2, SM3, SM4 and SM1 operations from two providers: the software XDJACrypto library and
 * the CKMSChip hardware interface. Each call packs the provider's int status into HandleResult.ret
 * and its output into HandleResult.result, where zero means success. The constructor loads a
 * preferences file, copying it from the bundled assets on first run, and reads the container
 * number used by the chip signing calls. SM4KEYEncrypt and SM4KEYDecrpty form a pair: one adds the
 * padding that the other checks and removes.
 */
package com.ralvalor.scservie_data.ecrypt;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.scservice_domain.encrypt.AsymKeySM2;
import com.ralvalor.scservice_domain.encrypt.HandleResult;
import com.ralvalor.scservice_domain.utils.ConvertUtil;
import com.ralvalor.scservice_domain.utils.RandomUtil;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.persistent.AssetsUtil;
import com.ralvalor.xdjacrypto.SM2PrivateKey;
import com.ralvalor.xdjacrypto.SM2PublicKey;
import com.ralvalor.xdjacrypto.SM2Signature;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Description: 提供国密算法服务的业务功能实现
 */
@Singleton
public class DataHandle {
    /**
     * Preferences loaded by readIni; they stay in the field after construction.
     */
    private SharedPreferences preferences;
    private final String safekeyIniName = "safekey_ini";
    private final String KEY_INT_PREF_VERSION = "prefVersion";
    /**
     * Path of the bundled XML that readIni copies into shared_prefs when no saved version is
     * found.
     */
    private final String ASSET_FILE_PATH = "/assets/encrypt/"+safekeyIniName+".xml";
    private final String KEY_INT_SM2_ENC_DEC_CONTAINNO = "SM2EncDecContainNo";
    private final String KEY_INT_PIN_ROLE = "pinRole";
    private final String CON_BY_SAFE_KEY = "SafeKey";

    private Context context = null;
    /**
     * Fallback container number used when the preferences have no SM2EncDecContainNo entry.
     */
    private final int Default_SM2ContainNo = 6;
    /**
     * Set by readIni during construction and read by both chip signing methods as the key
     * container number.
     */
    private int SM2EncDecContainNo = 6;

    /**
     * readIni runs here, so SM2EncDecContainNo is already loaded before any chip call can be made.
     */
    @Inject
    public DataHandle(@Scoped(value = "application") Context context){
        this.context = context;
        this.readIni(context);
    }

    private byte[] genKey(int len){
        return RandomUtil.getRandomByteArray(len);
    }

    /*获取本地软解中在safekey中转存的AES随机密钥*/
    public com.ralvalor.scservice_domain.encrypt.EncDecResult
            getEncDecResultFromByteArray(byte[] data){

        // The EncDecResult comes entirely from byteArrayToEncResult; the size read from the first
        // four bytes does not change what is returned.
        com.ralvalor.scservice_domain.encrypt.EncDecResult ret =
                com.ralvalor.scservice_domain.encrypt.EncDecResult.byteArrayToEncResult(data);
        byte[] bkeysize = ConvertUtil.subBytes(data, 0, 4);
        int keySize = ConvertUtil.bytesToInt(bkeysize);

        return ret;
    }


    public HandleResult SM2Sign(byte[] data,AsymKeySM2 asymKeySM2){
        HandleResult ret = new HandleResult();
        SM2Signature sign = new SM2Signature();
        // Signs with the software key pair. On success the 32-byte r and s values are joined into
        // a 64-byte result.
        ret.ret = XDJACrypto.getInstance().SM2Signature(
                asymKeySM2.getPubKeySoft()
                , asymKeySM2.getPriKeySoft(), data, data.length, sign);
        if (ret.ret == 0){
            ret.result = new byte[64];
            System.arraycopy(sign.r, 0, ret.result, 0, 32);
            System.arraycopy(sign.s, 0, ret.result,32, 32);
        }
        return ret;
    }

    public HandleResult SM2SignVerify(byte[] data,byte[] signData,AsymKeySM2 asymKeySM2){
        HandleResult ret = new HandleResult();
        SM2Signature sign = new SM2Signature();

        // signData is expected to be the 64-byte r||s layout that SM2Sign produces: bytes 0 to 31
        // are r and bytes 32 to 63 are s.
        sign.r =  ConvertUtil.subBytes(signData, 0, 32);
        sign.s =  ConvertUtil.subBytes(signData, 32, 32);
        ret.ret =  XDJACrypto.getInstance().
                SM2Verify(asymKeySM2.getPubKeySoft()
                        ,data, data.length, sign);
        return ret;
    }

    public HandleResult SM2SignBySafeKey(String pin, int pinRole
            , byte[] data, int nAlg){
        HandleResult ret = new HandleResult();
        // The chip uses the key in the container number read from preferences, 6 by default.
        int sm2sign = SM2EncDecContainNo;
        byte[] signDataOutput = new byte[64];
        int[] sdoLength = new int[2];
        ret.ret = CKMSChip.getInstance().SM2Sign(
                pinRole
                , pin// pin 码
                , sm2sign, 2
                , nAlg//算法标识
                , data,data.length, signDataOutput
                ,sdoLength);
        // The 64-byte buffer is trimmed to the length the chip reports in sdoLength[0].
        if (ret.ret == 0) {
            ret.result = new byte[sdoLength[0]];
            System.arraycopy(signDataOutput, 0
                    , ret.result
                    , 0, sdoLength[0]);
        }
        return ret;
    }

    public HandleResult SM2SignVerifyBySafeKey(String pin, int pinRole
            , byte[] data, byte[] signDataInput, int nAlg){
        // Verifies against the same container used by SM2SignBySafeKey. Only the status code is
        // returned, with no result bytes.
        int sm2sign = SM2EncDecContainNo;
        HandleResult ret = new HandleResult();
        ret.ret = CKMSChip.getInstance().
                SM2SignVerify(pinRole
                        , pin // pin 码
                        ,sm2sign, 2
                        , nAlg // 算法标识
                        ,data,data.length, signDataInput);
        return ret;
    }

    public HandleResult asymEncryptData(byte[] srcData, byte[] key, String alg){
        return null;
    }

    public HandleResult asymDecryptData(String pin, int pinRole, byte[] key,byte[] keySrc, String alg){
        return null;
    }

    public HandleResult digestAlg(byte[] keySrc, String alg){

        HandleResult ret = new HandleResult();
        // Only "SM3" fills the result. Any other name returns a HandleResult with default fields,
        // and a null alg throws NullPointerException.
        if (alg.equals("SM3")){
            ret = SM3(keySrc);
        }else if (alg.equals("SHA-1")){
        }
        return ret;
    }

    public  HandleResult SM3(byte[] keySrc){
        HandleResult ret = new HandleResult();

        byte[] sm3Value = new byte[32];
        XDJACrypto xdjaInstance = new XDJACrypto("");
        // Runs Init, Update and Final in order, and each step runs only if the one before it
        // returned 0. res holds the first non-zero code.
        int res = xdjaInstance.SM3Init();
        if (res == 0){
            res = xdjaInstance.SM3Update(keySrc,keySrc.length);
            if (res == 0){
                res = xdjaInstance.SM3Final(sm3Value);
            }
        }
        ret.ret = res;
        // The 32-byte digest is attached only when all three steps succeed.
        if (res == 0){
            ret.result = sm3Value;
        }
        return  ret;
    }

    public HandleResult SM3BySafeKey(byte[] keySrc){
        HandleResult ret = new HandleResult();
        byte[] sm3Value = new byte[32];
        // Same 32-byte SM3 digest as SM3, but computed by the chip.
        ret.ret =   CKMSChip.getInstance().SM3(keySrc,keySrc.length,sm3Value);
        if (ret.ret == 0){
            ret.result = sm3Value;
        }
        return ret;
    }

    public HandleResult SM2Encrypt(byte[] dataBuff, XDJA_SM2_PUBKEY xdjaSm2Pubkey){
        HandleResult ret = new HandleResult();
        // The output buffer is the input length plus 97 bytes. Only the first outLen[0] bytes are
        // copied into the result.
        byte[] cipherBuffer = new byte[dataBuff.length + 97];
        int[] outLen = new int[2];

        SM2PublicKey sm2PublicKey = new SM2PublicKey();
        sm2PublicKey.x = xdjaSm2Pubkey.x;
        sm2PublicKey.y = xdjaSm2Pubkey.y;
        ret.ret = XDJACrypto.getInstance().SM2PublicEncrypt(
                sm2PublicKey
                ,dataBuff, dataBuff.length,cipherBuffer, outLen);

        if (ret.ret == 0){
            ret.result = new byte[outLen[0]];
            System.arraycopy(cipherBuffer, 0, ret.result, 0, outLen[0]);
        }
        return ret;
    }

    public HandleResult SM2Decrypt(byte[] dataBuff, XDJA_SM2_PRIKEY xdjaSm2Prikey){
        HandleResult ret = new HandleResult();

        // The plaintext buffer is sized to the ciphertext, which is at least as long, and then
        // trimmed to outLen[0].
        byte[] dataDecOutPut = new byte[dataBuff.length];
        int[] outLen = new int[2];

        SM2PrivateKey sm2PrivateKey = new SM2PrivateKey();
        sm2PrivateKey.d = xdjaSm2Prikey.d;
        ret.ret = XDJACrypto.getInstance().SM2PrivateDecrypt(sm2PrivateKey,
                dataBuff, dataBuff.length,dataDecOutPut, outLen);
        if (ret.ret == 0){
            ret.result = new byte[outLen[0]];
            System.arraycopy(dataDecOutPut, 0, ret.result, 0, outLen[0]);
        }
        return ret;
    }

    public HandleResult SM4KEYEncrypt(byte[] dataBuff, byte[] srcData, int encFlag, byte[] ivData){

        HandleResult ret = new HandleResult();
        // Pads to a 16-byte multiple while always keeping one final byte for the count. For a
        // 20-byte input, (20+1)%16 = 5, so the pad is 11 and the total is 32. For a 15-byte input,
        // (15+1)%16 = 0, so the pad is 0 and the total is 16.
        int packLength = (srcData.length + 1)%16;
        if (packLength > 0){
            packLength = 16 - packLength;
        }
        int srcDataPadLength = packLength + 1 + srcData.length;

        ret.result = new byte[srcData.length];
        byte[] srcDataPad = new byte[srcDataPadLength];
        // Every pad byte, including the last, holds packLength. The source is then copied over the
        // front, so the final byte always tells how many pad bytes came before it.
        Arrays.fill(srcDataPad, (byte)packLength);
        System.arraycopy(srcData,0,srcDataPad,0,srcData.length);
        byte[] dataEncOutPut = new byte[srcDataPad.length];
        ret.ret = XDJACrypto.getInstance().
                SM4(dataBuff, encFlag, srcDataPad, srcDataPad.length, dataEncOutPut, ivData);
        if (ret.ret == 0) {
            ret.result = new byte[dataEncOutPut.length];
            System.arraycopy(dataEncOutPut, 0, ret.result, 0, dataEncOutPut.length);
        }
        return ret;
    }

    public HandleResult SM4KEYDecrpty(byte[] dataBuff, byte[] srcData, int decFlag,byte[] ivData){
        byte[] dataDecOutPut = new byte[srcData.length];
        HandleResult ret = new HandleResult();
        ret.ret = -1;
        ret.ret =  XDJACrypto.getInstance().
                SM4(dataBuff, decFlag, srcData, srcData.length, dataDecOutPut, ivData);
        if (ret.ret == 0){
            // The last plaintext byte is the pad count written by SM4KEYEncrypt. Values outside 0
            // to 15 make the method return null instead of a HandleResult.
            byte plen = dataDecOutPut[dataDecOutPut.length -1];
            if (plen > 15 || plen < 0){
                return  null;
            }

            // Drops the pad bytes plus the count byte itself. For example, 32 bytes with a last
            // byte of 11 leaves 32 - 1 - 11 = 20.
            int decRealLength = dataDecOutPut.length - 1 - plen;
            ret.result = new byte[decRealLength];
            System.arraycopy(dataDecOutPut,0,ret.result,0,decRealLength);

        }
        return ret;
    }

    public HandleResult SM1KEY(byte[] dataBuff, byte[] srcData, int encFlag,byte[] ivData){
        HandleResult ret = new HandleResult();
        // The output array is the same length as the input and is filled in place by the chip. It
        // is set even when ret.ret is non-zero, so callers must check ret.ret.
        ret.result = new byte[srcData.length];
        ret.ret = CKMSChip.getInstance().SM1KEY(dataBuff,srcData, srcData.length,encFlag,ret.result, ivData);
        return ret;
    }

    public HandleResult SM1(byte sm1Key,byte[] srcData, int encFlag,byte[] ivData){
        HandleResult ret = new HandleResult();
        ret.result = new byte[srcData.length];
        // Same as SM1KEY, except the chip is given a single key byte instead of a key buffer.
        ret.ret = CKMSChip.getInstance().SM1(srcData, srcData.length,encFlag,ret.result, sm1Key,ivData);
        return ret;
    }

    private void readIni(Context context){
        // A missing prefVersion key reads as -1, which marks the first run.
        preferences = context.getSharedPreferences(safekeyIniName, Context.MODE_PRIVATE);
        int nSavedVersion = preferences.getInt(KEY_INT_PREF_VERSION,-1);
        // A missing prefVersion (-1) triggers copying the bundled XML into the app's shared_prefs
        // directory under the same name. MODE_MULTI_PROCESS then makes Android reread the copied
        // file instead of keeping the empty set it cached above.
        if (nSavedVersion < 0){
            AssetsUtil.copyAssetsFileToPath(context,
                    ASSET_FILE_PATH,
                    context.getFilesDir() + "/../shared_prefs/"+ safekeyIniName +".xml");
            preferences = context.getSharedPreferences(safekeyIniName, Context.MODE_MULTI_PROCESS);
        }

        // Read after any copy, so on first run the value comes from the bundled XML; without that
        // entry it falls back to 6.
        SM2EncDecContainNo = preferences.getInt(KEY_INT_SM2_ENC_DEC_CONTAINNO,Default_SM2ContainNo);

    }

}
