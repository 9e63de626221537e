/*
 * Abstract base for a metadata header carrying a module type and the metadata length; subclasses
 * convert between header objects and byte arrays. The static getModuleType reads the type from the
 * first four bytes of a raw header, for comparison with the two module-type constants.
 */
package com.ralvalor.scservice_domain.encrypt;

import com.ralvalor.scservice_domain.utils.ConvertUtil;

public abstract class BaseHeaderData {

    /**
     * 标准版
     */
    public static final int MODULE_TYPE_STANDARD = -28770;
    /**
     * 轻量级
     */
    public static final int MODULE_TYPE_LIGHT = -28754;

    public static final short STRUCT_VERISON = 1;

    public static final short ENCRYPT_HEADER_FLAG = 1;

    /**
     * 模式类型
     */
    protected int moduleType;
    /**
     * meta data的长度
     */
    protected int metaDataLen;

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getMetaDataLen() {
        return metaDataLen;
    }

    public void setMetaDataLen(int metaDataLen) {
        this.metaDataLen = metaDataLen;
    }

    public abstract byte[] metaDataToByteArray(BaseHeaderData metaData);
    public abstract BaseHeaderData byteArrayToMetaData(byte[] metaData);
    /**
     * 获取模块类型
     *
     * @param metaData 数据byte数组
     * @return 模块类型，MODULE_TYPE_STANDARD或MODULE_TYPE_LIGHT
     */
    public static int getModuleType(byte[] metaData) {
        // Needs no instance, so it can run on raw bytes before any header object exists.
        return ConvertUtil.bytesToInt(ConvertUtil.subBytes(metaData, 0 , 4));
    }
}
