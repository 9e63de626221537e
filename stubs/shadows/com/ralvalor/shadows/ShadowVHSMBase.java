/*
 * Stand-in for the virtual HSM's native library (libvhsmbase behind com.ralvalor.vhsm.base.VHSMBase).
 * A virtual device exists while its three init files (rand.bin, wbox.lib, vhsm.dat, handed out by the
 * VHSM init server) lie in the device path. Its card id is "xdjavhsm" in hex followed by the start of
 * the SM3 digest of vhsm.dat; it keeps its PINs, try counts and files in memory, per card id.
 * PINs start as "111111" (roles 0x01 and 0x11), and again when a new wbox.lib is handed out (PIN reset, unlock); a wrong PIN answers the tries left (as
 * the card does; VHSM_RET_PASSWORD inside, for the SKF layer) and, with no tries left, VHSM_RET_KEY_LOCKED; writing files or certificates needs a PIN verified since opening.
 * The business server set with SetServerInfo is kept and read back with GetServerInfo.
 */
package com.ralvalor.shadows;

import android.os.Environment;

import com.ralvalor.vhsm.base.VHSMBase;
import com.ralvalor.vhsm.base.VHSM_INIT_PARAM;
import com.ralvalor.vhsm.base.VHSM_SERVER_INFO;
import com.ralvalor.vhsm.base.XDJA_VHSM_DEVINFO;
import com.ralvalor.vhsm.base.XDJA_VHSM_FILE;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Implements(value = VHSMBase.class, isInAndroidSdk = false)
public class ShadowVHSMBase {

    static final String DEFAULT_PIN = "111111";
    static final int MAX_TRIES = 10;
    private static final long HANDLE_BASE = 0x56480000L;

    private static String devPath;
    private static VHSM_SERVER_INFO serverInfo;
    private static final Map<String, Device> devices = new HashMap<>();
    private static final Map<Long, Device> handles = new HashMap<>();
    private static long nextHandle = HANDLE_BASE;

    /** One virtual device: its PINs with their tries left, its files by id, and its card for VHSM. */
    static class Device {
        final String cardId;
        final Map<Integer, byte[]> pins = new HashMap<>();
        final Map<Integer, Integer> tries = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, XDJA_VHSM_FILE> fileInfos = new HashMap<>();
        final Map<String, byte[]> certs = new HashMap<>();
        /** Its card as com.ralvalor.vhsm.VHSM sees it (ShadowVHSM): files, keys and certificates of its own. */
        final ShadowJNIAPI.Card card = new ShadowJNIAPI.Card();
        boolean verified;
        /** The white box the PINs belong to: a new one from the server (PIN reset, unlock) starts them anew. */
        byte[] wbox;

        Device(String cardId) {
            this.cardId = cardId;
            for (int role : new int[]{0x01, 0x11}) {
                pins.put(role, DEFAULT_PIN.getBytes(StandardCharsets.US_ASCII));
                tries.put(role, MAX_TRIES);
            }
        }
    }

    @Resetter
    public static synchronized void reset() {
        devPath = null;
        serverInfo = null;
        devices.clear();
        handles.clear();
        nextHandle = HANDLE_BASE;
    }

    /**
     * Robolectric runs this empty method in place of the class's static initializer, so none of
     * that initializer's static setup happens while this shadow is in use.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    private static File dir() {
        return devPath != null ? new File(devPath)
                : new File(Environment.getExternalStorageDirectory(), "xdja/vhsm/net");
    }

    /** The device whose init files lie in the device path now, or null. */
    static synchronized Device present() {
        File kdat = new File(dir(), "vhsm.dat");
        if (!new File(dir(), "rand.bin").exists() || !new File(dir(), "wbox.lib").exists() || !kdat.exists()) {
            return null;
        }
        byte[] content;
        try {
            content = Files.readAllBytes(kdat.toPath());
        } catch (IOException e) {
            return null;
        }
        SM3Digest sm3 = new SM3Digest();
        sm3.update(content, 0, content.length);
        byte[] digest = new byte[32];
        sm3.doFinal(digest, 0);
        String cardId = (Hex.toHexString("xdjavhsm".getBytes(StandardCharsets.US_ASCII))
                + Hex.toHexString(digest)).substring(0, 32).toUpperCase();
        Device device = devices.get(cardId);
        if (device == null) {
            device = new Device(cardId);
            devices.put(cardId, device);
        }
        byte[] wbox;
        try {
            wbox = Files.readAllBytes(new File(dir(), "wbox.lib").toPath());
        } catch (IOException e) {
            return null;
        }
        if (device.wbox != null && !java.util.Arrays.equals(device.wbox, wbox)) {
            for (int role : new int[]{0x01, 0x11}) {
                device.pins.put(role, DEFAULT_PIN.getBytes(StandardCharsets.US_ASCII));
                device.tries.put(role, MAX_TRIES);
            }
        }
        device.wbox = wbox;
        return device;
    }

    /** The open device behind a handle, if its files are still there. */
    private static synchronized Device device(long hd) {
        Device device = handles.get(hd);
        if (device == null || device != present()) {
            return null;
        }
        return device;
    }

    private static String key(byte[] id) {
        return id == null ? "" : Hex.toHexString(Arrays.copyOf(id, VHSMBase.FILE_ID_LEN));
    }

    @Implementation
    protected synchronized int SetDevPath(byte[] pszPath) {
        if (pszPath == null) {
            return VHSMBase.VHSM_RET_INVALID_PARA;
        }
        devPath = new String(pszPath, StandardCharsets.UTF_8).trim();
        return VHSMBase.VHSM_RET_OK;
    }

    /** The init files the VHSM init server handed out make the device; without them there is none. */
    @Implementation
    protected int InitVHSM(int dwAddrType, VHSM_INIT_PARAM param) {
        return present() != null ? VHSMBase.VHSM_RET_OK : VHSMBase.VHSM_RET_DEV_NOT_FOUND;
    }

    @Implementation
    protected synchronized int SetServerInfo(VHSM_SERVER_INFO pServer) {
        if (pServer == null) {
            return VHSMBase.VHSM_RET_INVALID_PARA;
        }
        serverInfo = new VHSM_SERVER_INFO();
        serverInfo.serverType = pServer.serverType;
        serverInfo.addrType = pServer.addrType;
        serverInfo.port = pServer.port;
        serverInfo.ip = Arrays.copyOf(pServer.ip, pServer.ip.length);
        serverInfo.dn = Arrays.copyOf(pServer.dn, pServer.dn.length);
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected synchronized int GetServerInfo(long hd, VHSM_SERVER_INFO pServer) {
        if (device(hd) == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        if (serverInfo == null) {
            return VHSMBase.VHSM_RET_NOT_FIND_DATA;
        }
        pServer.serverType = serverInfo.serverType;
        pServer.addrType = serverInfo.addrType;
        pServer.port = serverInfo.port;
        System.arraycopy(serverInfo.ip, 0, pServer.ip, 0, Math.min(serverInfo.ip.length, pServer.ip.length));
        System.arraycopy(serverInfo.dn, 0, pServer.dn, 0, Math.min(serverInfo.dn.length, pServer.dn.length));
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected int GetDevPath(long hd, byte[] pszPath, int[] pPathSize) {
        byte[] path = dir().getAbsolutePath().getBytes(StandardCharsets.UTF_8);
        if (pszPath == null || pszPath.length < path.length) {
            return VHSMBase.VHSM_RET_OUTBUF_SIZE;
        }
        System.arraycopy(path, 0, pszPath, 0, path.length);
        pPathSize[0] = path.length;
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected int GetVersion(byte[] pBuf, int[] pBufSize) {
        byte[] version = "VHSM stand-in 1.0".getBytes(StandardCharsets.US_ASCII);
        int len = Math.min(version.length, pBuf.length);
        System.arraycopy(version, 0, pBuf, 0, len);
        pBufSize[0] = len;
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected int EnumDev(int devType, int[] pCount) {
        pCount[0] = present() != null ? 1 : 0;
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected synchronized int OpenDev(int type, long[] hd) {
        Device device = present();
        if (device == null) {
            return VHSMBase.VHSM_RET_DEV_NOT_FOUND;
        }
        device.verified = false;
        long handle = nextHandle++;
        handles.put(handle, device);
        hd[0] = handle;
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected synchronized int CloseDev(long hd) {
        Device device = handles.remove(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        device.verified = false;
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected int CardReset(long hd) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        device.verified = false;
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected int LockDev(long hd) {
        return device(hd) == null ? VHSMBase.VHSM_RET_NO_HANDLE : VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected int UnlockDev(long hd) {
        return device(hd) == null ? VHSMBase.VHSM_RET_NO_HANDLE : VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected int GetDevInfo(long hd, XDJA_VHSM_DEVINFO pDevinfo) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        devInfo(device, pDevinfo.cardid, pDevinfo.cosver);
        pDevinfo.cardtype = 0x800;
        return VHSMBase.VHSM_RET_OK;
    }

    /** The device's card id and COS version, as both libraries' device info hold them. */
    static void devInfo(Device device, byte[] cardid, byte[] cosver) {
        byte[] id = device.cardId.getBytes(StandardCharsets.US_ASCII);
        Arrays.fill(cardid, (byte) 0);
        System.arraycopy(id, 0, cardid, 0, Math.min(id.length, cardid.length));
        byte[] cos = "VHSM".getBytes(StandardCharsets.US_ASCII);
        Arrays.fill(cosver, (byte) 0);
        System.arraycopy(cos, 0, cosver, 0, cos.length);
    }

    @Implementation
    protected synchronized int VerifyPIN(long hd, int role, byte[] passwd, int passwordlen) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        return cardCode(device, role, check(device, role, passwd, passwordlen));
    }

    /**
     * What the library hands to its JNIAPI callers (NetVhsmJniApi passes it on as the card's answer, and the
     * screens read it so): a wrong PIN answers the tries left, as the card does; a locked one VHSM_RET_KEY_LOCKED.
     */
    static int cardCode(Device device, int role, int ret) {
        return ret == VHSMBase.VHSM_RET_PASSWORD ? device.tries.get(role) : ret;
    }

    static int check(Device device, int role, byte[] pin, int pinLen) {
        if (!device.pins.containsKey(role)) {
            return VHSMBase.VHSM_RET_NO_ROLE;
        }
        if (device.tries.get(role) <= 0) {
            return VHSMBase.VHSM_RET_KEY_LOCKED;
        }
        if (pin == null || pinLen < 0 || pinLen > pin.length
                || !Arrays.equals(device.pins.get(role), Arrays.copyOf(pin, pinLen))) {
            device.tries.put(role, device.tries.get(role) - 1);
            return device.tries.get(role) <= 0 ? VHSMBase.VHSM_RET_KEY_LOCKED : VHSMBase.VHSM_RET_PASSWORD;
        }
        device.tries.put(role, MAX_TRIES);
        device.verified = true;
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected synchronized int GetPinTryCount(long hd, int role) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        if (!device.tries.containsKey(role)) {
            return VHSMBase.VHSM_RET_NO_ROLE;
        }
        return device.tries.get(role);
    }

    @Implementation
    protected synchronized int ChangePIN(long hd, int role, byte[] oldPin, int oldPinLen, byte[] newPin, int newPinLen) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        int ret = check(device, role, oldPin, oldPinLen);
        if (ret != VHSMBase.VHSM_RET_OK) {
            return cardCode(device, role, ret);
        }
        return setPin(device, role, newPin, newPinLen);
    }

    /** The administrator PIN (role 0x01) authorises setting a new PIN for a role, locked or not. */
    @Implementation
    protected synchronized int ReloadPIN(long hd, int role, byte[] admPin, int admPinLen, byte[] pin, int pinLen) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        int ret = check(device, 0x01, admPin, admPinLen);
        if (ret != VHSMBase.VHSM_RET_OK) {
            return ret;
        }
        return setPin(device, role, pin, pinLen);
    }

    @Implementation
    protected int UnlockPIN(long hd, int role, byte[] admPin, int admPinLen, byte[] pin, int pinLen) {
        return ReloadPIN(hd, role, admPin, admPinLen, pin, pinLen);
    }

    static int setPin(Device device, int role, byte[] pin, int pinLen) {
        if (!device.pins.containsKey(role)) {
            return VHSMBase.VHSM_RET_NO_ROLE;
        }
        if (pin == null || pinLen < 3 || pinLen > 16 || pinLen > pin.length) {
            return VHSMBase.VHSM_RET_INVALID_PARA;
        }
        device.pins.put(role, Arrays.copyOf(pin, pinLen));
        device.tries.put(role, MAX_TRIES);
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected synchronized int CreateFile(long hd, XDJA_VHSM_FILE pFile) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        if (!device.verified) {
            return VHSMBase.VHSM_RET_NO_POWER;
        }
        String id = key(pFile.id);
        if (device.files.containsKey(id)) {
            return VHSMBase.VHSM_RET_FILE_EXIST;
        }
        device.files.put(id, new byte[pFile.room & 0xffff]);
        device.fileInfos.put(id, pFile);
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected synchronized int SelectFile(long hd, byte[] id) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        return device.files.containsKey(key(id)) ? VHSMBase.VHSM_RET_OK : VHSMBase.VHSM_RET_FILE_NOT_EXIST;
    }

    @Implementation
    protected synchronized int GetFileInfo(long hd, byte[] id, XDJA_VHSM_FILE pFile) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        XDJA_VHSM_FILE info = device.fileInfos.get(key(id));
        if (info == null) {
            return VHSMBase.VHSM_RET_FILE_NOT_EXIST;
        }
        System.arraycopy(info.id, 0, pFile.id, 0, pFile.id.length);
        pFile.room = info.room;
        pFile.type = info.type;
        pFile.read_Acl = info.read_Acl;
        pFile.write_Acl = info.write_Acl;
        pFile.use_Acl = info.use_Acl;
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected synchronized int DeleteFile(long hd, byte[] id) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        if (!device.verified) {
            return VHSMBase.VHSM_RET_NO_POWER;
        }
        device.fileInfos.remove(key(id));
        return device.files.remove(key(id)) != null ? VHSMBase.VHSM_RET_OK : VHSMBase.VHSM_RET_FILE_NOT_EXIST;
    }

    @Implementation
    protected synchronized int ReadFile(long hd, byte[] pid, int offset, int size, byte[] content) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        byte[] file = device.files.get(key(pid));
        if (file == null) {
            return VHSMBase.VHSM_RET_FILE_NOT_EXIST;
        }
        if (offset < 0 || size < 0 || offset + size > file.length || content == null || content.length < size) {
            return VHSMBase.VHSM_RET_DATAIN_SIZE;
        }
        System.arraycopy(file, offset, content, 0, size);
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected synchronized int WriteFile(long hd, byte[] pid, int offset, int size, byte[] content) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        if (!device.verified) {
            return VHSMBase.VHSM_RET_NO_POWER;
        }
        byte[] file = device.files.get(key(pid));
        if (file == null) {
            return VHSMBase.VHSM_RET_FILE_NOT_EXIST;
        }
        if (offset < 0 || size < 0 || offset + size > file.length || content == null || content.length < size) {
            return VHSMBase.VHSM_RET_DATAIN_SIZE;
        }
        System.arraycopy(content, 0, file, offset, size);
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected synchronized int WriteCert(long hd, byte[] pid, byte[] pdate, int sizedate) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        if (!device.verified) {
            return VHSMBase.VHSM_RET_NO_POWER;
        }
        if (pdate == null || sizedate <= 0 || sizedate > pdate.length) {
            return VHSMBase.VHSM_RET_INVALID_PARA;
        }
        device.certs.put(key(pid), Arrays.copyOf(pdate, sizedate));
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected synchronized int ReadCert(long hd, byte[] pid, byte[] pdate, int[] sizedate) {
        Device device = device(hd);
        if (device == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        byte[] cert = device.certs.get(key(pid));
        if (cert == null) {
            return VHSMBase.VHSM_RET_FILE_NOT_EXIST;
        }
        if (pdate == null || pdate.length < cert.length) {
            return VHSMBase.VHSM_RET_OUTBUF_SIZE;
        }
        System.arraycopy(cert, 0, pdate, 0, cert.length);
        sizedate[0] = cert.length;
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected int GenRandom(long hd, int size, byte[] pBuf) {
        if (device(hd) == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        if (pBuf == null || size < 0 || size > pBuf.length) {
            return VHSMBase.VHSM_RET_OUTBUF_SIZE;
        }
        byte[] random = new byte[size];
        new SecureRandom().nextBytes(random);
        System.arraycopy(random, 0, pBuf, 0, size);
        return VHSMBase.VHSM_RET_OK;
    }

    @Implementation
    protected int SM3(long hd, byte[] In_data, int Inlen, byte[] Out_hash) {
        if (device(hd) == null) {
            return VHSMBase.VHSM_RET_NO_HANDLE;
        }
        if (In_data == null || Inlen < 0 || Inlen > In_data.length || Out_hash == null || Out_hash.length < 32) {
            return VHSMBase.VHSM_RET_INVALID_PARA;
        }
        SM3Digest sm3 = new SM3Digest();
        sm3.update(In_data, 0, Inlen);
        sm3.doFinal(Out_hash, 0);
        return VHSMBase.VHSM_RET_OK;
    }
}
