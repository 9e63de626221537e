/*
 * Public-field parameter bundle: four key byte arrays, each paired with an int type, plus a
 * version string and data that dataType flags as TYPE_ORIG or TYPE_ENC.
 */
package com.ralvalor.scservice_domain.encrypt;

public class KEKEncDecDataParam {
	public static final int TYPE_ORIG = 0;
	public static final int TYPE_ENC = 1;
	
	//设备公钥密钥套（）
	public int PGKeyType;
	public byte[] PGKey;
	
	//同步公钥密钥套（）
	public int KEKType;
	public byte[] KEK;
	
	//加密文件秘钥套（同步时候和 设备公钥同时生成）
	public int wrapKeyType;
	public byte[] wrapKey;
	
	public int dataKeyType;
	public byte[] dataKey;
	
	//pgkeyver
	public String pgkeyVer;
	//入参区分原文和密文
	public int dataType;
	//操作的数据原文或则密文
	public byte[] data;
}
