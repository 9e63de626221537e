/*
 * Protects strings with keys held in the Android Keystore. init loads the keystore, creates an RSA
 * key pair on first run (and an AES key on API 23+) under fixed aliases, and caches the private,
 * public and AES keys in instance fields. encryptByPublicKey and decryptByPrivateKey use AES-CBC
 * whenever an AES key is cached; otherwise they fall back to chunked RSA PKCS#1 encryption.
 * Signing and verifying always use SHA256withRSA over UTF-8 text, and every binary output is
 * Base64 with no padding and no line wraps. init must run before any other call, because every
 * operation reads the cached key fields; failures are logged and returned as an empty string or
 * false.
 */
package com.ralvalor.uniteauth.utils;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

/**
 * Description: 加解密相关工具类
 */
public class KeyStoreUtil {

    private static final String TAG = "KeyStoreUtilTag";

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one set of cached
     * keys.
     */
    private static KeyStoreUtil instance;

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String ALIAS_RSA = "UAC_RSA_KEY";
    private static final String ALGORITHM_RSA = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String TRANSFORMATION_AES = "AES/CBC/PKCS7Padding";

    private static final String ALIAS_AES = "UAC_AES_KEY";
    private static final String ALGORITHM_AES = "AES";
    /**
     * Fixed 16-byte IV used by both AES encrypt and decrypt, so equal plaintexts give equal
     * ciphertexts. createAesKey turns off randomized encryption so that the keystore accepts this
     * caller-supplied IV.
     */
    private static final String AES_IV = "1a2b3c4d5e6f7g8h";

    private static final int KEY_SIZE = 2048;

    /**
     * RSA output is always the modulus size: 2048 / 8 = 256 bytes per encrypted block.
     */
    private static final int CIPHER_TEXT_BLOCK = KEY_SIZE / 8;
    /**
     * PKCS#1 v1.5 padding needs at least 11 bytes, so each plaintext chunk holds at most 256 - 11
     * = 245 bytes.
     */
    private static final int RESERVE_BYTES = 11;
    private static final int PLAIN_TEXT_BLOCK = CIPHER_TEXT_BLOCK - RESERVE_BYTES;


    private static final String ALGORITHM_SHA256_WHIT_RSA = "SHA256withRSA";

    private KeyStoreUtil() {

    }

    /**
     * Lazy singleton; synchronized so that two threads cannot both create an instance.
     */
    public static synchronized KeyStoreUtil getInstance() {
        if (null == instance) {
            instance = new KeyStoreUtil();
        }
        return instance;
    }

    /**
     * These stay null until init succeeds. aesSecretKey also stays null below API 23, which sends
     * the encrypt and decrypt calls down the RSA path.
     */
    private KeyStore keyStore;
    private PrivateKey privateKey;
    private PublicKey publicKey;
    private SecretKey aesSecretKey;

    public void init(Context context) {
        Log.d(TAG, "init()");
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // AndroidKeyStore takes no input stream; load(null) only initializes access to it.
            keyStore.load(null);
            // Must run before getKey so the RSA alias is certain to exist when it is read back.
            createKeyPairIfNeed(context);
            privateKey = (PrivateKey) keyStore.getKey(ALIAS_RSA, null);
            // The public key is taken from the self-signed certificate the keystore stores next to
            // the private key.
            publicKey = keyStore.getCertificate(ALIAS_RSA).getPublicKey();

            // The AES key is read only if it exists; without it, the encryption methods fall back
            // to RSA.
            if (keyStore.containsAlias(ALIAS_AES)) {
                aesSecretKey = (SecretKey) keyStore.getKey(ALIAS_AES, null);
            }

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Does nothing once the RSA alias exists. The AES key is created only in this first-run
     * branch, so it is not created here if the RSA pair already exists without it.
     */
    private void createKeyPairIfNeed(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {

        if (!keyStore.containsAlias(ALIAS_RSA)) {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM_RSA, ANDROID_KEY_STORE);
            X500Principal subject = new X500Principal("CN=" + "XDJA IAM" + ", O=Android Authority");
            Calendar beforeCalendar = Calendar.getInstance();
            Calendar afterCalendar = Calendar.getInstance();
            // The certificate is valid from now for one year.
            afterCalendar.add(Calendar.YEAR, 1);
            // Below API 23 the older KeyPairGeneratorSpec is used. From API 23 the spec must list
            // the ECB mode, PKCS1 paddings and SHA-256 digest that later Cipher and Signature
            // calls use, or the keystore rejects those operations.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                keyPairGenerator.initialize(new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(ALIAS_RSA)
                        .setSubject(subject)
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(beforeCalendar.getTime())
                        .setEndDate(afterCalendar.getTime())
                        .setKeySize(2048)
                        .build());
            } else {
                keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(ALIAS_RSA,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .setCertificateSubject(subject)
                        .setCertificateSerialNumber(BigInteger.ONE)
                        .setCertificateNotBefore(beforeCalendar.getTime())
                        .setCertificateNotAfter(afterCalendar.getTime())
                        .setKeySize(KEY_SIZE)
                        .build());
            }
            // The returned pair is not kept; init reads both keys back from the keystore by alias.
            keyPairGenerator.generateKeyPair();
            // Also sets aesSecretKey directly; init then reloads the same key by alias.
            createAesKey();
        }
    }

    public String encryptByPublicKey(String plainText) {

        // When an AES key exists, all traffic goes through AES, so data encrypted by RSA before
        // the AES key appeared cannot be read by decryptByPrivateKey.
        if (null != aesSecretKey) {
            return encryptByAesSecretKey(plainText);
        }

        if (TextUtils.isEmpty(plainText)) {
            return "";
        }
        byte[] data = plainText.getBytes(StandardCharsets.UTF_8);
        int plainLen = data.length;

        // Rounds up to whole chunks: 500 bytes gives 500 / 245 = 2, remainder 10, so 3 blocks and
        // 768 output bytes.
        int blockCnt = plainLen / PLAIN_TEXT_BLOCK;
        if ((plainLen % PLAIN_TEXT_BLOCK) != 0) {
            ++blockCnt;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(blockCnt * CIPHER_TEXT_BLOCK);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Each chunk gets its own doFinal; the cipher resets after each doFinal, so one init
            // serves all the chunks.
            for (int i = 0; i < plainLen; i += PLAIN_TEXT_BLOCK) {
                int len = plainLen - i;
                if (len > PLAIN_TEXT_BLOCK) {
                    len = PLAIN_TEXT_BLOCK;
                }
                out.write(cipher.doFinal(data, i, len));
            }
            out.close();
            // decryptByPrivateKey decodes with the same NO_PADDING and NO_WRAP flags, which keeps
            // the two methods symmetric.
            String cipherText = Base64.encodeToString(out.toByteArray(), Base64.NO_PADDING | Base64.NO_WRAP);
            return cipherText;

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return "";
        }
    }

    public String decryptByPrivateKey(String cipherText) {

        if (null != aesSecretKey) {
            return decryptByAesSecretKey(cipherText);
        }

        if (TextUtils.isEmpty(cipherText)) {
            return "";
        }

        try {
            byte[] data = Base64.decode(cipherText, Base64.NO_PADDING | Base64.NO_WRAP);
            int cipherLen = data.length;

            // The input is expected to be whole 256-byte blocks made by encryptByPublicKey; a
            // partial last block would fail in doFinal and yield an empty string.
            int blockCnt = cipherLen / CIPHER_TEXT_BLOCK;
            if ((cipherLen % CIPHER_TEXT_BLOCK) != 0) {
                ++blockCnt;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(blockCnt * PLAIN_TEXT_BLOCK);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            for (int i = 0; i < cipherLen; i += CIPHER_TEXT_BLOCK) {
                int len = cipherLen - i;
                if (len > CIPHER_TEXT_BLOCK) {
                    len = CIPHER_TEXT_BLOCK;
                }
                out.write(cipher.doFinal(data, i, len));
            }
            out.close();
            // All blocks are joined before UTF-8 decoding, so a multibyte character split across a
            // 245-byte chunk boundary still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Checks a Base64 SHA256withRSA signature over the UTF-8 bytes of the first argument. It never
     * uses the AES key, and returns false on empty input or on any error.
     */
    public boolean verifyByPublicKey(String cipherText, String signature) {
        if (TextUtils.isEmpty(cipherText) || TextUtils.isEmpty(signature)) {
            return false;
        }

        try {
            Signature sig = Signature.getInstance(ALGORITHM_SHA256_WHIT_RSA);
            sig.initVerify(publicKey);
            sig.update(cipherText.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(signature, Base64.NO_PADDING | Base64.NO_WRAP));
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return false;
        }

    }

    /**
     * Always signs with the RSA private key, whether or not an AES key exists; the result can be
     * checked by verifyByPublicKey.
     */
    public String signByPrivateKey(String plainText) {

        if (TextUtils.isEmpty(plainText)) {
            return "";
        }

        try {
            Signature sig = Signature.getInstance(ALGORITHM_SHA256_WHIT_RSA);
            sig.initSign(privateKey);
            sig.update(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] signature = sig.sign();
            return Base64.encodeToString(signature, Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * If aesSecretKey is null, cipher.init throws, and the error is logged and returned as an
     * empty string.
     */
    public String encryptByAesSecretKey(String plainText) {

        if (TextUtils.isEmpty(plainText)) {
            return "";
        }

        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_AES);
            cipher.init(Cipher.ENCRYPT_MODE, aesSecretKey, new IvParameterSpec(AES_IV.getBytes()));
            byte[] cipherData = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(cipherData, Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return "";
        }
    }

    public String decryptByAesSecretKey(String cipherText) {

        if (TextUtils.isEmpty(cipherText)) {
            return "";
        }

        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_AES);
            cipher.init(Cipher.DECRYPT_MODE, aesSecretKey, new IvParameterSpec(AES_IV.getBytes()));
            // Base64 decoding happens inside the try block, so malformed input also ends as an
            // empty string.
            byte[] data = cipher.doFinal(Base64.decode(cipherText, Base64.NO_PADDING | Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Acts only on API 23 or later and only when no AES key is cached, so repeated calls do not
     * replace an existing key.
     */
    public void createAesKey() {
        if (null == aesSecretKey && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM_AES, ANDROID_KEY_STORE);
                keyGenerator.init(new KeyGenParameterSpec.Builder(ALIAS_AES, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setRandomizedEncryptionRequired(false)
                        .build());

                aesSecretKey = keyGenerator.generateKey();

            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    }
}
