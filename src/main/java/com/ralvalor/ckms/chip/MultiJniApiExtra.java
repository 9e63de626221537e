/*
 * Runs RSA and SM2 key operations on a chip through a JarJniApiProxy, deriving each key's file id
 * with Arithmetic.convertToFid from an index and a type code. Every method except rsaPubKeyCalc
 * verifies the PIN before its key call and returns the PIN code if it is non-zero. RSA input under
 * 126 bytes is wrapped in a 128-byte PKCS#1 v1.5 block, and a 128-byte reply carrying the other
 * padding type is unwrapped. Methods return 0 on success, the proxy's code on failure, and -10000
 * for an unsupported type code.
 */
package com.ralvalor.ckms.chip;

import com.ralvalor.multichip.jniapi.Arithmetic;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;

import java.security.SecureRandom;

public class MultiJniApiExtra {

    /**
     * 私钥计算
     * @param bjni
     * @param pin
     * @param appId
     * @param data
     * @param result
     * @param resultLen
     * @param index
     * @param keyUseType
     */
    public int rsaPriKeyCalc(JarJniApiProxy bjni, final String pin, final int appId,
                              byte[] data, byte[] result, int[] resultLen,
                              int index, int keyUseType) {
        byte[] fid = null;

        // Only keyUseType 1 or 2 selects a key, each with its own code for convertToFid; anything
        // else returns -10000 before the PIN is checked.
        if (1== keyUseType) {
            fid = Arithmetic.convertToFid(index, 4); //得到私钥的Fid
        } else if (2== keyUseType) {
            fid = Arithmetic.convertToFid(index, 7); //得到私钥的Fid
        } else {
            return -10000;
        }
        // The 128-byte buffers fix the block at 1024-bit RSA. Input of up to 125 bytes is padded
        // to exactly that size.
        byte[] signTemp = new byte[128];
        byte[] recvTemp = new byte[128];
        int[] recvLen = new int[1];

        //验证pin码
        int retValue = bjni.VerifyPIN(appId, pin.getBytes(), pin.length());
        if (retValue != 0)
            return retValue;

        int dataLen = data.length;
        // Block type 1 layout is 00 01, then 125 - dataLen bytes of 0xFF, a 00 separator, then the
        // data. For 20 bytes of data, 0xFF fills indexes 2..106, index 107 is 00, and the data
        // fills 108..127, exactly 128 bytes.
        if (dataLen < 126) {
            int totalPaddingLength = 125 - dataLen;
            signTemp[0] = 0;
            signTemp[1] = 1;
            int i = 2;
            for (; i < totalPaddingLength + 2; i++) {
                signTemp[i] = (byte) 0xff;
            }
            // i now points just past the padding; with 125 bytes of data no 0xFF is written and
            // the separator lands at index 2.
            signTemp[i] = 0;
            System.arraycopy(data, 0, signTemp, i + 1, dataLen);
            retValue = bjni.RSAPriKeyCalc(fid, signTemp, signTemp.length, recvTemp, recvLen);
        } else {
            // Input of 126 bytes or more is sent unpadded, with its own length.
            retValue = bjni.RSAPriKeyCalc(fid, data, data.length, recvTemp, recvLen);
        }

        // The reply is unwrapped only when it is a full 128-byte block starting 00 02; otherwise
        // it is copied out whole.
        if(retValue == 0){
            // 是否是 00 02 开头的填充格式
            int index1 = 2;
            boolean isLen128 = recvLen[0] == 128 && recvTemp[0] == 0 && recvTemp[1] == 2 ? true
                    : false;
            if(isLen128){
                //查找填充后的0x00分隔符
                for (; index1 < 128 && recvTemp[index1] != 0; index1++) {
                }

                // index1 sits on the first 00 after the two header bytes, and the payload is
                // everything after it. If the reply is 00 02, then 20 nonzero bytes, then 00 at
                // index 22, resultLen becomes 128 - 22 - 1 = 105 and bytes 23..127 are copied.
                if(128!=index1){
                    resultLen[0] = recvLen[0] - index1 - 1;
                    System.arraycopy(recvTemp, index1 + 1, result, 0, resultLen[0]);
                }
            }

            // A reply with no separator (index1 reached 128) is treated like an unpadded one and
            // returned in full, so result must hold up to recvLen[0] bytes.
            if(!isLen128 || 128 == index1) {
                resultLen[0] = recvLen[0];
                System.arraycopy(recvTemp, 0, result, 0, resultLen[0]);
            }
        }
        return retValue;
    }

    /**
     *  公钥计算
     * @param bjni
     * @param data
     * @param result
     * @param resultLen
     * @param index
     * @param fileType 数据用途
     */
    public int rsaPubKeyCalc(JarJniApiProxy bjni, byte[] data, byte[] result, int[] resultLen,
                              int index, int fileType) {
        byte[] fid = null;
        // fileType 1 or 2 picks the public key's file id; other values return -10000.
        if (1== fileType) {
            fid = Arithmetic.convertToFid(index, 3); //得到公钥的Fid
        } else if (2== fileType) {
            fid = Arithmetic.convertToFid(index, 6); //得到公钥的Fid
        } else {
            return -10000;
        }

        byte[] signTemp = new byte[128];
        byte[] recvTemp = new byte[128];
        int[] recvLen = new int[1];

        int retValue = 0;
        int dataLen = data.length;
        // Block type 2 layout is 00 02, then 125 - dataLen random bytes, each in 1..254 from
        // nextInt(254) + 1 so none can be taken for the 00 separator, then 00 and the data.
        if (dataLen < 126) {
            int totalPaddingLength = 125 - dataLen;
            signTemp[0] = 0;
            signTemp[1] = 2;
            SecureRandom random = new SecureRandom();
            int i = 2;
            for (; i < totalPaddingLength + 2; i++) {
                signTemp[i] = (byte) (random.nextInt(254) + 1);
            }
            signTemp[i] = 0;
            System.arraycopy(data, 0, signTemp, i + 1, dataLen);
            retValue = bjni.RSAPubKeyCalc(fid, null, signTemp, 128, recvTemp, recvLen);
        } else {
            retValue = bjni.RSAPubKeyCalc(fid, null, data, data.length, recvTemp, recvLen);
        }

        // The reply is unwrapped when it is a 128-byte block starting 00 01, the mirror of the
        // private-key path, which looks for 00 02.
        if(retValue == 0){
            //是否是 00 01 开头的填充格式
            int index1 = 2;
            boolean isLen128 = recvLen[0] == 128 && recvTemp[0] == 0 && recvTemp[1] == 1 ? true
                    : false;
            if(isLen128){
                for (; index1 < 128 && recvTemp[index1] != 0; index1++) {
                }

                if(128!=index1){
                    resultLen[0] = recvLen[0] - index1 - 1;
                    System.arraycopy(recvTemp, index1 + 1, result, 0, resultLen[0]);
                }
            }

            if(!isLen128 || 128 == index1) {
                resultLen[0] = recvLen[0];
                System.arraycopy(recvTemp, 0, result, 0, resultLen[0]);
            }
        }

        return retValue;
    }

    private int sm2Encrypt(JarJniApiProxy bjni, final int workMode, final String pin,
                      final int appId, final int innerId, byte[] rawData,
                      int rawLen, byte[] result, int[] resultLen) {
        byte[] idByte = null;
        int retValue = 0;

        byte[] keyIDBuff = new byte[2];

        // innerId 1 or 2 picks the base file id from appId; any other value returns -10000. The
        // same choice recurs in every SM2 method.
        if (1 == innerId) {
            idByte = Arithmetic.convertToFid(appId, 2); //得到私钥的Fid
        } else if (2 == innerId) {
            idByte = Arithmetic.convertToFid(appId, 5); //得到私钥的Fid
        } else {
            return -10000;
        }

        keyIDBuff[0] = 0;
        // The key id is 00 followed by the file id's second byte plus one; a byte value of 127
        // wraps to -128 in the cast.
        keyIDBuff[1] = (byte) (idByte[1] + 1);

        //验证pin码
        retValue = bjni.VerifyPIN(workMode, pin.getBytes(), pin.length());
        if (retValue != 0)
            return retValue;

        retValue = bjni.SM2Encrypt(keyIDBuff, null, rawData, rawLen, result, resultLen);

        return retValue;
    }

    public int sm2Decrypt(JarJniApiProxy bjni, final int workMode, final String pin,
                      final int appId, final int innerId, byte[] rawData,
                      int rawLen, byte[] result, int[] resultLen) {
        byte[] idByte = null;
        int retValue = 0;

        byte[] keyIDBuff = new byte[2];

        if (1 == innerId) {
            idByte = Arithmetic.convertToFid(appId, 2); //得到私钥的Fid
        } else if (2 == innerId) {
            idByte = Arithmetic.convertToFid(appId, 5); //得到私钥的Fid
        } else {
            return -10000;
        }

        keyIDBuff[0] = 0;
        // Decryption adds 2 to the file id's second byte, where encryption and signing add 1, so
        // the two operations address different key ids under the same base.
        keyIDBuff[1] = (byte) (idByte[1] + 2);

        //验证pin码
        retValue = bjni.VerifyPIN(workMode, pin.getBytes(), pin.length());
        if (retValue != 0)
            return retValue;

        retValue = bjni.SM2Decrypt(keyIDBuff, rawData, rawLen, result, resultLen);

        return retValue;
    }



    /**
     * Verifies signData against rawData with the same +1 key id that sm2Sign uses, after the PIN
     * check; the proxy's code is returned unchanged.
     */
    public int sm2SignVerify(JarJniApiProxy bjni, final int workMode, final String pin,
                             final int appId, final int innerId, final int rawLen, byte[] rawData,
                             int signLen, byte[] signData) {
        byte[] idByte = null;
        int retValue = 0;

        byte[] signIDBuff = new byte[2];

        if (1 == innerId) {
            idByte = Arithmetic.convertToFid(appId, 2); //得到私钥的Fid
        } else if (2 == innerId) {
            idByte = Arithmetic.convertToFid(appId, 5); //得到私钥的Fid
        } else {
            return -10000;
        }

        signIDBuff[0] = 0;
        signIDBuff[1] = (byte) (idByte[1] + 1);

        //验证pin码
        retValue = bjni.VerifyPIN(workMode, pin.getBytes(), pin.length());
        if (retValue != 0)
            return retValue;

        retValue = bjni.SM2SignVerify(signIDBuff, rawLen, null, rawData, signLen, signData);

        return retValue;
    }

    public int sm2Sign(JarJniApiProxy bjni, final int workMode, final String pin,
                      final int appId, final int innerId, final int rawLen, byte[] rawData,
                      int signLen, byte[] signData, int[] resultLen) {
        byte[] idByte = null;
        int retValue = 0;

        byte[] signIDBuff = new byte[2];
        byte[] enDeIDBuff = new byte[2];

        if (1 == innerId) {
            idByte = Arithmetic.convertToFid(appId, 2); //得到私钥的Fid
        } else if (2 == innerId) {
            idByte = Arithmetic.convertToFid(appId, 5); //得到私钥的Fid
        } else {
            return -10000;
        }

        signIDBuff[0] = 0;
        signIDBuff[1] = (byte) (idByte[1] + 1);

        // A second key id at +2, the one sm2Decrypt uses, goes to the proxy alongside the signing
        // id.
        enDeIDBuff[0] = 0;
        enDeIDBuff[1] = (byte) (idByte[1] + 2);

        //验证pin码
        retValue = bjni.VerifyPIN(workMode, pin.getBytes(), pin.length());
        if (retValue != 0)
            return retValue;

        retValue = bjni.SM2Sign(signIDBuff, enDeIDBuff, rawLen, rawData, signLen, signData, resultLen);

        return retValue;
    }

}
