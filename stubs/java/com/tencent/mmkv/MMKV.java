/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv, a key-value store whose core is a native library for
 * Android ABIs only). Each store (mmapID) is a file under <files>/mmkv; with a crypt key its content
 * is AES-CFB encrypted under the key's first 16 bytes. Only the members the app calls are here.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MMKV {

    public static final int SINGLE_PROCESS_MODE = 1;

    private static final String DEFAULT_ID = "mmkv.default";
    private static File rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final File file;
    private final byte[] cryptKey;
    private final Properties values = new Properties();

    private MMKV(File file, String cryptKey) {
        this.file = file;
        this.cryptKey = cryptKey == null ? null
                : Arrays.copyOf(cryptKey.getBytes(StandardCharsets.UTF_8), 16);
        load();
    }

    /**
     * @return the root directory of the stores
     */
    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        stores.clear();
        return rootDir.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE, null);
    }

    /**
     * mode is ignored in this stub, so every store behaves as a single-process store, while MMKV,
     * given MULTI_PROCESS_MODE, keeps the store in step across processes.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = stores.get(mmapID);
        if (kv == null) {
            kv = new MMKV(new File(rootDir, mmapID), cryptKey);
            stores.put(mmapID, kv);
        }
        return kv;
    }

    /**
     * A null value throws NullPointerException in this stub, while MMKV removes the key when it is
     * given a null string.
     */
    public synchronized MMKV putString(String key, String value) {
        return put(key, "s:" + Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)));
    }

    public synchronized MMKV putInt(String key, int value) {
        return put(key, "i:" + value);
    }

    public synchronized MMKV putBytes(String key, byte[] value) {
        return put(key, "b:" + Base64.getEncoder().encodeToString(value));
    }

    public synchronized String getString(String key, String defValue) {
        String value = values.getProperty(key);
        return value != null && value.startsWith("s:")
                ? new String(Base64.getDecoder().decode(value.substring(2)), StandardCharsets.UTF_8) : defValue;
    }

    /**
     * Each value here carries a type tag, so a key written by another put method gives defValue in
     * this stub, while MMKV stores no type and decodes whatever bytes the key holds as an int.
     */
    public synchronized int getInt(String key, int defValue) {
        String value = values.getProperty(key);
        return value != null && value.startsWith("i:") ? Integer.parseInt(value.substring(2)) : defValue;
    }

    public synchronized byte[] getBytes(String key, byte[] defValue) {
        String value = values.getProperty(key);
        return value != null && value.startsWith("b:") ? Base64.getDecoder().decode(value.substring(2)) : defValue;
    }

    public synchronized MMKV remove(String key) {
        values.remove(key);
        save();
        return this;
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    public boolean encode(String key, String value) {
        putString(key, value);
        return true;
    }

    public String decodeString(String key) {
        return getString(key, null);
    }

    public void removeValueForKey(String key) {
        remove(key);
    }

    private MMKV put(String key, String value) {
        values.setProperty(key, value);
        save();
        return this;
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try {
            byte[] content = Files.readAllBytes(file.toPath());
            if (cryptKey != null) {
                content = crypt(Cipher.DECRYPT_MODE, Arrays.copyOf(content, 16),
                        Arrays.copyOfRange(content, 16, content.length));
            }
            values.load(new ByteArrayInputStream(content));
        } catch (IOException | GeneralSecurityException e) {
            values.clear();
        }
    }

    private void save() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            values.store(out, null);
            byte[] content = out.toByteArray();
            if (cryptKey != null) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                byte[] cipher = crypt(Cipher.ENCRYPT_MODE, iv, content);
                content = Arrays.copyOf(iv, 16 + cipher.length);
                System.arraycopy(cipher, 0, content, 16, cipher.length);
            }
            Files.write(file.toPath(), content);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] crypt(int mode, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(mode, new SecretKeySpec(cryptKey, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
