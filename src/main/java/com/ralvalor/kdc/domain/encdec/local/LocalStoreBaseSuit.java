/*
 * Contract for a versioned local-storage crypto suit. Implementations report their version and
 * declare methods to encrypt and decrypt session keys under a KEK, user keys, and the KEK itself,
 * each returning a status-code Pair.
 */
package com.ralvalor.kdc.domain.encdec.local;

import android.util.Pair;

public abstract class LocalStoreBaseSuit {

    public abstract int getSuitVersion();

    public abstract Pair<Integer, byte[]> encSessionKeyByKek(byte[] kek, byte[] sessionKey);

    public abstract Pair<Integer, byte[]> decSessionKeyByKek(byte[] kek, byte[] encSessionKey);

    public abstract Pair<Integer, byte[]> encUserKey(byte[] userKey);

    public abstract Pair<Integer, byte[]> decUserKey(byte[] encUserKey);

    public abstract Pair<Integer, byte[]> encKek(byte[] kek);

    public abstract Pair<Integer, byte[]> decKek(byte[] encKek);
}
