/*
 * Splits an encrypted byte array into its parsed header and the body bytes that follow it, and
 * carries a result code with them. byteArrayToEncResult reads the module type from the data to
 * choose the light or full metadata parser. It then copies everything past the header's length
 * into data. Failures are reported only through ret, using the negative constants. On success ret
 * keeps its default of 0 and both baseHeaderData and data are filled.
 */
package com.ralvalor.scservie_data.ecrypt;

import com.ralvalor.scservice_domain.encrypt.BaseHeaderData;
import com.ralvalor.scservice_domain.encrypt.LightMetaData;
import com.ralvalor.scservice_domain.encrypt.MetaData;
import com.ralvalor.scservice_domain.utils.ConvertUtil;

public class EncDecResult {
    /**加密数据出错*/
    public static final int ERROR_ECRYPTY_DATA = -1;
    /**获取pgKey出错*/
    public static final int ERROR_GET_PGKEY = -2;
    /**加密密钥出错*/
    public static final int ERROR_ECRYPTY_KEY = -3;
    public static final int ERROR_SM3_KEY = -4;
    //data == null
    public static final int ERROR_DATA_NULL = -11;
    //解析元数据出错
    public static final int ERROR_RESOLVE_METADATA = -12;
    //解密数据出错
    public static final int ERROR_DECRYPTY_DATA = -13;
    //解密密钥出错
    public static final int ERROR_DECRYPTY_KEY = -14;

    private int moduleType;
    private BaseHeaderData baseHeaderData;
    private byte[] data;
    /**
     * Stays 0 after a successful parse because only the failure paths assign it.
     */
    private int ret;

    public static EncDecResult byteArrayToEncResult(byte[] data){
        EncDecResult encDecResult = new EncDecResult();

        if(data == null){
            encDecResult.ret = ERROR_DATA_NULL;
            return encDecResult;
        }

            BaseHeaderData baseHeaderData;
            // The module type chooses the parser, so the header length used below depends on which
            // parser ran.
            if(BaseHeaderData.getModuleType(data) == BaseHeaderData.MODULE_TYPE_LIGHT){
                baseHeaderData = new LightMetaData().byteArrayToMetaData(data);
            }else{
                baseHeaderData = new MetaData().byteArrayToMetaData(data);
            }

            // A null header means the bytes could not be read as metadata; baseHeaderData and data
            // then stay null.
            if(baseHeaderData == null){
                encDecResult.ret = ERROR_RESOLVE_METADATA;
                return encDecResult;
            }

            // For example, a 100-byte array whose header reports 32 bytes gives a 68-byte body
            // starting at index 32.
            int bodyLen = data.length - baseHeaderData.getMetaDataLen();
            byte[] bodyData = ConvertUtil.subBytes(data,baseHeaderData.getMetaDataLen(), bodyLen);
            encDecResult.baseHeaderData = baseHeaderData;
            encDecResult.data = bodyData;

        return encDecResult;
    }

    public BaseHeaderData getBaseHeaderData() {
        return baseHeaderData;
    }

    /**
     * Only a MetaData can be set here, though parsing may store a LightMetaData.
     */
    public void setBaseHeaderData(MetaData baseHeaderData) {
        this.baseHeaderData = baseHeaderData;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
