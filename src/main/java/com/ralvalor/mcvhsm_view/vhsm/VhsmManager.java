/*
 * Wraps the VHSM device API for device 0. Each public method enumerates, opens, works on and
 * closes the device within the one call. getRSAPub and getSM2Pub verify a PIN, create key files
 * and generate key pairs. Their private-key files (0x004A for RSA, 0x0058 for SM2) are what
 * writeCert uses to unwrap its envelope keys, so both must have run on the device before
 * writeCert. writeCert creates eight certificate and key files, decrypts the supplied private keys
 * with SM4 and stores keys and certificates. The readCert overloads read certificates back by
 * mapping an id and type to a file id through convertFid.
 */
package com.ralvalor.mcvhsm_view.vhsm;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.mcinitvhsm.net.bean.ApplyCertBean;
import com.ralvalor.mcinitvhsm.utils.LogUtil;
import com.ralvalor.mcvhsm_view.utils.Arithmetic;
import com.ralvalor.vhsm.VHSM;
import com.ralvalor.xdjacrypto.XCT_CERT_INFO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class VhsmManager {
    /**
     * Lazily created singleton, volatile so the double-checked locking in getInstance publishes a
     * fully built object to other threads.
     */
    private static volatile VhsmManager instance;
    public final static int DEFAULT_PIN_ROLE = 0x11;
    private Context context;
    /**
     * Keeps the application context when getApplicationContext returns one, otherwise the context
     * passed in.
     */
    private VhsmManager(Context context) {
        this.context = context.getApplicationContext();
        if(this.context == null) {
            this.context = context;
        }
    }
    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static VhsmManager getInstance(Context context) {
        if(instance == null) {
            synchronized (VhsmManager.class) {
                if(instance == null) {
                    instance = new VhsmManager(context);
                }
            }
        }
        return  instance;
    }
    /**
     * Returns the nonzero code from EnumDev or OpenDev if either fails; otherwise closes the
     * device and returns GetPinTryCount's result as it is.
     */
    public int getPinTryCount(int pinRole) {
        int[] cardsNum = new int[1];
        VHSM vhsm = new VHSM();
        int ret = vhsm.EnumDev(0, cardsNum);
        if (ret != 0)  {
            return ret;
        }
        long[] devHandel = new long[1];
        ret = vhsm.OpenDev(0, devHandel);
        if (ret != 0)  {
            return ret;
        }
        ret = vhsm.GetPinTryCount(devHandel[0], pinRole);
        vhsm.CloseDev(devHandel[0]);
        return ret;
    }
    /**
     * Passes the PIN's default-charset bytes to VerifyPIN and returns its code, or the failing
     * EnumDev or OpenDev code; the handle is closed only once OpenDev has succeeded.
     */
    public int verifyPin(int pinRole, String pin) {
        VHSM vhsm = new VHSM();
        int[] cardsNum = new int[1];
        int ret = vhsm.EnumDev(0, cardsNum);
        if (ret != 0) {
            return ret;
        }
        long[] devHandel = new long[1];
        ret = vhsm.OpenDev(0, devHandel);
        if (ret != 0)  {
            return ret;
        }
        ret = vhsm.VerifyPIN(devHandel[0], pinRole, pin.getBytes(), pin.length());
        vhsm.CloseDev(devHandel[0]);
        return ret;
    }
    /**
     * Same open, call, close sequence as verifyPin, handing the old and new PIN bytes with their
     * lengths to ChangePIN and returning its code.
     */
    public int changePin(int pinRole, String oldPin, String newPin) {
        int[] cardsNum = new int[1];
        VHSM vhsm = new VHSM();
        int ret = vhsm.EnumDev(0, cardsNum);
        if (ret != 0) {
            return ret;
        }
        long[] devHandel = new long[1];
        ret = vhsm.OpenDev(0, devHandel);
        if (ret != 0)  {
            return ret;
        }
        ret = vhsm.ChangePIN(devHandel[0], pinRole, oldPin.getBytes(), oldPin.length(), newPin.getBytes(), newPin.length());
        vhsm.CloseDev(devHandel[0]);
        return ret;
    }
    /**
     * Returns an empty string when EnumDev, OpenDev or GetDevInfo fails; every path after a
     * successful OpenDev closes the handle.
     */
    public String getCardId() {
        int[] cardsNum = new int[1];
        VHSM vhsm = new VHSM();
        int ret = vhsm.EnumDev(0, cardsNum);
        if (ret != 0) {
            return "";
        }
        long[] devHandel = new long[1];
        ret = vhsm.OpenDev(0, devHandel);
        if (ret != 0)  {
            return "";
        }
        XDJA_DEVINFO devinfo = new XDJA_DEVINFO();
        ret = vhsm.GetDevInfo(devHandel[0], devinfo);
        if (ret != 0)  {
            vhsm.CloseDev(devHandel[0]);
            return "";
        }
        // Decodes the raw cardid bytes with the default charset; trim strips leading and trailing
        // characters up to space, which includes NUL padding.
        String cardid = new String(devinfo.cardid).trim();
        vhsm.CloseDev(devHandel[0]);
        return  cardid;
    }
    //获取RSA公钥
    public byte[] getRSAPub(int pinRole, String pin) {
        // Verifies the PIN, creates RSA public-key file 0x0049 and private-key file 0x004A,
        // generates a 1024-bit pair into them and returns the first 128 bytes of the public
        // modulus; any failure returns null.
        int[] cardsNum = new int[1];
        //初始化数据
        VHSM vhsm = new VHSM();
        int iRet = vhsm.EnumDev(0, cardsNum);
        if (iRet != 0)  {
            return null;
        }
        long[] hDev = new long[1];
        iRet = vhsm.OpenDev(0, hDev);
        if (iRet != 0)  {
            return null;
        }
        iRet = vhsm.VerifyPIN(hDev[0], pinRole, pin.getBytes(), pin.length());
        if (iRet != 0)  {
            vhsm.CloseDev(hDev[0]);
            return null;
        }
        byte[] pubFile = new byte[]{0x00, 0x49};
        byte[] priFile = new byte[]{0x00, 0x4A};
        //创建文件
        XDJA_FILE file = new XDJA_FILE();
        file.type = 0x02;
        file.id = pubFile;
        file.read_Acl = (byte) 0xf0;
        file.use_Acl = (byte) 0xf0;
        file.write_Acl = 0x10;
        file.room = 512;
        iRet = vhsm.CreateFile(hDev[0], file);
        // CreateFile results of 0 and -23 both let the method continue; any other code closes the
        // device and returns null.
        if (iRet != 0 && iRet != -23) {
            vhsm.CloseDev(hDev[0]);
            return null;
        }
        // The same XDJA_FILE object is reused, so the private file keeps the read_Acl set for the
        // public file.
        file.type = 0x03;
        file.id = priFile;
        file.use_Acl = (byte) 0xf0;
        file.write_Acl = 0x10;
        file.room = 1024;
        iRet = vhsm.CreateFile(hDev[0], file);
        if (iRet != 0 && iRet != -23) {
            vhsm.CloseDev(hDev[0]);
            return null;
        }
        //生成rsa密钥
        iRet = vhsm.GenRSAKeyPair(hDev[0], 1024, pubFile, priFile, null, null);
        if (iRet != 0) {
            vhsm.CloseDev(hDev[0]);
            return null;
        }
        //获取公钥
        byte[] rsaPub = new byte[128];
        XDJA_RSA_PUBKEY xdjaRsaPubkey = new XDJA_RSA_PUBKEY();
        iRet = vhsm.ReadRsaPubKey(hDev[0], pubFile, xdjaRsaPubkey);
        if (iRet != 0) {
            vhsm.CloseDev(hDev[0]);
            return null;
        }
        // 128 bytes is 1024 bits divided by 8, the full modulus of the pair generated above.
        System.arraycopy(xdjaRsaPubkey.m, 0, rsaPub, 0, 128);
        vhsm.CloseDev(hDev[0]);
        return rsaPub;
    }
    // 获取sm2公钥
    public byte[] getSM2Pub(int pinRole, String pin) {
        // Follows the same steps as getRSAPub with files 0x0057 and 0x0058 and an SM2 key pair,
        // and logs the VerifyPIN failure code before returning null.
        VHSM vhsm = new VHSM();
        int[] cardsNum = new int[1];
        int iRet = vhsm.EnumDev(0, cardsNum);
        if (iRet != 0)  {
            return null;
        }
        long[] devHandel = new long[1];
        iRet = vhsm.OpenDev(0, devHandel);
        if (iRet != 0)  {
            return null;
        }
        iRet = vhsm.VerifyPIN(devHandel[0], pinRole, pin.getBytes(), pin.length());
        if (iRet != 0) {
            LogUtil.log("VerifyPIN fail " + iRet);
            vhsm.CloseDev(devHandel[0]);
            return null;
        }
        byte[] pubFile = new byte[]{0x00, 0x57};
        byte[] priFile = new byte[]{0x00, 0x58};
        // SM2签名创建文件属性
        XDJA_FILE signCreateAttr = new XDJA_FILE();
        signCreateAttr.type = 0x02;
        signCreateAttr.id = pubFile;
        signCreateAttr.read_Acl = (byte) 0xf0;
        signCreateAttr.use_Acl = (byte) 0xf0;
        signCreateAttr.write_Acl = 0x10;
        signCreateAttr.room = 512;
        iRet = vhsm.CreateFile(devHandel[0], signCreateAttr);
        if (iRet != 0 && iRet != -23) {
            vhsm.CloseDev(devHandel[0]);
            return null;
        }
        signCreateAttr.type = 0x03;
        signCreateAttr.id = priFile;
        signCreateAttr.use_Acl = (byte) 0xf0;
        signCreateAttr.write_Acl = 0x10;
        signCreateAttr.room = 1024;
        iRet = vhsm.CreateFile(devHandel[0], signCreateAttr);
        if (iRet != 0 && iRet != -23) {
            vhsm.CloseDev(devHandel[0]);
            return null;
        }
        iRet = vhsm.GenSM2KeyPair(devHandel[0], pubFile, priFile, null, null);
        if (iRet != 0) {
            vhsm.CloseDev(devHandel[0]);
            return null;
        }
        byte[] sm2Pub = new byte[65];
        XDJA_SM2_PUBKEY xdjaSM2PublicKey = new XDJA_SM2_PUBKEY();
        iRet = vhsm.ReadSm2PubKey(devHandel[0], pubFile, xdjaSM2PublicKey);
        if (iRet != 0) {
            vhsm.CloseDev(devHandel[0]);
            return null;
        }
        // Builds the 65-byte uncompressed point encoding: 0x04, then the 32-byte X at offsets 1 to
        // 32 and the 32-byte Y at 33 to 64.
        sm2Pub[0] = 0x04;
        System.arraycopy(xdjaSM2PublicKey.x, 0, sm2Pub, 1, 32);
        System.arraycopy(xdjaSM2PublicKey.y, 0, sm2Pub, 33, 32);
        vhsm.CloseDev(devHandel[0]);
        return sm2Pub;
    }
    /**
     * Returns 0 on success or the first nonzero code. The PIN is checked under DEFAULT_PIN_ROLE
     * whatever role the caller uses elsewhere. The envelopes are unwrapped with the private keys
     * that getRSAPub and getSM2Pub placed in 0x004A and 0x0058.
     */
    public int writeCert(ApplyCertBean applyCertBean, String pin) {
        byte[] mRsaSignCert = applyCertBean.getRsaSignCert();
        byte[] mRsaEncCert = applyCertBean.getRsaEncCert();
        byte[] mRsaEnvelopeKey = applyCertBean.getRsaEncRandom();
        byte[] mRsaEncPriKey = applyCertBean.getRsaEncPriKey();
        byte[] mSm2SignCert = applyCertBean.getSm2SignCert();
        byte[] mSm2EncCert = applyCertBean.getSm2EncCert();
        byte[] mSm2EnvelopeKey = applyCertBean.getSm2EncRandom();
        byte[] mSM2EncPriKey = applyCertBean.getSm2EncPriKey();
        // File ids of the eight files written here; deleAllCertFile repeats the same ids, so both
        // lists must change together.
        byte[] mRsaSignCertFid = new byte[]{0x00, 0x48};
        byte[] mRsaEncCertFid = new byte[]{0x00, 0x45};
        byte[] mRsaEncKeyFid = new byte[]{0x00, 0x46};
        byte[] mRsaDecKeyFid = new byte[]{0x00, 0x47};

        byte[] mSm2SignCertFid = new byte[]{0x00, 0x56};
        byte[] mSm2EncCertFid = new byte[]{0x00, 0x53};
        byte[] mSm2EncKeyFid = new byte[]{0x00, 0x54};
        byte[] mSm2DecKeyFid = new byte[]{0x00, 0x55};
        int[] cardsNum = new int[1];
        VHSM vhsm = new VHSM();
        int iRet = vhsm.EnumDev(0, cardsNum);
        if (iRet != 0)  {
            return iRet;
        }
        long[] devHandel = new long[1];
        iRet = vhsm.OpenDev(0, devHandel);
        if (iRet != 0)  {
            return iRet;
        }
        // 校验pin码
        iRet = vhsm.VerifyPIN(devHandel[0], DEFAULT_PIN_ROLE, pin.getBytes(), pin.length());
        if (iRet != 0)  {
            vhsm.CloseDev(devHandel[0]);
            return iRet;
        }

        final int RSA_PUB_KEY_BITS_LENGTH = 1024;
        // 1024 / 8 = 128 bytes, used for the modulus and for each private-key component.
        final int RSA_PUB_KEY_BYTES_LENGTH = RSA_PUB_KEY_BITS_LENGTH / 8;
        final int SM2_KEY_BYTES_LENGTH = 32;
        final int SM4_KEY_BYTES_LENGTH = 16;
        final int CERT_BYTES_LENGTH = 1536;

        XCT_CERT_INFO xct_cert_info = new XCT_CERT_INFO();

        // Parses the RSA encryption certificate; the modulus is then located by hand inside the
        // DER bytes in xct_cert_info.pubkey.
        iRet = XDJACrypto.getInstance().GetCertInfo(mRsaEncCert, mRsaEncCert.length, xct_cert_info);
        if (iRet != 0)  {
            vhsm.CloseDev(devHandel[0]);
            return iRet;
        }
        // 解析公钥DER编码中的长度字段
        byte[] derPublicKey = xct_cert_info.pubkey;
        // Byte 4 is read as a DER length byte. If its top bit is set, its low nibble says how many
        // length bytes follow and i moves onto them; otherwise it is the length itself. Example:
        // bytes 4 and 5 equal to 0x81 0x81 give rcPubKeyLen 129 and i = 5.
        int i = 4;
        int lenByte = derPublicKey[i] & 0xff;
        int rcPubKeyLen = 0;
        if (lenByte >> 7 == 0x01) {
            i++;
            switch (lenByte & 0x0f) {
                case 0x01:
                    rcPubKeyLen = derPublicKey[i] & 0xff;
                    break;
                case 0x02:
                    rcPubKeyLen = ((derPublicKey[i] & 0xff) * 256
                            + derPublicKey[i + 1]) & 0xff;
                    break;
                default:
                    // Any other count of length bytes moves i back to byte 4 and leaves
                    // rcPubKeyLen at 0.
                    i--;
                    break;
            }
        } else {
            rcPubKeyLen = lenByte;
        }
        // A length of 129 skips one more byte before the 128-byte copy; in the example, i becomes
        // 6 and copying starts at offset 7.
        if (rcPubKeyLen == 129) {
            i++;
        }
        // Only the first 128 bytes of this 256-byte buffer are filled; it later becomes the
        // modulus written to file 0x0046.
        byte[] rsaPubKey = new byte[RSA_PUB_KEY_BYTES_LENGTH * 2];
        System.arraycopy(derPublicKey, i + 1, rsaPubKey, 0,
                RSA_PUB_KEY_BYTES_LENGTH);

        // xct_cert_info is reused, so pubkey now holds the SM2 encryption certificate's key.
        iRet = XDJACrypto.getInstance().GetCertInfo(mSm2EncCert, mSm2EncCert.length, xct_cert_info);
        if (iRet != 0)  {
            vhsm.CloseDev(devHandel[0]);
            return iRet;
        }

        derPublicKey = xct_cert_info.pubkey;
        byte[] sm2PubKeyX = new byte[SM2_KEY_BYTES_LENGTH];
        byte[] sm2PubKeyY = new byte[SM2_KEY_BYTES_LENGTH];
        // Byte 0 is skipped; X comes from offsets 1 to 32 and Y from 33 to 64, the same layout
        // that getSM2Pub returns.
        System.arraycopy(derPublicKey, 1, sm2PubKeyX, 0, SM2_KEY_BYTES_LENGTH);
        System.arraycopy(derPublicKey, 1 + SM2_KEY_BYTES_LENGTH, sm2PubKeyY, 0, SM2_KEY_BYTES_LENGTH);

        //写rsa证书
        XDJA_FILE cer = new XDJA_FILE();
        // Creates two certificate files (type 0x01) plus the public (0x02) and private (0x03) key
        // files for RSA, then the same four for SM2. Each step accepts 0 or -23, and a failure
        // here returns without deleting files already created.
        cer.type = 0x01;
        cer.id = mRsaSignCertFid;
        cer.read_Acl = (byte) 0xf0;
        cer.write_Acl = 0x11;
        cer.room = CERT_BYTES_LENGTH;
        iRet = vhsm.CreateFile(devHandel[0], cer);
        if (iRet != 0 && iRet != -23) {
            vhsm.CloseDev(devHandel[0]);
            return iRet;
        }
        cer.type = 0x01;
        cer.id = mRsaEncCertFid;
        cer.read_Acl = (byte) 0xf0;
        cer.write_Acl = 0x11;
        cer.room = CERT_BYTES_LENGTH;
        iRet = vhsm.CreateFile(devHandel[0], cer);
        if (iRet != 0 && iRet != -23) {
            vhsm.CloseDev(devHandel[0]);
            return iRet;
        }
        cer.type = 0x02;
        cer.id = mRsaEncKeyFid;
        cer.read_Acl = (byte) 0xf0;
        cer.use_Acl = (byte) 0xf0;
        cer.write_Acl = 0x10;
        cer.room = 512;
        iRet = vhsm.CreateFile(devHandel[0], cer);
        if (iRet != 0 && iRet != -23) {
            vhsm.CloseDev(devHandel[0]);
            return iRet;
        }
        // Because cer is reused, file 0x0047 keeps the read_Acl set for 0x0046.
        cer.type = 0x03;
        cer.id = mRsaDecKeyFid;
        cer.use_Acl = (byte) 0xf0;
        cer.write_Acl = 0x10;
        cer.room = 1024;
        iRet = vhsm.CreateFile(devHandel[0], cer);
        if (iRet != 0 && iRet != -23) {
            vhsm.CloseDev(devHandel[0]);
            return iRet;
        }
        //写sm2证书
        cer.type = 0x01;
        cer.id = mSm2SignCertFid;
        cer.read_Acl = (byte) 0xf0;
        cer.use_Acl = (byte) 0xf0;
        cer.write_Acl = 0x11;
        cer.room = CERT_BYTES_LENGTH;
        iRet = vhsm.CreateFile(devHandel[0], cer);
        if (iRet != 0 && iRet != -23) {
            vhsm.CloseDev(devHandel[0]);
            return iRet;
        }
        cer.type = 0x01;
        cer.id = mSm2EncCertFid;
        cer.read_Acl = (byte) 0xf0;
        cer.use_Acl = (byte) 0xf0;
        cer.write_Acl = 0x11;
        cer.room = CERT_BYTES_LENGTH;
        iRet = vhsm.CreateFile(devHandel[0], cer);
        if (iRet != 0 && iRet != -23) {
            vhsm.CloseDev(devHandel[0]);
            return iRet;
        }
        cer.type = 0x02;
        cer.id = mSm2EncKeyFid;
        cer.read_Acl = (byte) 0xf0;
        cer.use_Acl = (byte) 0xf0;
        cer.write_Acl = 0x10;
        cer.room = 512;
        iRet = vhsm.CreateFile(devHandel[0], cer);
        if (iRet != 0 && iRet != -23) {
            vhsm.CloseDev(devHandel[0]);
            return iRet;
        }
        cer.type = 0x03;
        cer.id = mSm2DecKeyFid;
        cer.use_Acl = (byte) 0xf0;
        cer.write_Acl = 0x10;
        cer.room = 1024;
        iRet = vhsm.CreateFile(devHandel[0], cer);
        if (iRet != 0 && iRet != -23) {
            vhsm.CloseDev(devHandel[0]);
            return iRet;
        }
        // From here on every failure, an exception included, calls deleAllCertFile to remove all
        // eight files before returning.
        try {
            //解析信封的密钥
            byte[] rsaEnvelopeKeyFid = new byte[] { 0x00, 0x4A };
            // RSAPriKeyCalc applies the private key in 0x004A to the RSA envelope, filling this
            // 128-byte buffer and reporting the produced length.
            byte[] aesOutputDatak = new byte[RSA_PUB_KEY_BYTES_LENGTH];
            int[] aesOutputDataklen = {0};
            iRet = vhsm.RSAPriKeyCalc(devHandel[0], rsaEnvelopeKeyFid, mRsaEnvelopeKey, mRsaEnvelopeKey.length, aesOutputDatak, aesOutputDataklen);
            if (iRet != 0) {
                deleAllCertFile(vhsm, devHandel);
                return iRet;
            }
            //SM4解密rsa私钥
            // 取随机数最后16字节 作为解密私钥密钥
            byte[] privateBuf = new byte[mRsaEncPriKey.length];
            byte[] rsaPriKeybuf = new byte[SM4_KEY_BYTES_LENGTH];
            // The SM4 key is the last 16 bytes of that output; for a length of 128 it is bytes 112
            // to 127. A length below 16 makes arraycopy throw, and the catch turns that into -1.
            System.arraycopy(aesOutputDatak, aesOutputDataklen[0] - SM4_KEY_BYTES_LENGTH, rsaPriKeybuf, 0, SM4_KEY_BYTES_LENGTH);
            iRet = XDJACrypto.getInstance().SM4New(rsaPriKeybuf, 0, mRsaEncPriKey, mRsaEncPriKey.length, privateBuf, null);
            if (iRet != 0) {
                deleAllCertFile(vhsm, devHandel);
                return iRet;
            }
            //写rsa公钥
            XDJA_RSA_PUBKEY pubkey = new XDJA_RSA_PUBKEY();
            // The stored public key is the modulus parsed from the RSA encryption certificate, not
            // a value from the decrypted blob.
            pubkey.bits = RSA_PUB_KEY_BITS_LENGTH;
            pubkey.m = rsaPubKey;
            iRet = vhsm.WriteRsaPubKey(devHandel[0], mRsaEncKeyFid, pubkey);
            if (iRet != 0) {
                deleAllCertFile(vhsm, devHandel);
                return iRet;
            }
            //写rsa私钥
            XDJA_RSA_PRIKEY prikey = new XDJA_RSA_PRIKEY();
            prikey.bits = RSA_PUB_KEY_BITS_LENGTH;
            // The decrypted blob is read as a 4-byte header followed by five 128-byte fields: p at
            // 4, q at 132, dp at 260, dq at 388 and ce at 516. A blob shorter than 644 bytes makes
            // arraycopy throw into the catch.
            int index = 4;
            System.arraycopy(privateBuf, index,
                    prikey.p, 0, RSA_PUB_KEY_BYTES_LENGTH);
            index += RSA_PUB_KEY_BYTES_LENGTH;

            System.arraycopy(privateBuf, index,
                    prikey.q, 0, RSA_PUB_KEY_BYTES_LENGTH);
            index += RSA_PUB_KEY_BYTES_LENGTH;

            System.arraycopy(privateBuf, index,
                    prikey.dp, 0, RSA_PUB_KEY_BYTES_LENGTH);
            index += RSA_PUB_KEY_BYTES_LENGTH;

            System.arraycopy(privateBuf, index,
                    prikey.dq, 0, RSA_PUB_KEY_BYTES_LENGTH);
            index += RSA_PUB_KEY_BYTES_LENGTH;

            System.arraycopy(privateBuf, index,
                    prikey.ce, 0, RSA_PUB_KEY_BYTES_LENGTH);

            iRet = vhsm.WriteRsaPriKey(devHandel[0], mRsaDecKeyFid, prikey);
            if (iRet != 0) {
                deleAllCertFile(vhsm, devHandel);
                return iRet;
            }
            //写rsa证书
            iRet = vhsm.WriteCert(devHandel[0], mRsaSignCertFid, mRsaSignCert, mRsaSignCert.length);
            if (iRet != 0) {
                deleAllCertFile(vhsm, devHandel);
                return iRet;
            }
            // Both RSA certificates are written only after both RSA keys were stored.
            iRet = vhsm.WriteCert(devHandel[0], mRsaEncCertFid, mRsaEncCert, mRsaEncCert.length);
            if (iRet != 0) {
                deleAllCertFile(vhsm, devHandel);
                return iRet;
            }
            //解析sm2信封
            byte[] sm2EnvelopeKeyFid = new byte[] { 0x00, 0x58 };
            // SM2Decrypt applies the private key in 0x0058 to the SM2 envelope; the 16-byte output
            // buffer matches the SM4 key size.
            byte[] sm2DecryptedData = new byte[SM4_KEY_BYTES_LENGTH];
            int[] sm2DecryptedDataLen = {0};
            iRet = vhsm.SM2Decrypt(devHandel[0], sm2EnvelopeKeyFid, mSm2EnvelopeKey, mSm2EnvelopeKey.length, sm2DecryptedData, sm2DecryptedDataLen);
            if (iRet != 0) {
                deleAllCertFile(vhsm, devHandel);
                return iRet;
            }
            //SM4解密私钥
            byte[] sm2KeyBuf = new byte[SM4_KEY_BYTES_LENGTH];
            // Takes the first 16 bytes of the SM2 output as the SM4 key, where the RSA path takes
            // the last 16.
            System.arraycopy(sm2DecryptedData, 0, sm2KeyBuf, 0, SM4_KEY_BYTES_LENGTH);
            byte[] sm2DecryptedprivateBuf = new byte[mSM2EncPriKey.length];
            iRet = XDJACrypto.getInstance().SM4New(sm2KeyBuf, 0, mSM2EncPriKey, mSM2EncPriKey.length, sm2DecryptedprivateBuf, null);
            if (iRet != 0) {
                deleAllCertFile(vhsm, devHandel);
                return iRet;
            }
            //写sm2公钥
            XDJA_SM2_PUBKEY sm2_pubkey = new XDJA_SM2_PUBKEY();
            sm2_pubkey.x = sm2PubKeyX;
            sm2_pubkey.y = sm2PubKeyY;
            iRet = vhsm.WriteSm2PubKey(devHandel[0], mSm2EncKeyFid, sm2_pubkey);
            if (iRet != 0) {
                deleAllCertFile(vhsm, devHandel);
                return iRet;
            }
            //写sm2私钥
            XDJA_SM2_PRIKEY sm2_prikey = new XDJA_SM2_PRIKEY();
            // The whole decrypted buffer becomes d, so its length equals mSM2EncPriKey's length.
            sm2_prikey.d = sm2DecryptedprivateBuf;
            iRet = vhsm.WriteSm2PriKey(devHandel[0], mSm2DecKeyFid, sm2_prikey);
            if (iRet != 0) {
                deleAllCertFile(vhsm, devHandel);
                return iRet;
            }
            //写sm2证书
            iRet = vhsm.WriteCert(devHandel[0], mSm2SignCertFid, mSm2SignCert, mSm2SignCert.length);
            if (iRet != 0) {
                deleAllCertFile(vhsm, devHandel);
                return iRet;
            }
            iRet = vhsm.WriteCert(devHandel[0], mSm2EncCertFid, mSm2EncCert, mSm2EncCert.length);
            if (iRet != 0) {
                deleAllCertFile(vhsm, devHandel);
                return iRet;
            }
            // iRet is 0 here, because every earlier nonzero code has already returned.
            return iRet;
        } catch(Exception e) {
            e.printStackTrace();
            deleAllCertFile(vhsm, devHandel);
            // Any runtime exception, such as an out-of-range arraycopy, becomes -1 after cleanup.
            return -1;
        } finally {
            // Runs after every return inside the try, the cleanup paths included.
            vhsm.CloseDev(devHandel[0]);
        }
    }

    /**
     * Deletes the eight files that writeCert creates, ignoring each DeleteFile result, then closes
     * the handle.
     */
    private void deleAllCertFile(VHSM vhsm, long[] devHandel) {
        byte[] mRsaSignCertFid = new byte[]{0x00, 0x48};
        byte[] mRsaEncCertFid = new byte[]{0x00, 0x45};
        byte[] mRsaEncKeyFid = new byte[]{0x00, 0x46};
        byte[] mRsaDecKeyFid = new byte[]{0x00, 0x47};

        byte[] mSm2SignCertFid = new byte[]{0x00, 0x56};
        byte[] mSm2EncCertFid = new byte[]{0x00, 0x53};
        byte[] mSm2EncKeyFid = new byte[]{0x00, 0x54};
        byte[] mSm2DecKeyFid = new byte[]{0x00, 0x55};
        vhsm.DeleteFile(devHandel[0], mRsaSignCertFid);
        vhsm.DeleteFile(devHandel[0], mRsaEncCertFid);
        vhsm.DeleteFile(devHandel[0], mRsaEncKeyFid);
        vhsm.DeleteFile(devHandel[0], mRsaDecKeyFid);
        vhsm.DeleteFile(devHandel[0], mSm2SignCertFid);
        vhsm.DeleteFile(devHandel[0], mSm2EncCertFid);
        vhsm.DeleteFile(devHandel[0], mSm2EncKeyFid);
        vhsm.DeleteFile(devHandel[0], mSm2DecKeyFid);
        vhsm.CloseDev(devHandel[0]);
    }
    /**
     * Returns (id, type) and certificate-byte pairs in request order, only for entries whose type
     * maps to a file id and whose read succeeds. Returns an empty list if the device cannot be
     * enumerated or opened.
     */
    public List<Pair<Pair<Integer, Integer>, byte[]>> readCert(List<Pair<Integer, Integer>> certList) {
        List<Pair<Pair<Integer, Integer>, byte[]>> certInfo = new ArrayList<>();
        VHSM vhsm = new VHSM();
        int[] cardsNum = new int[1];
        int ret = vhsm.EnumDev(0, cardsNum);
        if (ret != 0)  {
            return certInfo;
        }
        long[] mdevHandel = new long[1];
        ret = vhsm.OpenDev(0, mdevHandel);
        if (ret != 0)  {
            return certInfo;
        }

        for(Pair<Integer, Integer> idType: certList) {
            byte[] fid = convertFid(idType.first, idType.second);
            if (fid == null) {
                continue;
            }
            // Each read gets a fresh 2048-byte buffer, which is then cut to the reported length.
            byte[] cert = new byte[2048];
            final int[] certLen = new int[1];
            ret = vhsm.ReadCert(mdevHandel[0], fid, cert, certLen);
            if (ret != 0) {
                continue;
            }
            try {
                // Arrays.copyOf throws for a negative length; such an entry is logged and skipped.
                certInfo.add(Pair.create(idType, Arrays.copyOf(cert, certLen[0])));
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        vhsm.CloseDev(mdevHandel[0]);
        return certInfo;
    }
    /**
     * Returns the certificate bytes cut to the reported length, or null when the device cannot be
     * opened, the type has no file id or ReadCert fails.
     */
    public byte[] readCert(int id, int certType)  {
        HashMap<Pair<Integer, Integer>,byte[]> certInfo = new HashMap<>();
        VHSM vhsm = new VHSM();
        int[] cardsNum = new int[1];
        int ret = vhsm.EnumDev(0, cardsNum);
        if (ret != 0)  {
            return null;
        }
        long[] mdevHandel = new long[1];
        ret = vhsm.OpenDev(0, mdevHandel);
        if (ret != 0)  {
            return null;
        }
        byte[] cert = null;
        byte[] fid = convertFid(id, certType);
        if(fid != null) {
            cert = new byte[2048];
            final int[] certLen = new int[1];
            ret = vhsm.ReadCert(mdevHandel[0], fid, cert, certLen);
            if (ret == 0) {
                cert = Arrays.copyOf(cert, certLen[0]);
            } else {
                cert = null;
            }
        }

        vhsm.CloseDev(mdevHandel[0]);
        return cert;
    }

    /**
     * Type 1 calls Arithmetic.convertToFid with second argument 2 and type 2 with 5. Any other
     * type yields null, which both readCert overloads treat as nothing to read.
     */
    private byte[] convertFid(int id, int type) {
        if(type == 1) {
            return Arithmetic.convertToFid(id, 2);
        } else if(type == 2) {
            return Arithmetic.convertToFid(id, 5);
        }
        return null;
    }
}
