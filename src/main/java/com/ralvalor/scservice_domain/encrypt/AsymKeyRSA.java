/*
 * Holds an RSA public and private key as library structs and turns them into fixed-length byte
 * arrays: the public key as 264 bytes (bits, e, then a 256-byte modulus) and the private key as
 * 644 bytes (bits, then p, q, dp, dq and ce at 128 bytes each). Integers are written and read
 * little-endian through intToBytes and bytesToInt. Private parsers rebuild the structs from the
 * same layouts, accepting a private array alone or prefixed by the public one.
 */
package com.ralvalor.scservice_domain.encrypt;

import com.ralvalor.xdjacrypto.XDJA_RSA_PRIKEY;
import com.ralvalor.xdjacrypto.XDJA_RSA_PUBKEY;

import java.util.Arrays;

public class AsymKeyRSA extends AsymKeyBase<XDJA_RSA_PUBKEY, XDJA_RSA_PRIKEY, byte[]>{

    private XDJA_RSA_PUBKEY rsaPubKey = null;
    private XDJA_RSA_PRIKEY rsaPriKey = null;

    @Override
    public String getAsymKeyType() {
        return asymKeyType;
    }

    @Override
    public void setAsymKeyType(String asymKeyType) {
        this.asymKeyType = asymKeyType;
    }

    @Override
    public XDJA_RSA_PUBKEY getPubKey() {
        return rsaPubKey;
    }

    @Override
    public XDJA_RSA_PRIKEY getPriKey() {
        return  rsaPriKey;
    }

    @Override
    public byte[] getPubKeyBytes() {
        return convertPubKeyToBytes(rsaPubKey);
    }

    @Override
    public byte[] getPriKeyBytes() {
        return convertPriKeyToBytes(rsaPriKey);
    }

    @Override
    public void setPubKey(XDJA_RSA_PUBKEY pubKey) {
        this.rsaPubKey = pubKey;
    }

    @Override
    public void setPriKey(XDJA_RSA_PRIKEY priKey) {
        this.rsaPriKey = priKey;
    }

    @Override
    public void setKey(byte[] data) {

    }

    @Override
    public void setPubKey(byte[] data) {

    }

    @Override
    public void setPriKey(byte[] data) {

    }

    /**
     * Returns null for a null key; the modulus must be at most 256 bytes or the final arraycopy
     * throws IndexOutOfBoundsException on the 264-byte buffer.
     */
    private byte[] convertPubKeyToBytes(XDJA_RSA_PUBKEY pubKey) {
        byte[] pubKeyBytes = null;

        if (null != pubKey) {
            // 4bits + 4e + m = 8 + 256 = 264
            pubKeyBytes = new byte[264];
            byte[] bitsByte = intToBytes(pubKey.bits);
            byte[] eByte = intToBytes(pubKey.e);
            System.arraycopy(bitsByte, 0, pubKeyBytes, 0, bitsByte.length);
            int offet = 0 + bitsByte.length;
            System.arraycopy(eByte, 0, pubKeyBytes, offet, eByte.length);
            offet += eByte.length;
            System.arraycopy(pubKey.m, 0, pubKeyBytes, offet, pubKey.m.length);
        }

        return pubKeyBytes;
    }

    private byte[] convertPriKeyToBytes(XDJA_RSA_PRIKEY priKey) {
        byte[] priKeyBytes = null;
        // 4bits + p + q + dp + dq + ce = 4bits + 128 * 5 = 644
        if (null != priKey) {
            // Offsets advance by each field's own length, so the five fields together must fit in
            // the 640 bytes after the bit count.
            priKeyBytes = new byte[644];
            byte[] bitsByte = intToBytes(priKey.bits);
            System.arraycopy(bitsByte, 0, priKeyBytes, 0, bitsByte.length);
            int offet = 0 + bitsByte.length;
            System.arraycopy(priKey.p, 0, priKeyBytes, offet, priKey.p.length);
            offet += priKey.p.length;
            System.arraycopy(priKey.q, 0, priKeyBytes, offet, priKey.q.length);
            offet += priKey.q.length;
            System.arraycopy(priKey.dp, 0, priKeyBytes, offet, priKey.dp.length);
            offet += priKey.dp.length;
            System.arraycopy(priKey.dq, 0, priKeyBytes, offet, priKey.dq.length);
            offet += priKey.dq.length;
            System.arraycopy(priKey.ce, 0, priKeyBytes, offet, priKey.ce.length);
        }

        return priKeyBytes;
    }

    /**
     * 公钥byte数组转换为公钥结构
     *
     * @param pubKey 公钥byte数组
     * @return 公钥对象
     */
    private XDJA_RSA_PUBKEY getPubKey(byte[] pubKey) {
        if (pubKey == null)
            return null;

        XDJA_RSA_PUBKEY rsa_pubkey = new XDJA_RSA_PUBKEY();
        // Reads bits from bytes 0-3 and e from bytes 4-7, little-endian; the modulus starts at
        // byte 8.
        int bits = bytesToInt(Arrays.copyOfRange(pubKey, 0, 4));
        int e = bytesToInt(Arrays.copyOfRange(pubKey, 4, 8));
        rsa_pubkey.bits = bits;
        rsa_pubkey.e = e;
        // Copies everything after byte 8, so a 264-byte input fills 256 bytes of m, which must be
        // at least that long.
        System.arraycopy(pubKey, 8, rsa_pubkey.m, 0, pubKey.length - 8);
        return rsa_pubkey;
    }

    /**
     * 私钥byte数组转换为私钥结构
     *
     * @param priKey 私钥byte数组
     * @return 私钥对象
     */
    private XDJA_RSA_PRIKEY getPriKey(byte[] priKey) {
        if (null == priKey) {
            return null;
        }

        int start = 0;
        int end = start + 4;

        if (priKey.length == 644) {
            // 4bits + p + q + dp + dq + ce = 4bits + 128 * 5 = 644
            start = 0;
            end = start + 4;
        } else if (priKey.length == 908) {
            // pubKey + 4bits + p + q + dp + dq + ce = 264 + 4bits + 128 * 5 = 908
            int pubKeyLen = 8 + 256;
            start = pubKeyLen;
            end = start + 4;
        } else {
            return null;
        }

        // For 908 bytes the fields sit at bits 264-268, p 268-396, q 396-524, dp 524-652, dq
        // 652-780 and ce 780-908; for 644 the same walk starts at 0 and ends at 644.
        XDJA_RSA_PRIKEY rsa_prikey = new XDJA_RSA_PRIKEY();
        int bits = bytesToInt(Arrays.copyOfRange(priKey, start, end));
        start = end;
        end += 128;

        rsa_prikey.bits = bits;
        rsa_prikey.p = Arrays.copyOfRange(priKey, start, end);
        start = end;
        end += 128;
        rsa_prikey.q = Arrays.copyOfRange(priKey, start, end);
        start = end;
        end += 128;
        rsa_prikey.dp = Arrays.copyOfRange(priKey, start, end);
        start = end;
        end += 128;
        rsa_prikey.dq = Arrays.copyOfRange(priKey, start, end);
        start = end;
        end += 128;
        rsa_prikey.ce = Arrays.copyOfRange(priKey, start, end);

        return rsa_prikey;
    }

    /**
     * Little-endian decode of the first four bytes; each byte is masked after shifting so sign
     * extension cannot spill into higher bits. {0x00, 0x08, 0, 0} gives 2048.
     */
    int  bytesToInt(byte[] bytes){
        int addr = bytes[0] & 0xFF;
        addr |= ((bytes[1] << 8) & 0xFF00);
        addr |= ((bytes[2] << 16) & 0xFF0000);
        addr |= ((bytes[3] << 24) & 0xFF000000);
        return addr;
    }

    /**
     * Inverse of bytesToInt: 2048 becomes {0x00, 0x08, 0x00, 0x00}; the trailing & 0xff drops the
     * sign bits that >> copies in when the top byte is 0x80 or more.
     */
    byte[] intToBytes(int data){
        byte[] u8Array = new byte[4];
        u8Array[0] = (byte)(data & 0xFF);
        u8Array[1] = (byte)(((data & 0xFF00) >> 8)  & 0xff);
        u8Array[2] = (byte)(((data & 0xFF0000) >> 16)  & 0xff);
        u8Array[3] = (byte)(((data & 0xFF000000) >> 24)  & 0xff);
        return u8Array;
    }
}
