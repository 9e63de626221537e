/*
 * Stand-in for the security chip behind com.ralvalor.SafeKey.JNIAPI (the maker's native library and
 * its card): a plain simulated card, kept in memory. One device (ShadowVHSM runs the same calls on a
 * virtual HSM's card of its own); PINs per role with a try count and a lock; the activation state; a
 * file system of dirs and files with access bytes; key containers (SM2 and RSA key pairs, symmetric
 * keys, certificates by file id). SM2, RSA, SM4, SHA1, SM3 and
 * random are done for real with BouncyCastle from the input. SM1 is not in BouncyCastle: SM4 (the
 * same 16-byte key and block) stands in for it.
 * Argument meanings follow the callers (SafeKeyApi, JniApiBinder), not the native parameter names.
 */
package com.ralvalor.shadows;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_DEVINFOEX;
import com.ralvalor.SafeKey.XDJA_DIR;
import com.ralvalor.SafeKey.XDJA_FFCB;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_KEY_ATTR;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.xdjacrypto.XdjaCrypto;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntSupplier;

@Implements(value = JNIAPI.class, isInAndroidSdk = false)
public class ShadowJNIAPI {
    public static final long HANDLE = 0x5AFE1L;
    public static final String DEFAULT_PIN = "111111";
    public static final int MAX_TRIES = 10;
    /**
     * Every simulated card reports this same fixed id, while each real card reports its own.
     */
    public static final String CARD_ID = "5AFEC0DE000000000000000000000001";
    private static final String ROOT = "3f00";
    /** The COS version the card leaves its maker with (main and vice COS), as ChipCosInfo reads a version. */
    public static final String COS_VERSION = "SIMCOS.date=2017/01/06";
    /**
     * Random bytes and SM2 signing nonces come from the JVM's generator here, not from a generator
     * on the chip as with the real card.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    static class Pin {
        byte[] value = DEFAULT_PIN.getBytes();
        int tries = MAX_TRIES;
        boolean verified;
    }

    static class CardFile {
        final XDJA_FILE attr = new XDJA_FILE();
        byte[] data;
    }

    static class Card {
        boolean open;
        boolean activated = true;
        final Map<Integer, Pin> pins = new HashMap<>();
        final Map<String, Map<String, CardFile>> dirs = new HashMap<>();
        String currentDir = ROOT;
        final Map<String, byte[][]> sm2Keys = new HashMap<>();   // fid -> {d or null, x, y}
        final Map<String, BigInteger[]> rsaKeys = new HashMap<>(); // fid -> {n, e, d, p, q, dp, dq, ce}
        final Map<String, byte[]> certs = new HashMap<>();
        final Map<Integer, byte[]> symKeys = new HashMap<>();
        byte[] tmpKey;
        int tmpKeyAlg;
        byte[] sm2Id = "1234567812345678".getBytes();
        String mainCos = COS_VERSION;
        String viceCos = COS_VERSION;
        /**
         * A fresh senior key pair is made for each new card, so its public key changes after every
         * reset, unlike a real chip, whose senior key stays the same.
         */
        byte[][] seniorKey = XdjaCrypto.sm2GenerateKeyPair();

        Card() {
            dirs.put(ROOT, new HashMap<String, CardFile>());
        }

        Pin pin(int role) {
            Pin pin = pins.get(role);
            if (pin == null) {
                pin = new Pin();
                pins.put(role, pin);
            }
            return pin;
        }
    }

    /**
     * The whole card, with its PINs, files and keys, lives in memory and is lost when the process
     * ends or reset runs, unlike a real chip, which keeps them.
     */
    private static Card chip = new Card();
    /** The card of the virtual HSM whose call runs on this thread (ShadowVHSM), if any. */
    private static final ThreadLocal<Card> vhsmCard = new ThreadLocal<>();

    @Resetter
    public static void reset() {
        chip = new Card();
    }

    /** The card a call works on: the chip's, or the virtual HSM's that ShadowVHSM runs it for. */
    private static Card card() {
        Card vhsm = vhsmCard.get();
        return vhsm != null ? vhsm : chip;
    }

    /** Runs card calls on a virtual HSM's own card (ShadowVHSM). */
    static int on(Card vhsm, IntSupplier call) {
        vhsmCard.set(vhsm);
        try {
            return call.getAsInt();
        } finally {
            vhsmCard.remove();
        }
    }

    /** The vice COS the card runs after an OTA download (ShadowCosOTA). */
    static void runViceCos(String version) {
        chip.viceCos = version;
    }

    /** The card's senior (COS upgrade) public key, x||y. */
    static byte[] seniorPublicKey() {
        byte[] key = new byte[64];
        System.arraycopy(chip.seniorKey[1], 0, key, 0, 32);
        System.arraycopy(chip.seniorKey[2], 0, key, 32, 32);
        return key;
    }

    /** The simulated card's state, for a test that sets the card up (e.g. not activated). */
    public static void setActivated(boolean activated) {
        chip.activated = activated;
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    private static String hex(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static boolean isEmptyId(byte[] fid) {
        if (fid == null) {
            return true;
        }
        for (byte b : fid) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    static int checkHandle(long handle) {
        if (!card().open || handle != HANDLE) {
            return JNIAPI.XKR_NO_HANDLE;
        }
        return JNIAPI.XKR_OK;
    }

    private static int checkActive(long handle) {
        int ret = checkHandle(handle);
        if (ret == 0 && !card().activated) {
            return JNIAPI.XKR_NOT_ACTIVATED;
        }
        return ret;
    }

    /** 0xF0: free; 0x0F: never; otherwise the PIN of role (acl & 0x0F) must be verified. */
    private static boolean allowed(byte acl) {
        int a = acl & 0xFF;
        if (a == 0xF0) {
            return true;
        }
        if (a == 0x0F) {
            return false;
        }
        return card().pin(a & 0x0F).verified;
    }

    private static int copyOut(byte[] result, byte[] out, int[] outLen) {
        if (out == null || result.length > out.length) {
            return JNIAPI.XKR_OUTBUF_SIZE;
        }
        System.arraycopy(result, 0, out, 0, result.length);
        if (outLen != null && outLen.length > 0) {
            outLen[0] = result.length;
        }
        return JNIAPI.XKR_OK;
    }

    // ------------------------------------------------------------------ device

    @Implementation
    protected int GetVersion(byte[] devid, int[] piDevIdLen) {
        // A fixed version string, the same on every run, not one read from a native library.
        return copyOut("SimCard-1.0".getBytes(), devid, piDevIdLen);
    }

    @Implementation
    protected int EnumDev(int nDevType, int[] devnumber) {
        // Always reports one device whatever type is asked for, where a real library counts the
        // devices it finds attached.
        devnumber[0] = 1;
        return JNIAPI.XKR_OK;
    }

    /**
     * Opens the one simulated card whatever type, name or serial the caller gave, so no open call
     * fails, unlike a real library, which fails when no matching device is present.
     */
    private int open(long[] handle) {
        card().open = true;
        handle[0] = HANDLE;
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int OpenDev(int nDevType, long[] handle) {
        return open(handle);
    }

    @Implementation
    protected int OpenDevByName(byte[] devname, long[] handle) {
        return open(handle);
    }

    @Implementation
    protected int OpenDevByNameEx(byte[] devname, long[] handle) {
        return open(handle);
    }

    @Implementation
    protected int OpenDevBySN(byte[] devsn, long[] handle) {
        return open(handle);
    }

    @Implementation
    protected int CloseDev(long handle) {
        int ret = checkHandle(handle);
        if (ret == 0) {
            card().open = false;
        }
        return ret;
    }

    @Implementation
    protected int LockDev(long handle) {
        return checkHandle(handle);
    }

    @Implementation
    protected int UnlockDev(long handle) {
        return checkHandle(handle);
    }

    @Implementation
    protected int CardReset(long handle) {
        int ret = checkHandle(handle);
        if (ret == 0) {
            for (Pin pin : card().pins.values()) {
                pin.verified = false;
            }
            card().currentDir = ROOT;
        }
        return ret;
    }

    @Implementation
    protected int GetDevInfo(long handle, XDJA_DEVINFO info) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        if (ShadowchipClass.inRomMode()) {
            return JNIAPI.XKR_IO_FAILED;
        }
        Arrays.fill(info.cardid, (byte) 0);
        Arrays.fill(info.cosver, (byte) 0);
        System.arraycopy(CARD_ID.getBytes(), 0, info.cardid, 0, 32);
        byte[] cos = card().viceCos.getBytes();
        System.arraycopy(cos, 0, info.cosver, 0, cos.length);
        info.cardtype = JNIAPI.CT_TF_XDJA;
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int ActivateCard(long handle, byte[] actdata, int actdatasize) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        if (actdata == null || actdatasize <= 0) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        card().activated = true;
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int GetActivateState(long handle) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        return card().activated ? JNIAPI.XKR_OK : JNIAPI.XKR_NOT_ACTIVATED;
    }

    /**
     * The COS queries SDChipCosUpgradeManager sends (00 B2 01 01 80: main COS version, 00 B2 01 00 80:
     * vice COS version, 00 B2 00 00 87: senior public key) answer their data; other commands are unknown.
     */
    @Implementation
    protected int Transmit(long handle, byte[] command, int whatValue, byte[] buff, int[] wp) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        // Only the three queries below are answered; any other command is rejected here without
        // reaching a card, whereas the real call passes each command to the card.
        if (command == null || whatValue != 5 || command.length < 5 || command[0] != 0 || command[1] != (byte) 0xB2) {
            return JNIAPI.XKR_NO_THIS_CMD;
        }
        int p1p2le = ((command[2] & 0xFF) << 16) | ((command[3] & 0xFF) << 8) | (command[4] & 0xFF);
        if (p1p2le == 0x010180) {
            return copyOut(card().mainCos.getBytes(), buff, wp);
        } else if (p1p2le == 0x010080) {
            return copyOut(card().viceCos.getBytes(), buff, wp);
        } else if (p1p2le == 0x000087) {
            return copyOut(seniorPublicKey(), buff, wp);
        }
        return JNIAPI.XKR_NO_THIS_CMD;
    }

    // ------------------------------------------------------------------ PIN

    /** 0; a wrong PIN: the tries left (1..9), or XKR_KEY_LOCKED once none is left. */
    @Implementation
    protected int VerifyPIN(long handle, int role, byte[] pin, int pinLen) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        if (pin == null || pinLen < JNIAPI.PIN_MIN_LEN || pinLen > JNIAPI.PIN_MAX_LEN || pinLen > pin.length) {
            return JNIAPI.XKR_WRONG_LE;
        }
        Pin p = card().pin(role);
        if (p.tries <= 0) {
            return JNIAPI.XKR_KEY_LOCKED;
        }
        if (!Arrays.equals(p.value, Arrays.copyOf(pin, pinLen))) {
            p.verified = false;
            p.tries--;
            return p.tries > 0 ? p.tries : JNIAPI.XKR_KEY_LOCKED;
        }
        p.tries = MAX_TRIES;
        p.verified = true;
        return JNIAPI.XKR_OK;
    }

    /** The tries left, or XKR_KEY_LOCKED once none is left (as the callers that judge a lock read it). */
    @Implementation
    protected int GetPinTryCount(long handle, int role) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        return card().pin(role).tries > 0 ? card().pin(role).tries : JNIAPI.XKR_KEY_LOCKED;
    }

    @Implementation
    protected int ChangePIN(long handle, int role, byte[] oldPin, int oldLen, byte[] newPin, int newLen) {
        int ret = VerifyPIN(handle, role, oldPin, oldLen);
        if (ret != 0) {
            return ret;
        }
        if (newPin == null || newLen < JNIAPI.PIN_MIN_LEN || newLen > JNIAPI.PIN_MAX_LEN || newLen > newPin.length) {
            return JNIAPI.XKR_WRONG_LE;
        }
        card().pin(role).value = Arrays.copyOf(newPin, newLen);
        return JNIAPI.XKR_OK;
    }

    /** The card's 8-byte PIN reload code of a role (what an unlock code carries). */
    public static byte[] reloadCode(int role) {
        SM3Digest sm3 = new SM3Digest();
        byte[] seed = ("reload" + CARD_ID + role).getBytes();
        sm3.update(seed, 0, seed.length);
        byte[] sum = new byte[32];
        sm3.doFinal(sum, 0);
        return org.bouncycastle.util.encoders.Hex.toHexString(sum, 0, 4).getBytes(); // 8 characters, as the cloud's authorization code reaches the chip
    }

    private static boolean validPin(byte[] pin, int len) {
        return pin != null && len >= JNIAPI.PIN_MIN_LEN && len <= JNIAPI.PIN_MAX_LEN && len <= pin.length;
    }

    /** Sets a new PIN with the role's reload code; the try count starts again. */
    @Implementation
    protected int ReloadPIN(long handle, int role, byte[] code, int codeLen, byte[] newPin, int newLen) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        if (code == null || codeLen != 8 || codeLen > code.length || !validPin(newPin, newLen)) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        if (!Arrays.equals(reloadCode(role), Arrays.copyOf(code, codeLen))) {
            return JNIAPI.XKR_PASSWORD;
        }
        Pin p = card().pin(role);
        p.value = Arrays.copyOf(newPin, newLen);
        p.tries = MAX_TRIES;
        p.verified = false;
        return JNIAPI.XKR_OK;
    }

    /** Sets a new PIN with the administrator PIN (role ROLE_Q), which has a try count of its own. */
    @Implementation
    protected int UnlockPIN(long handle, int role, byte[] adminPin, int adminLen, byte[] newPin, int newLen) {
        if (!validPin(newPin, newLen)) {
            return checkHandle(handle) != 0 ? JNIAPI.XKR_NO_HANDLE : JNIAPI.XKR_WRONG_LE;
        }
        int ret = VerifyPIN(handle, JNIAPI.ROLE_Q, adminPin, adminLen);
        if (ret != 0) {
            return ret;
        }
        Pin p = card().pin(role);
        p.value = Arrays.copyOf(newPin, newLen);
        p.tries = MAX_TRIES;
        p.verified = false;
        return JNIAPI.XKR_OK;
    }

    // ------------------------------------------------------------------ files

    private Map<String, CardFile> dir() {
        return card().dirs.get(card().currentDir);
    }

    @Implementation
    protected int SelectFile(long handle, byte[] fileid) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        String id = hex(fileid);
        if (card().dirs.containsKey(id)) {
            card().currentDir = id;
            return JNIAPI.XKR_OK;
        }
        return dir().containsKey(id) ? JNIAPI.XKR_OK : JNIAPI.XKR_FILE_NOT_EXIST;
    }

    @Implementation
    protected int CreateDir(long handle, XDJA_DIR dirobj) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (dirobj == null || isEmptyId(dirobj.id)) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        String id = hex(dirobj.id);
        if (card().dirs.containsKey(id)) {
            return JNIAPI.XKR_FILE_EXIST;
        }
        card().dirs.put(id, new HashMap<String, CardFile>());
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int GetDirSize(long handle, int[] size) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        int used = 0;
        for (CardFile f : dir().values()) {
            used += f.attr.room;
        }
        size[0] = used;
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int CreateFile(long handle, XDJA_FILE fileobj) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (fileobj == null || isEmptyId(fileobj.id) || fileobj.room <= 0) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        String id = hex(fileobj.id);
        if (dir().containsKey(id)) {
            return JNIAPI.XKR_FILE_EXIST;
        }
        CardFile f = new CardFile();
        f.attr.id = Arrays.copyOf(fileobj.id, fileobj.id.length);
        f.attr.type = fileobj.type;
        f.attr.room = fileobj.room;
        f.attr.read_Acl = fileobj.read_Acl;
        f.attr.write_Acl = fileobj.write_Acl;
        f.attr.use_Acl = fileobj.use_Acl;
        f.data = new byte[fileobj.room];
        dir().put(id, f);
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int GetFileInfo(long handle, byte[] fileid, XDJA_FILE info) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        CardFile f = dir().get(hex(fileid));
        if (f == null) {
            return JNIAPI.XKR_FILE_NOT_EXIST;
        }
        info.id = Arrays.copyOf(f.attr.id, f.attr.id.length);
        info.type = f.attr.type;
        info.room = f.attr.room;
        info.read_Acl = f.attr.read_Acl;
        info.write_Acl = f.attr.write_Acl;
        info.use_Acl = f.attr.use_Acl;
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int ReadFile(long handle, byte[] fileid, int offset, int len, byte[] dataout) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        CardFile f = dir().get(hex(fileid));
        if (f == null) {
            return JNIAPI.XKR_FILE_NOT_EXIST;
        }
        if (!allowed(f.attr.read_Acl)) {
            return JNIAPI.XKR_NO_POWER;
        }
        if (offset < 0 || len < 0 || offset + len > f.data.length || dataout == null || dataout.length < len) {
            return JNIAPI.XKR_DATAIN_SIZE;
        }
        System.arraycopy(f.data, offset, dataout, 0, len);
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int WriteFile(long handle, byte[] fileid, int offset, int len, byte[] datain) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        CardFile f = dir().get(hex(fileid));
        if (f == null) {
            return JNIAPI.XKR_FILE_NOT_EXIST;
        }
        if (!allowed(f.attr.write_Acl)) {
            return JNIAPI.XKR_NO_POWER;
        }
        if (offset < 0 || len < 0 || offset + len > f.data.length || datain == null || datain.length < len) {
            return JNIAPI.XKR_DATAIN_SIZE;
        }
        System.arraycopy(datain, 0, f.data, offset, len);
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int DeleteFile(long handle, byte[] fileid) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        String id = hex(fileid);
        CardFile f = dir().get(id);
        if (f == null) {
            return JNIAPI.XKR_FILE_NOT_EXIST;
        }
        if (!allowed(f.attr.write_Acl)) {
            return JNIAPI.XKR_NO_POWER;
        }
        dir().remove(id);
        card().sm2Keys.remove(id);
        card().rsaKeys.remove(id);
        card().certs.remove(id);
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int ReadCert(long handle, byte[] idinfo, byte[] certDer, int[] len) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        byte[] cert = card().certs.get(hex(idinfo));
        if (cert == null) {
            return JNIAPI.XKR_FILE_NOT_EXIST;
        }
        return copyOut(cert, certDer, len);
    }

    @Implementation
    protected int WriteCert(long handle, byte[] idinfo, byte[] certDer, int len) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (isEmptyId(idinfo) || certDer == null || len <= 0 || len > certDer.length) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        card().certs.put(hex(idinfo), Arrays.copyOf(certDer, len));
        return JNIAPI.XKR_OK;
    }

    // ------------------------------------------------------------------ random, symmetric, hash

    @Implementation
    protected int GenRandom(long handle, int len, byte[] bufout) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        if (bufout == null || len < 0 || len > bufout.length) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        byte[] r = new byte[len];
        RANDOM.nextBytes(r);
        System.arraycopy(r, 0, bufout, 0, len);
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int CreateKey(long handle, XDJA_KEY_ATTR keyattr) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        card().symKeys.put((int) keyattr.id, Arrays.copyOf(keyattr.key, 16));
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int ImportKey(long handle, int keytype, byte[] keydata, byte keyid) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (keydata == null || keydata.length < 16) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        card().symKeys.put((int) keyid, Arrays.copyOf(keydata, 16));
        return JNIAPI.XKR_OK;
    }

    private static int sm4(byte[] key, byte[] in, int len, int mode, byte[] out, byte[] iv) {
        int ret = XdjaCrypto.blockCipher(new SM4Engine(), key, mode, in, len, out, iv);
        return ret == 0 ? JNIAPI.XKR_OK : JNIAPI.XKR_INVALID_PARA;
    }

    /** SM1 with a key held on the card (key id); SM4 stands in for SM1. */
    @Implementation
    protected int SM1(long handle, byte[] in, int len, int mode, byte[] out, byte keyId, byte[] iv) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        byte[] key = card().symKeys.get((int) keyId);
        if (key == null) {
            return JNIAPI.XKR_KEY_NOT_EXIST;
        }
        return sm4(key, in, len, mode, out, iv);
    }

    /** SM1 with the caller's key; SM4 stands in for SM1. */
    @Implementation
    protected int SM1KEY(long handle, byte[] key, byte[] in, int len, int mode, byte[] out, byte[] iv) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (key == null || key.length < 16) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        return sm4(Arrays.copyOf(key, 16), in, len, mode, out, iv);
    }

    @Implementation
    protected int SM4KEY(long handle, byte[] key, byte[] in, int len, int mode, byte[] out, byte[] iv) {
        return SM1KEY(handle, key, in, len, mode, out, iv);
    }

    private static byte[] digest(org.bouncycastle.crypto.Digest d, byte[] data, int len) {
        d.update(data, 0, len);
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        return out;
    }

    @Implementation
    protected int SHA1(long handle, byte[] data, int dataLen, byte[] out) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        if (data == null || dataLen < 0 || dataLen > data.length) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        return copyOut(digest(new SHA1Digest(), data, dataLen), out, null);
    }

    @Implementation
    protected int SM3(long handle, byte[] data, int dataLen, byte[] out) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        if (data == null || dataLen < 0 || dataLen > data.length) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        return copyOut(digest(new SM3Digest(), data, dataLen), out, null);
    }

    // ------------------------------------------------------------------ SM2

    @Implementation
    protected int GetSM2Id(long handle, byte[] id, int[] len) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : copyOut(card().sm2Id, id, len);
    }

    @Implementation
    protected int SetSM2Id(long handle, byte[] id, int len) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        if (id == null || len <= 0 || len > JNIAPI.SM2_UID_MAX || len > id.length) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        card().sm2Id = Arrays.copyOf(id, len);
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int GetSM2Param(long handle, XDJA_SM2_PARAM param) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        param.p = BigIntegers.asUnsignedByteArray(32, XdjaCrypto.SM2_CURVE.getCurve().getField().getCharacteristic());
        param.a = XdjaCrypto.SM2_CURVE.getCurve().getA().getEncoded();
        param.b = XdjaCrypto.SM2_CURVE.getCurve().getB().getEncoded();
        param.n = BigIntegers.asUnsignedByteArray(32, XdjaCrypto.SM2_CURVE.getN());
        ECPoint g = XdjaCrypto.SM2_CURVE.getG().normalize();
        param.x = g.getAffineXCoord().getEncoded();
        param.y = g.getAffineYCoord().getEncoded();
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int GenSM2KeyPair(long handle, byte[] pubfid, byte[] prifid, XDJA_SM2_PUBKEY pubkey, XDJA_SM2_PRIKEY prikey) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        byte[][] pair = XdjaCrypto.sm2GenerateKeyPair();
        if (!isEmptyId(pubfid)) {
            card().sm2Keys.put(hex(pubfid), new byte[][]{null, pair[1], pair[2]});
        }
        if (!isEmptyId(prifid)) {
            card().sm2Keys.put(hex(prifid), pair);
        }
        if (pubkey != null) {
            pubkey.bits = 256;
            pubkey.x = pair[1];
            pubkey.y = pair[2];
        }
        if (prikey != null && isEmptyId(prifid)) {
            // a key pair made for the caller: the private key leaves the card
            prikey.bits = 256;
            prikey.d = pair[0];
        }
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int ReadSm2PubKey(long handle, byte[] fid, XDJA_SM2_PUBKEY pubkey) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        byte[][] key = card().sm2Keys.get(hex(fid));
        if (key == null) {
            return JNIAPI.XKR_KEY_NOT_EXIST;
        }
        pubkey.bits = 256;
        pubkey.x = key[1].clone();
        pubkey.y = key[2].clone();
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int WriteSm2PubKey(long handle, byte[] fid, XDJA_SM2_PUBKEY pubkey) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (isEmptyId(fid) || pubkey == null) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        card().sm2Keys.put(hex(fid), new byte[][]{null, pubkey.x.clone(), pubkey.y.clone()});
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int WriteSm2PriKey(long handle, byte[] fid, XDJA_SM2_PRIKEY prikey) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (isEmptyId(fid) || prikey == null) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        ECPoint q = XdjaCrypto.SM2_DOMAIN.getG().multiply(new BigInteger(1, prikey.d)).normalize();
        card().sm2Keys.put(hex(fid), new byte[][]{prikey.d.clone(), q.getAffineXCoord().getEncoded(),
                q.getAffineYCoord().getEncoded()});
        return JNIAPI.XKR_OK;
    }

    /** The public key: from the key file fid when it holds one, else the given key. */
    private static byte[][] sm2PublicFor(byte[] fid, XDJA_SM2_PUBKEY pubkey) {
        byte[][] key = isEmptyId(fid) ? null : card().sm2Keys.get(hex(fid));
        if (key != null) {
            return key;
        }
        if (pubkey == null) {
            return null;
        }
        return new byte[][]{null, pubkey.x, pubkey.y};
    }

    private int sm2Encrypt(long handle, byte[] pubfid, XDJA_SM2_PUBKEY pubkey, byte[] in, int len,
                           byte[] out, int[] outLen, boolean gm) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        byte[][] key = sm2PublicFor(pubfid, pubkey);
        if (key == null) {
            return JNIAPI.XKR_KEY_NOT_EXIST;
        }
        if (in == null || len <= 0 || len > in.length) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        try {
            return copyOut(XdjaCrypto.sm2Encrypt(key[1], key[2], Arrays.copyOf(in, len), gm), out, outLen);
        } catch (Exception e) {
            return JNIAPI.XKR_SM2PUBLIC_FAILED;
        }
    }

    private int sm2Decrypt(long handle, byte[] prifid, byte[] in, int len, byte[] out, int[] outLen, boolean gm) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        byte[][] key = card().sm2Keys.get(hex(prifid));
        if (key == null || key[0] == null) {
            return JNIAPI.XKR_KEY_NOT_EXIST;
        }
        if (in == null || len <= 97 || len > in.length) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        try {
            return copyOut(XdjaCrypto.sm2Decrypt(key[0], Arrays.copyOf(in, len), gm), out, outLen);
        } catch (Exception e) {
            return JNIAPI.XKR_SM2PRIVATE_FAILED;
        }
    }

    @Implementation
    protected int SM2Encrypt(long handle, byte[] pubfid, XDJA_SM2_PUBKEY pubkey, byte[] in, int len, byte[] out, int[] outLen) {
        return sm2Encrypt(handle, pubfid, pubkey, in, len, out, outLen, false);
    }

    @Implementation
    protected int SM2EncryptGM(long handle, byte[] pubfid, XDJA_SM2_PUBKEY pubkey, byte[] in, int len, byte[] out, int[] outLen) {
        return sm2Encrypt(handle, pubfid, pubkey, in, len, out, outLen, true);
    }

    @Implementation
    protected int SM2Decrypt(long handle, byte[] prifid, byte[] in, int len, byte[] out, int[] outLen) {
        return sm2Decrypt(handle, prifid, in, len, out, outLen, false);
    }

    @Implementation
    protected int SM2DecryptGM(long handle, byte[] prifid, byte[] in, int len, byte[] out, int[] outLen) {
        return sm2Decrypt(handle, prifid, in, len, out, outLen, true);
    }

    /**
     * e for a dataType as the service's own card code reads it (covercard SmCardController.sm2Sign
     * and sm2Crypt): 1 hashes the message, e = SM3(Z || M) with the card's SM2 id; 0 takes the input
     * as the 32-byte digest (null otherwise, as for any other dataType). Every caller passes 1 with
     * a whole message (CKMS SignatureImp, KDC ForServerUseEncDec, UAC SafeCardUtil, SelfCheckFun)
     * and CKMS verifies it as SM3withSM2 over that message.
     */
    private static byte[] sm2E(int dataType, byte[] x, byte[] y, byte[] data) {
        if (dataType != 1) {
            return dataType == 0 && data.length == 32 ? data : null;
        }
        SM3Digest z = new SM3Digest();
        int bits = card().sm2Id.length * 8;
        z.update((byte) (bits >> 8));
        z.update((byte) bits);
        z.update(card().sm2Id, 0, card().sm2Id.length);
        for (byte[] part : new byte[][]{XdjaCrypto.SM2_CURVE.getCurve().getA().getEncoded(),
                XdjaCrypto.SM2_CURVE.getCurve().getB().getEncoded(),
                XdjaCrypto.SM2_CURVE.getG().normalize().getAffineXCoord().getEncoded(),
                XdjaCrypto.SM2_CURVE.getG().normalize().getAffineYCoord().getEncoded(), x, y}) {
            z.update(part, 0, part.length);
        }
        byte[] za = new byte[32];
        z.doFinal(za, 0);
        SM3Digest m = new SM3Digest();
        m.update(za, 0, 32);
        m.update(data, 0, data.length);
        byte[] e = new byte[32];
        m.doFinal(e, 0);
        return e;
    }

    @Implementation
    protected int SM2Sign(long handle, byte[] pubfid, byte[] prifid, int dataType, byte[] in, int len,
                          byte[] out, int[] outLen) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        byte[][] key = card().sm2Keys.get(hex(prifid));
        if (key == null || key[0] == null) {
            return JNIAPI.XKR_KEY_NOT_EXIST;
        }
        if (in == null || len <= 0 || len > in.length) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        byte[] digest = sm2E(dataType, key[1], key[2], Arrays.copyOf(in, len));
        if (digest == null) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        BigInteger n = XdjaCrypto.SM2_CURVE.getN();
        BigInteger d = new BigInteger(1, key[0]);
        BigInteger e = new BigInteger(1, digest);
        BigInteger r;
        BigInteger s;
        do {
            BigInteger k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
            BigInteger x1 = XdjaCrypto.SM2_DOMAIN.getG().multiply(k).normalize().getAffineXCoord().toBigInteger();
            r = e.add(x1).mod(n);
            if (r.signum() == 0 || r.add(k).equals(n)) {
                continue;
            }
            s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
            if (s.signum() != 0) {
                break;
            }
        } while (true);
        byte[] sig = new byte[64];
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, r), 0, sig, 0, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, s), 0, sig, 32, 32);
        return copyOut(sig, out, outLen);
    }

    @Implementation
    protected int SM2SignVerify(long handle, byte[] pubfid, int dataType, XDJA_SM2_PUBKEY pubkey, byte[] in,
                                int len, byte[] signature) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        byte[][] key = sm2PublicFor(pubfid, pubkey);
        if (key == null) {
            return JNIAPI.XKR_KEY_NOT_EXIST;
        }
        if (in == null || len <= 0 || len > in.length || signature == null || signature.length < 64) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        BigInteger n = XdjaCrypto.SM2_CURVE.getN();
        BigInteger r = new BigInteger(1, Arrays.copyOfRange(signature, 0, 32));
        BigInteger s = new BigInteger(1, Arrays.copyOfRange(signature, 32, 64));
        if (r.signum() == 0 || s.signum() == 0 || r.compareTo(n) >= 0 || s.compareTo(n) >= 0) {
            return JNIAPI.XKR_SIGN_VERIFY;
        }
        BigInteger t = r.add(s).mod(n);
        if (t.signum() == 0) {
            return JNIAPI.XKR_SIGN_VERIFY;
        }
        byte[] digest = sm2E(dataType, key[1], key[2], Arrays.copyOf(in, len));
        if (digest == null) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        BigInteger e = new BigInteger(1, digest);
        ECPoint q = XdjaCrypto.sm2Public(key[1], key[2]).getQ();
        ECPoint p = XdjaCrypto.SM2_DOMAIN.getG().multiply(s).add(q.multiply(t)).normalize();
        BigInteger rr = e.add(p.getAffineXCoord().toBigInteger()).mod(n);
        return rr.equals(r) ? JNIAPI.XKR_OK : JNIAPI.XKR_SIGN_VERIFY;
    }

    // ------------------------------------------------------------------ RSA

    private static void fill(XDJA_RSA_PUBKEY pub, int bits, BigInteger[] k) {
        pub.bits = bits;
        pub.m = XdjaCrypto.modulusField(k[0], bits, JNIAPI.MAX_CARD_RSA_LEN);
        pub.e = k[1].intValue();
    }

    @Implementation
    protected int GenRSAKeyPair(long handle, int bits, byte[] pubfid, byte[] prifid, XDJA_RSA_PUBKEY pubkey,
                                XDJA_RSA_PRIKEY prikey) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (bits != 1024 && bits != 2048) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        BigInteger[] k = XdjaCrypto.rsaGenerate(bits);
        if (!isEmptyId(pubfid)) {
            card().rsaKeys.put(hex(pubfid), new BigInteger[]{k[0], k[1]});
        }
        if (!isEmptyId(prifid)) {
            card().rsaKeys.put(hex(prifid), k);
        }
        if (pubkey != null) {
            fill(pubkey, bits, k);
        }
        if (prikey != null && isEmptyId(prifid)) {
            prikey.bits = bits;
            prikey.m = XdjaCrypto.modulusField(k[0], bits, JNIAPI.MAX_CARD_RSA_LEN);
            prikey.e = k[1].intValue();
            prikey.d = XdjaCrypto.toFixed(k[2], JNIAPI.MAX_CARD_RSA_LEN);
            prikey.p = XdjaCrypto.toFixed(k[3], JNIAPI.MIN_CARD_PRIME_LEN);
            prikey.q = XdjaCrypto.toFixed(k[4], JNIAPI.MIN_CARD_PRIME_LEN);
            prikey.dp = XdjaCrypto.toFixed(k[5], JNIAPI.MIN_CARD_PRIME_LEN);
            prikey.dq = XdjaCrypto.toFixed(k[6], JNIAPI.MIN_CARD_PRIME_LEN);
            prikey.ce = XdjaCrypto.toFixed(k[7], JNIAPI.MIN_CARD_PRIME_LEN);
        }
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int ReadRsaPubKey(long handle, byte[] fid, XDJA_RSA_PUBKEY pubkey) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        BigInteger[] k = card().rsaKeys.get(hex(fid));
        if (k == null) {
            return JNIAPI.XKR_KEY_NOT_EXIST;
        }
        fill(pubkey, k[0].bitLength(), k);
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int WriteRsaPubKey(long handle, byte[] fid, XDJA_RSA_PUBKEY pubkey) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (isEmptyId(fid) || pubkey == null) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        card().rsaKeys.put(hex(fid), new BigInteger[]{XdjaCrypto.modulus(pubkey.m, pubkey.bits), BigInteger.valueOf(pubkey.e)});
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int WriteRsaPriKey(long handle, byte[] fid, XDJA_RSA_PRIKEY prikey) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (isEmptyId(fid) || prikey == null) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        BigInteger p = new BigInteger(1, prikey.p);
        BigInteger q = new BigInteger(1, prikey.q);
        card().rsaKeys.put(hex(fid), new BigInteger[]{p.multiply(q), BigInteger.valueOf(prikey.e),
                new BigInteger(1, prikey.d), p, q, new BigInteger(1, prikey.dp), new BigInteger(1, prikey.dq),
                new BigInteger(1, prikey.ce)});
        return JNIAPI.XKR_OK;
    }

    private static byte[] rsaPublic(BigInteger[] k, byte[] in, int len) {
        BigInteger x = new BigInteger(1, Arrays.copyOf(in, len));
        if (x.compareTo(k[0]) >= 0) {
            return null;
        }
        return XdjaCrypto.toFixed(XdjaCrypto.rsaPublic(x, k[0], k[1]), (k[0].bitLength() + 7) / 8);
    }

    private static byte[] rsaPrivate(BigInteger[] k, byte[] in, int len) {
        BigInteger x = new BigInteger(1, Arrays.copyOf(in, len));
        if (k.length < 8 || x.compareTo(k[0]) >= 0) {
            return null;
        }
        return XdjaCrypto.toFixed(XdjaCrypto.rsaPrivate(x, k[3], k[4], k[5], k[6], k[7]), (k[0].bitLength() + 7) / 8);
    }

    @Implementation
    protected int RSAPubKeyCalc(long handle, byte[] fid, XDJA_RSA_PUBKEY pubkey, byte[] in, int len, byte[] out,
                                int[] outLen) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        BigInteger[] k = isEmptyId(fid) ? null : card().rsaKeys.get(hex(fid));
        if (k == null && pubkey != null) {
            k = new BigInteger[]{XdjaCrypto.modulus(pubkey.m, pubkey.bits), BigInteger.valueOf(pubkey.e)};
        }
        if (k == null || in == null || len > in.length) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        byte[] r = rsaPublic(k, in, len);
        return r == null ? JNIAPI.XKR_RSAPUBLIC_FAILED : copyOut(r, out, outLen);
    }

    @Implementation
    protected int RSAPriKeyCalc(long handle, byte[] fid, byte[] in, int len, byte[] out, int[] outLen) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        BigInteger[] k = card().rsaKeys.get(hex(fid));
        if (k == null || k.length < 8) {
            return JNIAPI.XKR_KEY_NOT_EXIST;
        }
        if (in == null || len > in.length) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        byte[] r = rsaPrivate(k, in, len);
        return r == null ? JNIAPI.XKR_RSAPRIVATE_FAILED : copyOut(r, out, outLen);
    }

    /** PKCS#1 type 1 block of the data (dataType 1: of its SHA1, as SmCardController.rsaSign reads it). */
    private static byte[] rsaBlock(int bits, int dataType, byte[] in, int len) {
        byte[] data = dataType == 1 ? digest(new SHA1Digest(), in, len) : Arrays.copyOf(in, len);
        byte[] block = new byte[bits / 8];
        if (new XdjaCrypto().PKCS1Padding(data, data.length, (byte) 1, bits, block) != 0) {
            return null;
        }
        return block;
    }

    @Implementation
    protected int RSASign(long handle, int bits, byte[] prifid, int dataType, byte[] in, int len, byte[] out,
                          int[] outLen) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        BigInteger[] k = card().rsaKeys.get(hex(prifid));
        if (k == null || k.length < 8) {
            return JNIAPI.XKR_KEY_NOT_EXIST;
        }
        if (in == null || len > in.length) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        byte[] block = rsaBlock(k[0].bitLength(), dataType, in, len);
        if (block == null) {
            return JNIAPI.XKR_DATAIN_SIZE;
        }
        return copyOut(rsaPrivate(k, block, block.length), out, outLen);
    }

    @Implementation
    protected int RSASignVerify(long handle, int bits, byte[] pubfid, XDJA_RSA_PUBKEY pubkey, int dataType,
                                byte[] in, int len, byte[] signature) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        BigInteger[] k = isEmptyId(pubfid) ? null : card().rsaKeys.get(hex(pubfid));
        if (k == null && pubkey != null) {
            k = new BigInteger[]{XdjaCrypto.modulus(pubkey.m, pubkey.bits), BigInteger.valueOf(pubkey.e)};
        }
        if (k == null || in == null || len > in.length || signature == null) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        int size = (k[0].bitLength() + 7) / 8;
        byte[] block = rsaBlock(k[0].bitLength(), dataType, in, len);
        byte[] opened = rsaPublic(k, signature, Math.min(signature.length, size));
        return block != null && Arrays.equals(block, opened) ? JNIAPI.XKR_OK : JNIAPI.XKR_SIGN_VERIFY;
    }

    // ------------------------------------------------------------------ more card calls

    @Implementation
    protected int GetDevInfoEx(long handle, XDJA_DEVINFOEX info) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        Arrays.fill(info.cardid, (byte) 0);
        Arrays.fill(info.cosver, (byte) 0);
        Arrays.fill(info.mcosver, (byte) 0);
        System.arraycopy(CARD_ID.getBytes(), 0, info.cardid, 0, 32);
        byte[] cos = card().viceCos.getBytes();
        System.arraycopy(cos, 0, info.cosver, 0, cos.length);
        byte[] mcos = card().mainCos.getBytes();
        System.arraycopy(mcos, 0, info.mcosver, 0, mcos.length);
        info.cardtype = JNIAPI.CT_TF_XDJA;
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int SelectApp(long handle, byte[] appid) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        String id = hex(appid);
        if (!card().dirs.containsKey(id)) {
            return JNIAPI.XKR_FILE_NOT_EXIST;
        }
        card().currentDir = id;
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int GetCurDirID(long handle, byte[] appid) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        return copyOut(XdjaCrypto.toFixed(new BigInteger(card().currentDir, 16), JNIAPI.FILE_ID_LEN), appid, null);
    }

    @Implementation
    protected int GetFFCB(long handle, XDJA_FFCB ffcb) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        ffcb.id = XdjaCrypto.toFixed(new BigInteger(card().currentDir, 16), JNIAPI.FILE_ID_LEN);
        int used = 0;
        for (CardFile f : dir().values()) {
            used += f.attr.room;
        }
        ffcb.room = used;
        ffcb.count = dir().size();
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int SetSM2Param(long handle, XDJA_SM2_PARAM param) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        XDJA_SM2_PARAM curve = new XDJA_SM2_PARAM();
        GetSM2Param(handle, curve);
        // the card computes on the recommended SM2 curve only
        boolean same = param != null && Arrays.equals(curve.p, param.p) && Arrays.equals(curve.a, param.a)
                && Arrays.equals(curve.b, param.b) && Arrays.equals(curve.n, param.n)
                && Arrays.equals(curve.x, param.x) && Arrays.equals(curve.y, param.y);
        return same ? JNIAPI.XKR_OK : JNIAPI.XKR_SM2_SET_PARAM;
    }

    /** AES with the caller's key (16, 24 or 32 bytes). */
    @Implementation
    protected int AESKEY(long handle, byte[] key, int keyLen, byte[] in, int len, int mode, byte[] out, byte[] iv) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        int r = new XdjaCrypto().AES(key, keyLen, mode, in, len, out, iv);
        return r == 0 ? JNIAPI.XKR_OK : JNIAPI.XKR_INVALID_PARA;
    }

    @Implementation
    protected int SM4KEYEx(long handle, byte[] key, byte[] in, int len, int mode, byte[] out, byte[] iv) {
        return SM1KEY(handle, key, in, len, mode, out, iv);
    }

    @Implementation
    protected int ImportTmpKey(long handle, byte[] key) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (key == null || key.length < 16) {
            return JNIAPI.XKR_INVALID_PARA;
        }
        card().tmpKey = Arrays.copyOf(key, 16);
        return JNIAPI.XKR_OK;
    }

    /** SM1 with the imported temporary key; SM4 stands in for SM1. */
    @Implementation
    protected int TmpSM1(long handle, byte[] in, int len, int mode, byte[] out, byte[] iv) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (card().tmpKey == null) {
            return JNIAPI.XKR_NO_KEY;
        }
        return sm4(card().tmpKey, in, len, mode, out, iv);
    }

    @Implementation
    protected int ImportCipherKey(long handle, byte[] key, int alg) {
        int ret = ImportTmpKey(handle, key);
        if (ret == 0) {
            card().tmpKeyAlg = alg;
        }
        return ret;
    }

    /** The block cipher with the imported key, for the algorithm it was imported for; SM4 stands in for it. */
    @Implementation
    protected int TmpCipher(long handle, byte[] in, int len, int alg, int mode, byte[] out, byte[] iv) {
        int ret = checkActive(handle);
        if (ret != 0) {
            return ret;
        }
        if (card().tmpKey == null) {
            return JNIAPI.XKR_NO_KEY;
        }
        if (alg != card().tmpKeyAlg) {
            return JNIAPI.XKR_WRONG_KEY_TYPE;
        }
        return sm4(card().tmpKey, in, len, mode, out, iv);
    }

    /** The private-key sum after the PIN of the role is verified. */
    @Implementation
    protected int RSAPriKeyCalcEx(long handle, byte[] pin, int pinLen, int role, byte[] fid, byte[] in, int len,
                                  byte[] out, int[] outLen) {
        int ret = VerifyPIN(handle, role, pin, pinLen);
        if (ret != 0) {
            return ret;
        }
        return RSAPriKeyCalc(handle, fid, in, len, out, outLen);
    }

    @Implementation
    protected int SHA1Ex(long handle, byte[] data, int dataLen, byte[] out) {
        return SHA1(handle, data, dataLen, out);
    }

    @Implementation
    protected int SM3Ex(long handle, byte[] data, int dataLen, byte[] out) {
        return SM3(handle, data, dataLen, out);
    }

    /** The TF card's mount path: the external storage of this device. */
    @Implementation
    protected int GetTFMountPath(long handle, byte[] path, int[] len) {
        int ret = checkHandle(handle);
        if (ret != 0) {
            return ret;
        }
        return copyOut(android.os.Environment.getExternalStorageDirectory().getAbsolutePath().getBytes(), path, len);
    }

    @Implementation
    protected int SetLogPath(byte[] path) {
        return path == null || path.length == 0 ? JNIAPI.XKR_INVALID_PARA : JNIAPI.XKR_OK;
    }

    // Calls of devices and algorithms this card does not have (USB zones, TF zone, SM6, SSF33, DES,
    // digital envelopes, external/internal authentication, SM2 key agreement): XKR_NOT_SUPPORT.

    @Implementation
    protected int ChgUsbSecuZonePin(long handle, byte[] pu8dat, int u32len, byte[] pu8dat1, int u32len1, int u32type) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int CipherKey(long handle, byte[] buffin, byte[] bufflen, int mode, int innermode, int len, byte[] IV, byte[] data) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int CloseUsbSecuZone(long handle) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int DES3KEY(long handle, byte[] buffin, int mode, byte[] IV, int innermode, int len, byte[] buffout, byte[] data) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int DESKEY(long handle, byte[] buffin, byte[] bufflen, int mode, int innermode, byte[] IV, byte[] data) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int ExecUsbScsiCmd(long handle, byte[] cmd, int cmdlen, byte[] datain, int datainlen, byte[] dataout, int[] dataoutlen) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int ExternAuth(long handle, byte role, byte[] keyarmor) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int GetDateTime(byte[] dataStr, int[] dataLen) {
        return JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int GetRemainPower(long handle, int[] remainPower) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int GetTFZoneSize(long handle, int[] zoneLen) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int GetUsbHiddZoneSize(long handle, int[] retlen) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int GetUsbMountPath(long handle, int zone, byte[] pathname) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int If2gKey(long handle) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int InitUsbHiddZone(long handle) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int InterAuth(long handle, byte[] keyarmor, int finalkeyarmorlen, int role, byte Authmode, byte[] RandFirst, byte[] RandOrText, byte[] CryptoKey) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int KeyDisperse(long handle, int role, byte[] dispersedKey, int groupIndex) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int OpenUsbSecuZone(long handle, byte[] pu8dat, int u32len) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int PackEnvelope(long handle, byte[] key, XDJA_RSA_PUBKEY pubkey, int len, byte[] buff, int[] rsalen) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int ReadTFZone(long handle, int addr, byte[] buff, int len) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int ReadUsbHiddZone(long handle, int offset, byte[] dat, int len) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int ReadUsbNormalSecs(long handle, int addr, short buff, byte[] len) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int SM2KeyGenCompute(long handle, byte[] loaclID, byte[] rID, byte[] local, int len, byte[] puL, int[] puLlen, byte stage, byte mode) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int SM2KeyGenInit(long handle, byte[] rId, byte[] rPointGG, int[] point) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int SM2KeyGenVerify(long handle, byte[] local, int len) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int SM2SignEx(long handle, byte[] sig, byte[] id, byte[] buffout, int out_size, byte[] szSignature, int[] pSignatureLen) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int SM2SignVerifyEx(long handle, byte[] szMessage, XDJA_SM2_PUBKEY pubKey, byte[] szSignature, int signersize, byte[] signerid) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int SM6KEY(long handle, byte[] buffin, byte[] bufflen, int mode, int innermode, byte[] IV, byte[] data) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int SSF33(long handle, byte[] buffin, byte[] bufflen, int mode, int innermode, byte[] IV, byte[] data) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int SetUsbRWMode(long handle, int mode) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int TransmitEx(long handle, byte[] command, int whatValue, byte[] buff, int[] wp) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int UnlockUsbSecuZone(long handle, byte[] pu8dat, int u32len, byte[] pu8dat1, int u32len1) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int UnpackEnvelope(long handle, byte[] buff, int enlen, byte[] clearcipher, int rsalen) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int WriteTFZone(long handle, int addr, byte[] buff, int len) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int WriteUsbHiddZone(long handle, int offset, byte[] dat, int len) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int WriteUsbNormalSecs(long handle, int addr, short buff, byte[] len) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }

    @Implementation
    protected int gKeySign(long handle, byte[] data, byte[] signdata, int datalen, byte[] bkey, int[] key_len, int flag) {
        int ret = checkHandle(handle);
        return ret != 0 ? ret : JNIAPI.XKR_NOT_SUPPORT;
    }
}
