/*
 * An interface for SM2 operations whose keys come as strings or as Java EC key objects. Signatures
 * come as a BigInteger array or as bytes, and a second encrypt/decrypt pair uses an alternative
 * cipher format.
 */
package com.ralvalor.crypto.sm2.api;

import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

/**@description sm2加密解密；签名/验签*/
public interface SM2Crypto {

    boolean verify(String pubkey, BigInteger[] signate, byte[] messageHash);

    boolean verify(ECPublicKey pubkey, byte[] sigData, byte[] messageHash);

    byte[] encrypt(String pubkey, byte[] data);

    byte[] sign(ECPrivateKey pvtKey, byte[] message);

    byte[] decrypt(String pvtKey, byte[] encryted);

    BigInteger[] sign(String pvtKey, byte[] message);

    byte[] encryptWithAltCipher(String pubkey, byte[] data);

    byte[] decryptWithAltCipher(String pvtKey, byte[] encryted);
}
