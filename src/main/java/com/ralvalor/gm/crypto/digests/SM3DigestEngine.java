package com.ralvalor.gm.crypto.digests;

import com.ralvalor.crypto.sm2.Sm3Digest;

/**
 * The SM3 digest that SM2Signer and SM2Cipher take.
 */
public class SM3DigestEngine extends Sm3Digest {
}
