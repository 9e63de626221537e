/*
 * Parses an encrypted blob into its header and payload and carries the outcome.
 * byteArrayToEncResult reads the first 4 bytes as an int to pick LightMetaData or MetaData
 * parsing. It then keeps every byte after the header's getMetaDataLen() as data. ret holds 0 or
 * one of the negative codes, and moduleType records which header type was used.
 */
package com.ralvalor.scservice_domain.encrypt;

import com.ralvalor.scservice_domain.utils.ConvertUtil;

public class EncDecResult {

	public static final int ERROR_ECRYPTY_DATA = -1;
	public static final int ERROR_GET_PGKEY = -2;
	public static final int ERROR_ECRYPTY_KEY = -3;
	public static final int ERROR_SM3_KEY = -4;
	public static final int ERROR_DATA_NULL = -11;
	public static final int ERROR_RESOLVE_METADATA = -12;
	public static final int ERROR_DECRYPTY_DATA = -13;
	public static final int ERROR_DECRYPTY_KEY = -14;
	public static final int ERROR_GEN_ENC_KEY = -15;


	private BaseHeaderData baseHeaderData;
	private byte[] data;
	private String sGroupId;

	public String getsGroupId() {
		return sGroupId;
	}
	
	public void setsGroupId(String sGroupId) {
		this.sGroupId = sGroupId;
	}

	private int ret;
	private int moduleType;
	
	/**
	 * Null input gives ERROR_DATA_NULL. An unknown type, or any exception while parsing, gives
	 * ERROR_RESOLVE_METADATA. For example, a 100-byte blob whose header is 60 bytes yields the 40
	 * data bytes from offset 60.
	 */
	public static EncDecResult byteArrayToEncResult(byte[] data) {
		EncDecResult encmetadata = new EncDecResult();
		if (null == data) {
			encmetadata.ret = ERROR_DATA_NULL;
			return encmetadata;
		}

		try {
			int metaary = ConvertUtil.bytesToInt(ConvertUtil.subBytes(data, 0, 4));
			BaseHeaderData metaData = null;
			if (metaary == BaseHeaderData.MODULE_TYPE_LIGHT) {
				metaData = new LightMetaData().byteArrayToMetaData(data);
				encmetadata.setModuleType(BaseHeaderData.MODULE_TYPE_LIGHT);
			} else if(metaary == BaseHeaderData.MODULE_TYPE_STANDARD) { //加密
				metaData = new com.ralvalor.scservice_domain.encrypt.MetaData().byteArrayToMetaData(data);
				encmetadata.setModuleType(BaseHeaderData.MODULE_TYPE_STANDARD);
			}
			if (null == metaData) {
				encmetadata.ret = ERROR_RESOLVE_METADATA;
				return encmetadata;
			}

			int datalenght = data.length - metaData.getMetaDataLen();
			encmetadata.data = ConvertUtil.subBytes(data, metaData.getMetaDataLen(), datalenght);

			encmetadata.setBaseHeaderData(metaData);
			encmetadata.ret = 0;
		} catch(Exception excep) {
			encmetadata.ret = ERROR_RESOLVE_METADATA;
		}
		return encmetadata;
	}

	public BaseHeaderData getBaseHeaderData() {
		return baseHeaderData;
	}
	public void setBaseHeaderData(BaseHeaderData baseHeaderData) {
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
	public void setRet(int state) {
		this.ret = state;
	}
	public int getModuleType() {
		return moduleType;
	}

	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}
}
