/*
 * Defines what every asymmetric key holder must offer: T and E are the public and private key
 * object types, and subclasses convert each one to and from byte arrays. The algorithm label and
 * the key length are kept in shared fields.
 */
package com.ralvalor.kdc.domain.ciphersuit;

/**
 * 非对称密钥基类，定义了一些必须操作.  
 */
public abstract class AsymKeyBase<T, E, K> {

	protected String asymKeyType; //算法标识（RSA, SM2）
	protected int keyLen; //密钥长度,如：RSA 2048； SM2: 256
	
	public abstract String getAsymKeyType();
	
	public abstract void setAsymKeyType(String asymKeyType);
	
    /**
     * 获取公钥
     */
    public abstract T getPubKey();

    /**
     * 获取私钥
     */
    public abstract E getPriKey();

    /**
     * Each subclass produces its own algorithm's flat byte layout here.
     */
    public abstract byte[] getPubKeyBytes();

    public abstract byte[] getPriKeyBytes();

    /**
     * 私钥设置
     */
    public abstract void setPriKey(E priKey);

    /**
     * 公钥设置
     */
    public abstract void setPubKey(T pubKey);

    /**
     * 设置密钥
     * @param key 结构为公钥+私钥形式
     */
    public abstract void setKey(byte[] key);

    /**
     * 设置私钥
     */
    public abstract void setPriKey(byte[] priKey);

    /**
     * 设置公钥
     */
    public abstract void setPubKey(byte[] pubKey);

    public int getKeyLen() {
        return keyLen;
    }

    public void setKeyLen(int keyLen) {
        this.keyLen = keyLen;
    }
}
