/*
 * Encodes a small header as a 4-byte moduleType, a 4-byte id length and the id's bytes, and parses
 * that layout back into a new instance. metaDataToByteArray and byteArrayToMetaData work on the
 * object passed in or the one they return, not on this, so any instance can act as the codec.
 * getMetaDataLen reports the size the encoder produces.
 */
package com.ralvalor.scservice_domain.encrypt;

import com.ralvalor.scservice_domain.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class LightMetaData extends BaseHeaderData {
    /**
     * 数据拥有者id长度
     */
    private int idLen;
    /**
     * 数据拥有者id
     */
    private String id;



    public  LightMetaData() {

    }


    public  LightMetaData(int moduleType,int lengthOfID,String id) {
        super.moduleType = moduleType;
        this.idLen = lengthOfID;
        this.id = id;
    }

    @Override
    public byte[] metaDataToByteArray(BaseHeaderData data) {
        LightMetaData metaData = (LightMetaData )data;
        //定义字节数组缓冲区
        List<Byte> res = new ArrayList<>();

        byte[] bytes = ConvertUtil.intToBytes(metaData.moduleType);
        for (byte b : bytes) {
            res.add(b);
        }

        // The stored idLen is written as is, not the id's byte count, so it has to equal
        // id.getBytes().length or the reader takes the wrong number of id bytes.
        bytes = ConvertUtil.intToBytes(metaData.getIdLen());
        for (byte b : bytes) {
            res.add(b);
        }

        // Uses the platform default charset, as does new String in the reader, so both ends must
        // share it.
        bytes = metaData.getId().getBytes();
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
    public LightMetaData byteArrayToMetaData(byte[] metaDataByteArray) {
        LightMetaData metaDataInfo = new LightMetaData();
        int beginPos = 0;
        metaDataInfo.moduleType = ConvertUtil.bytesToInt(ConvertUtil.subBytes(metaDataByteArray, beginPos, 4));


        beginPos +=4; //跳过4字节
        metaDataInfo.setIdLen(ConvertUtil.bytesToInt(ConvertUtil.subBytes(metaDataByteArray,beginPos,4))); //id的长度


        beginPos += 4; //跳过4字节
        byte[] bIds = readField(metaDataByteArray,beginPos,metaDataInfo.getIdLen());
        metaDataInfo.setId(new String(bIds));



        return metaDataInfo;
    }

    /**
     * Rejects a null array, a negative start or length, and a range running past the end.
     * Comparing begin with src.length - len avoids int overflow of begin + len; for example, 10
     * bytes with begin 8 and len 4 throws, since 8 > 6.
     */
    private static byte[] readField(byte[] src, int begin, int len) {
        if (src == null || begin < 0 || len < 0 || begin > src.length - len) {
            throw new IllegalArgumentException("field length out of range: " + len);
        }
        return ConvertUtil.subBytes(src, begin, len);
    }

    public int getIdLen() {
        return idLen;
    }

    public void setIdLen(int idLen) {
        this.idLen = idLen;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    @Override
    public int getMetaDataLen() {
        // Counts the encoded bytes of id, the same bytes metaDataToByteArray writes. For
        // example, "abc" gives 11. A null id throws.
        super.metaDataLen = 8 + id.getBytes().length;
        return super.metaDataLen;
    }



}
