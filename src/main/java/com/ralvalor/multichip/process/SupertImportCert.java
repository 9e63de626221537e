/*
 * Imports a certificate, and for the double type an SM2 exchange key pair, into a numbered
 * container on the device reached through the SuperJniApiBinder. importCertOther validates the
 * Bundle, verifies the PIN, creates or reuses the container, dispatches on certType to one of
 * three writers, then updates the container's algorithm and type flags. Writers return null on
 * success or a (code, info) pair that is passed straight back. Envelope-format keys are parsed
 * from a fixed byte layout, the session key is recovered with SM2 decryption, and the private key
 * is decrypted with SM1 or SM4.
 */
package com.ralvalor.multichip.process;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.multichip.jniapi.Arithmetic;
import com.ralvalor.mcinitvhsm.utils.ConvertUtil;
import com.ralvalor.skfapi.EccCipherBlob;
import com.ralvalor.skfapi.EccPublicKeyBlob;
import com.ralvalor.skfapi.EnvelopedKeyBlob;

import java.util.Arrays;

public class SupertImportCert {
    private static final String TAG = "ImportCertLog";

    /**
     * Wraps importCertOther's pair into a Bundle with "ret" holding the code (0 on success) and
     * "info" holding the detail string.
     */
    public Bundle importCert(SuperJniApiBinder SJAB,Bundle srcBundle){
        Bundle destBundle = new Bundle();
        Pair<Integer,String> pair = importCertOther(SJAB,srcBundle);
        destBundle.putInt("ret", pair.first);
        destBundle.putString("info", pair.second);
        return destBundle;
    }

    /**
     * Steps run in a fixed order and stop at the first failure: keys, values, PIN, container
     * creation, writes, container update. Writes that already succeeded are not rolled back when a
     * later step fails.
     */
    public Pair<Integer, String> importCertOther(SuperJniApiBinder SJAB, Bundle srcBundle) {
        // Any exception, such as a null byte array reaching a .length call, is turned into -2013.
        try {
            //检查传递的bundle的key是否都存在,缺少key值返回-2001
            if(!checkContainsKey(srcBundle)){
                return Pair.create(-2001, "");
            }

            //检验数据正确性,返回结果为null,则正确，反之返回相应的错误码
            Pair<Integer, String> pair;
            pair = checkParam(srcBundle);
            if (pair != null) {
                return pair;
            }

            //Bundle中获取所有数据
            int certType = srcBundle.getInt("certType");  //类型 single-sign-exchange
            int certAlg = srcBundle.getInt("certAlg");  //算法 sm3-sm2
            String newPin = srcBundle.getString("pin");  //导入证书的pin
            int role = srcBundle.getInt("role");  //pin角色
            int containerNo = srcBundle.getInt("containerNo");  //实际要存储的容器号
            // Builds the container name from the number, for example containerNo 3 gives "content
            // 3".
            String content = "content " +containerNo;

            //验证pin
            int flag = SJAB.VerifyPIN(SJAB.mHandle,role,newPin.getBytes(),newPin.length());
            if (flag != 0 ) {
                return Pair.create(-2004, "" + flag);
            }
            SuperHandleContainer container = new SuperHandleContainer();
            //容器已存在(-23)时继续，后面更新容器
            int retCode = container.createContainer(SJAB, containerNo, content);
            if (retCode != 0 && retCode != -23) {
                return Pair.create(-2005,"" + retCode);
            }

            /**
             * 写入证书算法
             */
            int algType;
            // The default of 2 is the double-certificate flag, kept when certType is 2.
            int containerType = 2;
            //证书类型，NORMAL 常规证书，EXCHANGE 交换证书  ,SIGN 签名证书
            if (certType == 2) { // double_type
                Pair<Integer, String> pair1 = handleDoubleCert(SJAB, srcBundle, certAlg,containerNo);
                if (pair1 != null) {//写入失败
                    return pair1;
                }
            } else if(certType == 1) {// single_type
                Pair<Integer, String> pair1 = handleSingleSignCert(SJAB, srcBundle, certAlg, containerNo);
                if (pair1 != null) {//写入失败
                    return pair1;
                }
            }else if(certType == 3){//single_exchange
                Pair<Integer, String> pair1 = handleSingleExchangeCert(SJAB, srcBundle, certAlg, containerNo);
                if (pair1 != null) {//写入失败
                    return pair1;
                }

            }

            //存储容器,容器的指向证书 alg_type 0:sm3-sm2 1:rsa    conteainerFlag :0:sign 1:crypt 2:double
            algType = (certAlg == 2 ? 0 : 1);
            if(certType == 1){
                containerType = 0;
            }else if(certType == 3){
                containerType = 1;
            }
            retCode = container.updateContainer(SJAB, containerNo, algType, containerType);
            if (retCode != 0) {
                return Pair.create(-2007,"" + retCode);
            }
            return Pair.create(0, "");
        } catch (Exception e) {
            e.printStackTrace();
            return Pair.create(-2013, "");
        }
    }

    private boolean checkContainsKey(Bundle srcBundle) {
        // All eight keys must be present, even ones a given path never reads. Keys read later,
        // such as "envelopedKey" or "exchangeCert", are checked by their own handlers.
        if (srcBundle.containsKey("version") && srcBundle.containsKey("certType") && srcBundle.containsKey("certAlg") && srcBundle.containsKey("signCert")
                && srcBundle.containsKey("dataType") && srcBundle.containsKey("pin") && srcBundle.containsKey("role") && srcBundle.containsKey("containerNo") )
            return true;
        return false;
    }
    private Pair<Integer, String> checkParam(Bundle srcBundle) {
        int version = srcBundle.getInt("version");
        if (version != 1) {
            return Pair.create(-2002,"Service support version is 1");
        }
        int type = srcBundle.getInt("certType");
        int algType = srcBundle.getInt("certAlg");
        // Only the version (must be 1), certType (1 to 3) and certAlg (1 or 2) are checked here;
        // key and certificate bytes are checked by the handlers.
        if (type != 1 && type != 2 && type != 3)
            return Pair.create(-2003 , "ImportCert type error: " + type);
        if (algType != 1 && algType != 2)
            return Pair.create(-2003 ,"ImportCert alg error: " + algType);
        return null;
    }

    //双证类型，分为sm3——sm2算法,rsa算法
    private Pair<Integer, String> handleDoubleCert(SuperJniApiBinder SJAB, Bundle srcBundle, int algType, int containerNo) throws RemoteException {
        /**
         * 如果algType是sm3-sm2类型,需要dataType区分数据类型
         * dataType为1，则需要进行解析出所需的参数
         * dataType为2，则不需要解析
           */
        //国密算法
        if (algType == 2) {
            byte[] exchangePriKey;  //私钥
            byte[] exchangePubKey;  //公钥
            byte[] exchangeCert;   //交换证书
            byte[] signCert;   //签名证书
            int dataType = srcBundle.getInt("dataType");  //证书形式
            //智能密码钥匙支持格式
            if (dataType == 1) { // SKF type
                byte[] envelopedKey = srcBundle.getByteArray("envelopedKey");
                if (envelopedKey == null) {
                    return Pair.create(-2001,"envelopedKey lost.");
                }
                // getBean returns null when the envelope is shorter than 372 bytes or its declared
                // cipher length does not fit.
                EnvelopedKeyBlob bean = getBean(envelopedKey);
                if (bean == null) {
                    return Pair.create(-2012,"Analysis envelopedKey error.");
                }
                // The session key is decrypted with the key stored under the sign private-key file
                // id of the same container, so that key must already be on the device.
                exchangePriKey = getDecPriKey(SJAB, bean, Arithmetic.getSignPriKeyFid(containerNo));
                // getDecPriKey signals every failure with an empty array, not null.
                if(exchangePriKey == null || exchangePriKey.length == 0){
                    return Pair.create(-2012,"Analysis exchangePriKey error.");
                }
                exchangePubKey = getPubKey(bean);
                if(exchangePubKey == null){
                    return Pair.create(-2012,"Analysis exchangePubKey error.");
                }

                exchangeCert = srcBundle.getByteArray("exchangeCert");
                signCert = srcBundle.getByteArray("signCert");
            }
            //普通格式的证书
            else if (dataType == 2) {// NORMAL type
                exchangePriKey = srcBundle.getByteArray("exchangePriKey");
                exchangePubKey = srcBundle.getByteArray("exchangePubKey");
                exchangeCert = srcBundle.getByteArray("exchangeCert");
                signCert = srcBundle.getByteArray("signCert");
            }else{
                return Pair.create(-2003,"ImportCert is double cert,but dataType is neither SKF nor NORMAL!");
            }
            Pair<Integer, String> pair = writeSM2DoubleCert(SJAB, containerNo, exchangePubKey, exchangePriKey, exchangeCert, signCert);
            if (pair.first != 0) {
                return pair;
            }
        } else {
            return Pair.create(-2006, "");
        }
        return null;
    }

    //签名证书写入
    private Pair<Integer,String> handleSingleSignCert(SuperJniApiBinder SJAB,Bundle srcBundle,int algType,int containerNo) throws RemoteException {
        byte[] signCert = srcBundle.getByteArray("signCert");
        if (algType == 2 || algType == 1) {
            // The file id is two bytes, 0 and 44 + 7 × containerNo; containerNo 2 gives {0, 58}.
            // The cast keeps only the low 8 bits, so containerNo 12 gives 128, stored as -128.
            byte[] signCertFid = new byte[] {0, (byte) (44 + containerNo * 7)};
            int r = SJAB.WriteCert(SJAB.mHandle, signCertFid, signCert, signCert.length);
            if (r != 0) {
                return Pair.create(-2011, "" + r);
            }
            return null;
        } else {
            return Pair.create(-2003, "");
        }
    }
    //写入交换证书
    private Pair<Integer, String> handleSingleExchangeCert(SuperJniApiBinder SJAB, Bundle srcBundle, int algType, int containerNo) throws RemoteException {
        // The exchange certificate is read from the "signCert" key, the one key that
        // checkContainsKey requires.
        byte[] exchangeCert = srcBundle.getByteArray("signCert");
        if (algType == 2 || algType == 1) {
            // The id is 41 + 7 × containerNo, three below the sign certificate id of the same
            // container; containerNo 2 gives {0, 55}.
            byte[] exchangeCertFid = new byte[] {0, (byte) (41 + containerNo * 7)};
            int r = SJAB.WriteCert(SJAB.mHandle, exchangeCertFid, exchangeCert, exchangeCert.length);
            if (r != 0) {
                return Pair.create(-2010, "" + r);
            }
            return null;
        } else {
            return Pair.create(-2003, "");
        }
    }

    //双证写入
    private Pair<Integer, String> writeSM2DoubleCert(SuperJniApiBinder SJAB,int containerNo, byte[] exchangePubKey, byte[] exchangePriKey, byte[] exchangeCert, byte[] signCert) throws RemoteException {
        XDJA_SM2_PUBKEY sm2PuxKey;
        // 写入前检查所有数据
        if(exchangePubKey == null){
            return Pair.create(-2003,"exchangePubKey lost.");
        }
        if(exchangePriKey == null){
            return Pair.create(-2003,"exchangePriKey lost.");
        }
        if(exchangeCert == null){
            return Pair.create(-2003,"exchangeCert lost.");
        }
        if(signCert == null){
            return Pair.create(-2003,"signCert lost.");
        }
        // 写入交换公钥
        byte[] exchangePubKeyFid = Arithmetic.getExchangePubKeyFid(containerNo);
        sm2PuxKey = new XDJA_SM2_PUBKEY();
        // x is taken from the start of the input and y from offset 32, matching the 64-byte x‖y
        // layout that getPubKey builds.
        System.arraycopy(exchangePubKey, 0, sm2PuxKey.x, 0, sm2PuxKey.x.length);
        System.arraycopy(exchangePubKey, 32, sm2PuxKey.y, 0, sm2PuxKey.y.length);
        int pubKeyErrorCode = SJAB.WriteSm2PubKey(SJAB.mHandle, exchangePubKeyFid, sm2PuxKey);
        if (pubKeyErrorCode != 0) {
            return Pair.create(-2008, "" + pubKeyErrorCode);
        }
        // 写入交换私钥
        byte[] exchangePriKeyFid = Arithmetic.getExchangePriKeyFid(containerNo);
        XDJA_SM2_PRIKEY sm2PriKey = new XDJA_SM2_PRIKEY();
        // A 64-byte private key is taken to be a left-padded value with d in the trailing bytes,
        // as in the SKF envelope. Any other length is read from offset 0.
        if (exchangePriKey.length == 64) {
            System.arraycopy(exchangePriKey, 32, sm2PriKey.d, 0, sm2PriKey.d.length);
        } else {
            System.arraycopy(exchangePriKey, 0, sm2PriKey.d, 0, sm2PriKey.d.length);
        }
        // Writes go in order: public key, private key, exchange certificate, sign certificate. A
        // failure keeps the earlier writes and returns a code from -2008 to -2011.
        int priKeyErrorCode = SJAB.WriteSm2PriKey(SJAB.mHandle, exchangePriKeyFid, sm2PriKey);
        if (priKeyErrorCode != 0) {
            return Pair.create(-2009, "" + priKeyErrorCode);
        }
        // 写入交换证书
        byte[] exchangeCertFid = Arithmetic.getExchangeCertFid(containerNo);
        int exchangeCertErrorCode = SJAB.WriteCert(SJAB.mHandle, exchangeCertFid, exchangeCert, exchangeCert.length);
        if (exchangeCertErrorCode != 0) {
            return Pair.create(-2010, "" + exchangeCertErrorCode);
        }
        byte[] signCertFid = Arithmetic.getSignCertFid(containerNo);
        int signCertErrorCode = SJAB.WriteCert(SJAB.mHandle, signCertFid, signCert, signCert.length);
        if (signCertErrorCode != 0) {
            return Pair.create(-2011, "" + signCertErrorCode);
        }
        return Pair.create(0, "");
    }


    // 获取EnvelopedKeyBlob对象
    private EnvelopedKeyBlob getBean(byte[] data) {
        // Envelope layout: version, symmetric algorithm id and bit count as three 4-byte ints; a
        // 64-byte encrypted private key at 12; a 132-byte public key blob at 76; a cipher blob at
        // 208. The cipher blob's length field sits at 368 to 372.
        if (data ==null){
            return null;
        }
        if (data.length < 372) {
            return null;
        }
        int cipherLen = ConvertUtil.bytesToInt(Arrays.copyOfRange(data, 368, 372));
        // Rejects a negative length or one that runs past the data. With cipherLen 16 the data
        // must be at least 388 bytes, and the slice taken is 208 to 388.
        if (cipherLen < 0 || cipherLen > data.length - 372) {
            return null;
        }
        EnvelopedKeyBlob bean = new EnvelopedKeyBlob();
        bean.version = ConvertUtil.bytesToInt(Arrays.copyOfRange(data, 0, 4));
        bean.ulSymmAlgID = ConvertUtil.bytesToInt(Arrays.copyOfRange(data, 4, 8));
        bean.ulBits = ConvertUtil.bytesToInt(Arrays.copyOfRange(data, 8, 12));
        bean.cbEncryptedPriKey = Arrays.copyOfRange(data, 12, 76);
        bean.pubKey = getEccPublicKeyBlob(Arrays.copyOfRange(data, 76, 208));
        bean.eccCipherBlob = getEccCipherBlob(Arrays.copyOfRange(data, 208, cipherLen + 164 + 208));
        return bean;
    }

    private EccPublicKeyBlob getEccPublicKeyBlob(byte[] data) {
        if (data==null){
            return null;
        }
        EccPublicKeyBlob eccPublicKeyBlob = new EccPublicKeyBlob();
        // Blob layout: a 4-byte bit length, then x and y as 64-byte fields.
        eccPublicKeyBlob.bitLen = ConvertUtil.bytesToInt(Arrays.copyOfRange(data, 0, 4));
        eccPublicKeyBlob.xCoordinate = Arrays.copyOfRange(data, 4, 68);
        eccPublicKeyBlob.yCoordinate = Arrays.copyOfRange(data, 68, 132);
        return eccPublicKeyBlob;
    }

    private EccCipherBlob getEccCipherBlob(byte[] data) {
        if(data == null || data.length < 164){
            return null;
        }
        // Cipher blob layout: x at 0, y at 64, a 32-byte hash at 128, the length at 160, and
        // cipher bytes from 164. The bounds check guards the copy below.
        int blobCipherLen = ConvertUtil.bytesToInt(Arrays.copyOfRange(data, 160, 164));
        if (blobCipherLen < 0 || blobCipherLen > data.length - 164) {
            return null;
        }
        EccCipherBlob eccCipherBlob = new EccCipherBlob();
        eccCipherBlob.xXCoordinate = Arrays.copyOfRange(data, 0, 64);
        eccCipherBlob.yCoordinate = Arrays.copyOfRange(data, 64, 128);
        eccCipherBlob.hash = Arrays.copyOfRange(data, 128, 160);
        eccCipherBlob.cipherLen = ConvertUtil.bytesToInt(Arrays.copyOfRange(data, 160, 164));
        int cipherLen = eccCipherBlob.cipherLen;
        byte[] tmp = Arrays.copyOfRange(data, 164, 164 + cipherLen);
        eccCipherBlob.cipher = new byte[cipherLen];
        System.arraycopy(tmp, 0, eccCipherBlob.cipher, 0, cipherLen);
        return eccCipherBlob;
    }

    //数据转化
    private byte[] getEccCipherBytes(EccCipherBlob bean) {
        if (bean == null){
            return new byte[0];
        }
        int position = 0;
        // Packs the blob into the form passed to SM2DecryptGM: the trailing half of x and of y (32
        // bytes each), the 32-byte hash, a 4-byte length, then the cipher. For cipherLen 16 that
        // is 32 + 32 + 32 + 4 + 16 = 116 bytes.
        byte[] data = new byte[(bean.xXCoordinate.length / 2 + bean.yCoordinate.length / 2 + bean.hash.length + 4 + bean.cipherLen)];
        System.arraycopy(bean.xXCoordinate, bean.xXCoordinate.length / 2, data, position, bean.xXCoordinate.length / 2);
        position += bean.xXCoordinate.length / 2;
        System.arraycopy(bean.yCoordinate, bean.yCoordinate.length / 2, data, position, bean.yCoordinate.length / 2);
        position += bean.yCoordinate.length / 2;
        System.arraycopy(bean.hash, 0, data, position, bean.hash.length);
        position += bean.hash.length;
        System.arraycopy(ConvertUtil.intToBytes(bean.cipherLen), 0, data, position, 4);
        position += 4;
        System.arraycopy(bean.cipher, 0, data, position, bean.cipher.length);
        return data;
    }


    // 获取解密后的私钥
    private byte[] getDecPriKey(SuperJniApiBinder SJAB, EnvelopedKeyBlob bean, byte[] fid) throws RemoteException {
        byte[] eccCipherBytes = getEccCipherBytes(bean.eccCipherBlob);
        // The output buffer is sized to the whole input, which is more than the plaintext can
        // need; outLen[0] gives the real length.
        byte[] out = new byte[eccCipherBytes.length];
        int[] outLen = new int[1];
        int hR = SJAB.SM2DecryptGM(SJAB.mHandle, fid, eccCipherBytes, eccCipherBytes.length, out, outLen);
        if (hR != 0) {
            return new byte[0];
        }
        byte[] decOut = Arrays.copyOf(out, outLen[0]);
        // The decrypted private key has the same length as the encrypted field, 64 bytes from
        // getBean.
        byte[] priKey = new byte[bean.cbEncryptedPriKey.length];
        int sR = -1;
        if (bean.ulSymmAlgID == 0x101) { // SM1
            sR = SJAB.SM1KEY(SJAB.mHandle, decOut, bean.cbEncryptedPriKey, bean.cbEncryptedPriKey.length, 0, priKey, null);
            if (sR != 0) {
                Log.w(TAG, "SM1KEY ret = " + sR);
                priKey = new byte[0];
            }
        } else if (bean.ulSymmAlgID == 0x0401) { // SM4
            sR = SJAB.SM4KEY(SJAB.mHandle, decOut, bean.cbEncryptedPriKey, bean.cbEncryptedPriKey.length, 0, priKey, null);
            if (sR != 0) {
                Log.w(TAG, "SM4KEY ret = " + sR);
                priKey = new byte[0];
            }
        } else {
            // Symmetric algorithm ids other than the two handled above give an empty key, which
            // the caller reports as -2012.
            priKey = new byte[0];
        }
        return priKey;
    }

    // 获取公钥，取后32个字节
    private byte[] getPubKey(EnvelopedKeyBlob bean) {
        byte[] pubKey = new byte[64]; //根据算法规定，公钥大小为64字节
        // Takes the trailing 32 bytes of each 64-byte coordinate to form the 64-byte x‖y key.
        System.arraycopy(bean.pubKey.xCoordinate, 32, pubKey, 0, 32);
        System.arraycopy(bean.pubKey.yCoordinate, 32, pubKey, 32, 32);
        return pubKey;
    }
}
