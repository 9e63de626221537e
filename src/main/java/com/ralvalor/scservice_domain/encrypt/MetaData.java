/*
 * Serializes an encryption header into a fixed-offset byte layout and parses it back. Bytes 0 to
 * 37 hold moduleType 4, structVersion 2, encryptDataLen 8, flag 2, encryptHeaderLen 4,
 * lastModifyTime 8, partyGroupKeyVer 8 and the group id length 2. These are followed by the group
 * id bytes, a 2-byte cipher suite, a 2-byte wrapped key length, the wrapped key and the digest.
 * The digest has no length prefix: the reader derives it from encryptHeaderLen, which must
 * therefore hold the byte count after offset 20. calcMetaDataLen estimates the size from cipher
 * suite lengths before encoding.
 */
package com.ralvalor.scservice_domain.encrypt;

import com.ralvalor.scservice_domain.modules.v1.http.Meta;
import com.ralvalor.scservice_domain.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class MetaData extends BaseHeaderData {
    /**
     * 结构版本
     */
    private short structVersion;

    /**
     * 加密数据长度
     */
    private long encryptDataLen;
    /**
     * 加密头标志位
     */
    private char encryptHeaderFlag;
    /**
     * 加密头长度
     */
    private int encryptHeaderLen;
    /**
     * 最后修改时间
     *
     */
    private long lastModifyTime;
    /**
     * 组群密钥版本
     *
     */
    private long partyGroupKeyVer;

    /**
     * 组群ID长度
     */
    private short partyGroupIdLen;
    /**
     * 组群id
     *
     */
    private String partyGroupId;
    /**
     * 密码套
     *
     */
    private short cipherSuitShort;
    /**
     * 加过密的文件key长度
     */
    private short wrappedFileKeyLen;
    /**
     * 加过密的文件key
     *
     */
    private byte[] wrappedFileKey;

    /**
     * 源数据的摘要
     */

    private byte[] encryptDataHash;

    /**
     * Neither meta nor appId is written or read by the byte codec; they live only on the object.
     */
    private Meta meta;

    private String appId;

    //给定默认值
    public MetaData() {
        // encryptHeaderLen starts at 0 and the encoder never computes it, so it must be set before
        // encoding for the reader to size the digest. structVersion defaults to 1 and the flag to
        // char value 1.
        this.encryptHeaderLen = 0;
        this.structVersion = 1;
        this.encryptHeaderFlag = 0x00001;
    }

    @Override
    public byte[] metaDataToByteArray(BaseHeaderData data) {
        MetaData metaDataInfo = (MetaData) data;
        //定义字节数组缓冲区
        List<Byte> res = new ArrayList<>();
        byte[] bytes = ConvertUtil.intToBytes(metaDataInfo.moduleType);
        for (byte b : bytes) {
            res.add(b);
        }
        bytes = ConvertUtil.shortToBytes(metaDataInfo.getStructVersion());
        for (byte b : bytes) {
            res.add(b);
        }
        //加密数据长度8字节
        bytes = ConvertUtil.longToBytes(metaDataInfo.getEncryptDataLen());
        for (byte b : bytes) {
            res.add(b);
        }
        //加密头标志2字节
        bytes = ConvertUtil.charToBytes(metaDataInfo.getEncryptHeaderFlag());
        for (byte b : bytes) {
            res.add(b);
        }
        //加密头长度4字节
        bytes = ConvertUtil.intToBytes(metaDataInfo.getEncryptHeaderLen());
        for (byte b : bytes) {
            res.add(b);
        }
        //最后修改时间8字节
        bytes = ConvertUtil.longToBytes(metaDataInfo.getLastModifyTime());
        for (byte b : bytes) {
            res.add(b);
        }
        //组群密钥版本8字节
        bytes = ConvertUtil.longToBytes(metaDataInfo.getPartyGroupKeyVer());
        for (byte b : bytes) {
            res.add(b);
        }
        //组群id长度2字节
        bytes = ConvertUtil.shortToBytes((short) metaDataInfo.getPartyGroupId().getBytes().length);
        for (byte b : bytes) {
            res.add(b);
        }
        //组群id
        bytes = metaDataInfo.getPartyGroupId().getBytes();
        for (byte b : bytes) {
            res.add(b);
        }

        //密码套2字节
        bytes = ConvertUtil.shortToBytes(metaDataInfo.getCipherSuitShort());
        for (byte b : bytes) {
            res.add(b);
        }

        //被wrap的文件key长度2字节
        bytes = ConvertUtil.shortToBytes((short) metaDataInfo.getWrappedFileKey().length);
        for (byte b : bytes) {
            res.add(b);
        }
        //被wrap的文件key
        bytes = metaDataInfo.getWrappedFileKey();
        for (byte b : bytes) {
            res.add(b);
        }
        //源数据摘要
        bytes = metaDataInfo.getEncryptDataHash();
        for (byte b : bytes) {
            res.add(b);
        }
        byte[] bArry = new byte[res.size()];
        for (int i = 0; i < bArry.length; i++) {
            bArry[i] = res.get(i).byteValue();
        }
        return bArry;
    }

    @Override
    public MetaData byteArrayToMetaData(byte[] metaDataByteArray) {
        MetaData metaDataInfo = new MetaData();
        // Offsets are fixed up to 38 and must match the order the encoder writes. These fixed
        // fields go through ConvertUtil.subBytes without the readField range check.
        metaDataInfo.moduleType = ConvertUtil.bytesToInt(ConvertUtil.subBytes(metaDataByteArray, 0, 4));
        metaDataInfo.setStructVersion(ConvertUtil.bytesToShort(ConvertUtil.subBytes(metaDataByteArray, 4, 2)));
        metaDataInfo.setEncryptDataLen(ConvertUtil.bytesToLong(ConvertUtil.subBytes(metaDataByteArray, 6, 8)));
        metaDataInfo.setEncryptHeaderFlag(ConvertUtil.bytesToChar(ConvertUtil.subBytes(metaDataByteArray, 14, 2)));
        metaDataInfo.setEncryptHeaderLen(ConvertUtil.bytesToInt(ConvertUtil.subBytes(metaDataByteArray, 16, 4)));
        metaDataInfo.setLastModifyTime(ConvertUtil.bytesToLong(ConvertUtil.subBytes(metaDataByteArray, 20, 8)));
        metaDataInfo.setPartyGroupKeyVer(ConvertUtil.bytesToLong(ConvertUtil.subBytes(metaDataByteArray, 28, 8)));
        metaDataInfo.setPartyGroupIdLen(ConvertUtil.bytesToShort(ConvertUtil.subBytes(metaDataByteArray, 36, 2)));
        byte[] bPartyGroupId = readField(metaDataByteArray, 38, metaDataInfo.getPartyGroupIdLen());
        // readField already returned exactly partyGroupIdLen bytes, so the explicit range covers
        // the whole array; decoding uses the default charset.
        metaDataInfo.setPartyGroupId(new String(bPartyGroupId, 0, metaDataInfo.getPartyGroupIdLen()));

        // From here on, offsets depend on the group id length. Example: a 4-byte group id puts the
        // cipher suite at 42, the key length at 44 and the wrapped key at 46.
        int partyGroupId_offset = 38 + metaDataInfo.getPartyGroupIdLen();
        metaDataInfo.setCipherSuitShort(ConvertUtil.bytesToShort(ConvertUtil.subBytes(metaDataByteArray, partyGroupId_offset, 2)));
        int cipherSuit_offset = partyGroupId_offset + 2;
        metaDataInfo.setWrappedFileKeyLen(ConvertUtil.bytesToShort(ConvertUtil.subBytes(metaDataByteArray, cipherSuit_offset, 2)));
        int wrappedFileKeyLen_offset = cipherSuit_offset + 2;

        metaDataInfo.setWrappedFileKey(readField(metaDataByteArray, wrappedFileKeyLen_offset, metaDataInfo.getWrappedFileKeyLen()));
        int wrappedFileKey_offset = wrappedFileKeyLen_offset + metaDataInfo.getWrappedFileKeyLen();

        //获取摘要
        int hashLen = 20 + metaDataInfo.getEncryptHeaderLen() - wrappedFileKey_offset;

        // The digest runs up to offset 20 + encryptHeaderLen. Example: a 4-byte group id and a
        // 16-byte wrapped key give offset 62; with encryptHeaderLen 62 the digest is 20 bytes,
        // ending at 82. A header length that is too small gives a negative hashLen, and readField
        // throws.
        metaDataInfo.setEncryptDataHash(readField(metaDataByteArray, wrappedFileKey_offset,hashLen));

        // Equals 20 + encryptHeaderLen whenever the reads above succeed.
        int metaDataLen = wrappedFileKey_offset + hashLen;
        metaDataInfo.setMetaDataLen(metaDataLen);

        return metaDataInfo;
    }


    /**
     * Same bounds check as in LightMetaData: a null array, negative values or a range past the end
     * throw IllegalArgumentException.
     */
    private static byte[] readField(byte[] src, int begin, int len) {
        if (src == null || begin < 0 || len < 0 || begin > src.length - len) {
            throw new IllegalArgumentException("field length out of range: " + len);
        }
        return ConvertUtil.subBytes(src, begin, len);
    }


    //固定字段长度(42) + 对称密钥长度 + 摘要长度
    public int calcMetaDataLen(int moduleTypeLen, CipherSuitSuper cipherSuit) {
        // Adds the caller's moduleTypeLen to 42 and to the suite's symmetric key and digest
        // lengths; for example, 4 + 42 + 16 + 32 = 94.
        return moduleTypeLen + 42 + cipherSuit.getSymKeyAlgLen() + cipherSuit.getDigestResultLen();
    }
    /**
     * Same sum for CipherSuitV1; the overload is chosen by the argument's static type.
     */
    public int calcMetaDataLen(int moduleTypeLen, CipherSuitV1 cipherSuit) {
        return moduleTypeLen + 42 + cipherSuit.getSymKeyLen() + cipherSuit.getDigestLen();
    }

    public short getStructVersion() {
        return structVersion;
    }

    public void setStructVersion(short structVersion) {
        this.structVersion = structVersion;
    }

    public long getEncryptDataLen() {
        return encryptDataLen;
    }

    public void setEncryptDataLen(long encryptDataLen) {
        this.encryptDataLen = encryptDataLen;
    }

    public char getEncryptHeaderFlag() {
        return encryptHeaderFlag;
    }

    public void setEncryptHeaderFlag(char encryptHeaderFlag) {
        this.encryptHeaderFlag = encryptHeaderFlag;
    }

    public int getEncryptHeaderLen() {
        return encryptHeaderLen;
    }

    public void setEncryptHeaderLen(int encryptHeaderLen) {
        this.encryptHeaderLen = encryptHeaderLen;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public long getPartyGroupKeyVer() {
        return partyGroupKeyVer;
    }

    public void setPartyGroupKeyVer(long partyGroupKeyVer) {
        this.partyGroupKeyVer = partyGroupKeyVer;
    }

    public short getPartyGroupIdLen() {
        return partyGroupIdLen;
    }

    public void setPartyGroupIdLen(short partyGroupIdLen) {
        this.partyGroupIdLen = partyGroupIdLen;
    }

    public String getPartyGroupId() {
        return partyGroupId;
    }

    public void setPartyGroupId(String partyGroupId) {
        this.partyGroupId = partyGroupId;
    }

    public short getCipherSuitShort() {
        return cipherSuitShort;
    }

    public void setCipherSuitShort(short cipherSuitShort) {
        this.cipherSuitShort = cipherSuitShort;
    }

    public short getWrappedFileKeyLen() {
        return wrappedFileKeyLen;
    }

    public void setWrappedFileKeyLen(short wrappedFileKeyLen) {
        this.wrappedFileKeyLen = wrappedFileKeyLen;
    }

    public byte[] getWrappedFileKey() {
        return wrappedFileKey;
    }

    public void setWrappedFileKey(byte[] wrappedFileKey) {
        this.wrappedFileKey = wrappedFileKey;
    }

    public byte[] getEncryptDataHash() {
        return encryptDataHash;
    }

    public void setEncryptDataHash(byte[] encryptDataHash) {
        this.encryptDataHash = encryptDataHash;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
