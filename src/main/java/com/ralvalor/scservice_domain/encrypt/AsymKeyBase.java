/*
 * Abstract holder for an asymmetric key pair, typed by its public key struct T and private key
 * struct E, with a key length and a type string kept for subclasses. Subclasses store the structs
 * and convert them to and from raw bytes.
 */
package com.ralvalor.scservice_domain.encrypt;

public abstract class AsymKeyBase<T, E, K> {

    protected int keyLen;
    protected String asymKeyType;

    public int getKeyLen() {
        return keyLen;
    }

    public void setKeyLen(int keyLen) {
        this.keyLen = keyLen;
    }

    public abstract String getAsymKeyType();

    public abstract void setAsymKeyType(String asymKeyType);

    public abstract T getPubKey();

    public abstract E getPriKey();

    public abstract byte[] getPubKeyBytes();

    public abstract byte[] getPriKeyBytes();

    public abstract void setPubKey(T pubKey);

    public abstract void setPriKey(E priKey);

    public abstract void setKey(byte[] data);

    public abstract void setPubKey(byte[] data);

    public abstract void setPriKey(byte[] data);
}
