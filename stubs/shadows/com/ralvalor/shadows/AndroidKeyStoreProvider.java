/*
 * Stand-in for the device's "AndroidKeyStore" JCA provider (the hardware-backed key store), which the
 * JVM under Robolectric lacks. Keys made through its KeyPairGenerator (RSA) and KeyGenerator (AES) with
 * a KeyGenParameterSpec are kept in memory under the spec's alias for the life of the process; the key
 * store hands them out, with a certificate that carries the RSA public key. The sums are the JDK's.
 */
package com.ralvalor.shadows;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreProvider extends Provider {

    /**
     * Entries live in these static maps only as long as the process, unlike the device key store,
     * which keeps them across runs.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, Certificate> CERTS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", 1.0, "in-memory stand-in for the device key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        // Only RSA key pairs and AES keys can be made here; the device provider also makes EC key
        // pairs and HMAC keys.
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Installs the provider once per JVM. */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate cert = CERTS.get(alias);
            return cert == null ? null : new Certificate[]{cert};
        }

        @Override public Certificate engineGetCertificate(String alias) {
            return CERTS.get(alias);
        }

        @Override public Date engineGetCreationDate(String alias) {
            // Gives the time of the call, not when the entry was made, as the device key store
            // does.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
            if (chain != null && chain.length > 0) {
                CERTS.put(alias, chain[0]);
            }
        }

        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            CERTS.put(alias, cert);
        }

        @Override public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
            CERTS.remove(alias);
        }

        @Override public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override public int engineSize() {
            return KEYS.size();
        }

        @Override public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override public boolean engineIsCertificateEntry(String alias) {
            // Certificate-only entries are never reported, and engineContainsAlias and
            // engineAliases see key entries only, unlike a standard key store.
            return false;
        }

        @Override public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Certificate> entry : CERTS.entrySet()) {
                if (entry.getValue() == cert) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override public void engineStore(OutputStream stream, char[] password) {
        }

        @Override public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private String alias;
        private int keySize = 2048;

        @Override public void initialize(int keysize, SecureRandom random) {
            keySize = keysize;
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec expected");
            }
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
            if (((KeyGenParameterSpec) params).getKeySize() > 0) {
                keySize = ((KeyGenParameterSpec) params).getKeySize();
            }
        }

        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(keySize);
                KeyPair pair = generator.generateKeyPair();
                if (alias != null) {
                    // The private key is a plain JDK key whose encoding can be read, unlike a
                    // device key-store key, which gives none.
                    KEYS.put(alias, pair.getPrivate());
                    CERTS.put(alias, new KeyCertificate(pair.getPublic()));
                }
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int keySize = 256;

        @Override protected void engineInit(SecureRandom random) {
        }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec expected");
            }
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
            if (((KeyGenParameterSpec) params).getKeySize() > 0) {
                keySize = ((KeyGenParameterSpec) params).getKeySize();
            }
        }

        @Override protected void engineInit(int keysize, SecureRandom random) {
            keySize = keysize;
        }

        @Override protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(keySize);
                SecretKey key = generator.generateKey();
                if (alias != null) {
                    KEYS.put(alias, key);
                }
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The certificate of a key-store key pair: only its public key is used. */
    private static final class KeyCertificate extends Certificate {
        private final PublicKey publicKey;

        KeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override public byte[] getEncoded() {
            return publicKey.getEncoded();
        }

        /**
         * Checks nothing and never throws, unlike a real certificate, which throws when the
         * signature fails.
         */
        @Override public void verify(PublicKey key) {
        }

        @Override public void verify(PublicKey key, String sigProvider) {
        }

        @Override public String toString() {
            return "KeyCertificate[" + publicKey.getAlgorithm() + "]";
        }

        @Override public PublicKey getPublicKey() {
            return publicKey;
        }
    }
}
