/*
 * Exposes a native security-device library as static methods that each take a request Bundle and
 * return a new response Bundle. Each method reads named parameters from the request and checks any
 * declared lengths against the arrays they describe. It then allocates out-buffers, calls the one
 * shared native bridge, and copies outputs into the response only when the native call returns 0.
 * Every response carries an int under "ret": the native code, -3001 when the request is null, or
 * -99999 when an exception is caught (getVersion and openDevByNameEx have neither the null check
 * nor the catch). A handle returned under "hHandle" by openDev or openDevByNameEx is sent back by
 * callers as the long "handle" of later calls. openDevByNameEx and activateCardByURL read the
 * static context, so setContext must run before them.
 */
package com.ralvalor.safekeyservice;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_DIR;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_KEY_ATTR;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.activatechip.ActivateChip;
import com.ralvalor.log.LogUtils;

public class SafeKeyApi {

    private static final String TAG = "SafeKeyService";

    /**
     * Single native bridge shared by every method in the class; all device state the native side
     * keeps is reached through this one instance.
     */
    public static JNIAPI jniapi = new JNIAPI();

    /**
     * Stays null until setContext is called. openDevByNameEx reads the package name from it, and
     * activateCardByURL passes it on to the chip activator.
     */
    public static Context context;

    public static void setContext(Context context) {
        SafeKeyApi.context = context;
    }

    /**
     * Each method starts ret at this value and overwrites it only after the request passes the
     * null check, so callers see -3001 exactly when they sent no bundle.
     */
    public final static int ERR_PARAM_BUNDLE_NULL = -3001;

    /**
     * Keeps a declared length from pointing past the end of its Java array before it is handed to
     * native code. A null array counts as length 0, so (null, 0) passes and (null, 1) fails.
     * Example: a 16-byte array with len 20 throws IllegalArgumentException. Every caller catches
     * it and reports ret -99999 without making the native call.
     */
    private static void checkLength(byte[] data, int len) {
        if (len < 0 || len > (data == null ? 0 : data.length)) {
            throw new IllegalArgumentException("length " + len + " exceeds buffer size");
        }
    }

    /**
     * 获取jni的版本
     */
    public static Bundle getVersion() {
        // Unlike the other methods, this one takes no request and has no catch, so any exception
        // thrown by the native call reaches the caller instead of becoming -99999.
        Bundle outDataBundle = new Bundle();
        // Fixed 256-byte buffer. The whole array is returned, and ver_len, written by the native
        // call, tells the caller how many of its bytes hold the version.
        byte[] version = new byte[256];
        int[] verLen = new int[1];
        int ret = jniapi.GetVersion(version, verLen);
        // Outputs are added only on success, so a failed call yields a response that holds just
        // "ret".
        if (ret == 0) {
            outDataBundle.putByteArray("version", version);
            outDataBundle.putIntArray("ver_len", verLen);
        }
        outDataBundle.putInt("ret", ret);
        return outDataBundle;
    }

    public static Bundle enumDev(Bundle extra) {
        // Returns the number of devices as a one-element int array under "devNum". A missing
        // "devType" key reads as 0, because Bundle.getInt defaults to 0.
        Bundle outDataBundle = new Bundle();
        try {
            // This value survives only when extra is null, since the native result replaces it
            // otherwise.
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                int[] devNum = new int[1];
                int devType = extra.getInt("devType");
                ret = jniapi.EnumDev(devType, devNum);
                if (ret == 0) {
                    outDataBundle.putIntArray("devNum", devNum);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle openDev(Bundle extra) {
        // Opens the device at "index" (0 when the key is absent). The handle comes back as a
        // one-element long array under "hHandle", and callers pass hHandle[0] as the "handle" that
        // later calls read.
        Bundle outDataBundle = new Bundle();
        // One-element array used as the out-parameter the native call writes the handle into.
        long[] hHandle = new long[1];
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                int index = extra.getInt("index");
                ret = jniapi.OpenDev(index, hHandle);
                // The handle array goes into the response only on success, so a caller that finds
                // no "hHandle" should treat the open as failed and read "ret".
                if (ret == 0) {
                    outDataBundle.putLongArray("hHandle", hHandle);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle openDevByNameEx(Bundle extra) {
        // Opens a device named by this app's package name rather than by an index, and ignores the
        // request bundle entirely. The method dereferences the static context with no null check
        // or catch, so setContext must have run or a NullPointerException reaches the caller.
        Bundle outDataBundle = new Bundle();
        long[] hHandle = new long[1];
        context.getExternalFilesDir(null);
        // The package name becomes bytes in the platform default charset, and that byte array is
        // the name list given to the native open.
        byte[] deviceNameList = context.getPackageName().getBytes();
        int ret = jniapi.OpenDevByNameEx(deviceNameList, hHandle);
        if (ret == 0) {
            outDataBundle.putLongArray("hHandle", hHandle);
        }
        outDataBundle.putInt("ret", ret);

        return outDataBundle;
    }

    public static Bundle closeDev(Bundle extra) {
        // Releases a handle from openDev or openDevByNameEx and returns only "ret". A missing
        // "handle" key reads as 0 and is passed on unchanged.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                ret = jniapi.CloseDev(handle);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle lockDev(Bundle extra) {
        // Hands the handle to the native lock call. Only the native code returns, and nothing in
        // this class tracks whether a lock is held, so pairing lockDev with unlockDev is up to the
        // caller.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                ret = jniapi.LockDev(handle);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle unlockDev(Bundle extra) {
        // Counterpart of lockDev, taking the same "handle" key and returning only "ret".
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                ret = jniapi.UnlockDev(handle);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle transmit(Bundle extra) {
        // Sends a raw command to the device. Unlike most methods here, the output buffer and its
        // length array come from the request rather than being allocated, so the caller chooses
        // their sizes. On success the same arrays are put back under the same keys.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] cmd = extra.getByteArray("cmd");
                int cmdLen = extra.getInt("cmdLen");
                byte[] dataOut = extra.getByteArray("dataOut");
                int[] outLen = extra.getIntArray("outLen");
                // Only the command length is checked, and dataOut and outLen are passed through as
                // the caller supplied them.
                checkLength(cmd, cmdLen);
                ret = jniapi.Transmit(handle, cmd, cmdLen, dataOut, outLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle getDevInfo(Bundle extra) {
        // The native call fills a device-info object, and four of its fields are copied into
        // separate bundle keys. The object itself is never put into the response.
        Bundle outDataBundle = new Bundle();
        try {
            // Allocated before the null check, but its fields are read only after the native call
            // returns 0.
            XDJA_DEVINFO devInfo = new XDJA_DEVINFO();
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                ret = jniapi.GetDevInfo(handle, devInfo);
                if (ret == 0) {
                    outDataBundle.putByteArray("cardid", devInfo.cardid);
                    outDataBundle.putByteArray("cosver", devInfo.cosver);
                    outDataBundle.putInt("cardtype", devInfo.cardtype);
                    outDataBundle.putInt("reserve", devInfo.reserve);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle setLogPath(Bundle extra) {
        // The "logPath" bytes go to the native call as they are, with no length check. A missing
        // key passes null, the Bundle default for byte arrays.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                byte[] logpath = extra.getByteArray("logPath");
                ret = jniapi.SetLogPath(logpath);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle activateCard(Bundle extra) {
        // Activates the chip with a raw parameter block. paramLen may be smaller than the array
        // but never larger, so for example a 10-byte block with paramLen 12 yields -99999.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] param = extra.getByteArray("param");
                int paramLen = extra.getInt("paramLen");
                checkLength(param, paramLen);
                ret = jniapi.ActivateCard(handle, param, paramLen);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    // 获取芯片激活状态
    public static Bundle getActivateState(Bundle extra) {
        // The activation state is the native return value itself, placed under "ret", and no other
        // key is set.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                ret = jniapi.GetActivateState(handle);
                // A native -28 is reported as -4, and every other value, including 0, passes
                // through unchanged.
                if (ret == -28) {// 统一返回-4
                    ret = -4;
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle activateCardByURL(Bundle extra) {
        // Activation through a URL: the handle and "url" go to a new activator together with the
        // static context set by setContext. The activator's int result becomes "ret", and both the
        // URL and the result are written to the debug log.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                String url = extra.getString("url");

                // A fresh activator is built on every call, so this class keeps no activation
                // state between requests.
                ActivateChip activateChip = new ActivateChip();

                Log.d(TAG, "url = " + url);

                ret = activateChip.activateChip(context, handle, url);
            }
            Log.d(TAG, "activateCardByURL, ret = " + ret);
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle changePIN(Bundle extra) {
        // Both the old and new PIN lengths are checked before the native call. If either is
        // negative or longer than its array, the call is skipped and ret is -99999.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                int pinRole = extra.getInt("pinRole");
                byte[] oldPin = extra.getByteArray("oldPin");
                int oldLen = extra.getInt("oldLen");
                byte[] newPin = extra.getByteArray("newPin");
                int newLen = extra.getInt("newLen");
                checkLength(oldPin, oldLen);
                checkLength(newPin, newLen);
                ret = jniapi.ChangePIN(handle, pinRole, oldPin, oldLen, newPin, newLen);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle getPinTryCount(Bundle extra) {
        // Only the native return value comes back under "ret", so whatever the native side reports
        // for this role is carried in that one int.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                int pinRole = extra.getInt("pinRole");
                ret = jniapi.GetPinTryCount(handle, pinRole);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle verifyPIN(Bundle extra) {
        // pinLen may be shorter than the PIN array, because checkLength only forbids it being
        // negative or longer. Example: an 8-byte array with pinLen 6 reaches the native call,
        // while pinLen 9 gives -99999.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                int pinRole = extra.getInt("pinRole");
                byte[] pin = extra.getByteArray("pin");
                int pinLen = extra.getInt("pinLen");
                checkLength(pin, pinLen);
                ret = jniapi.VerifyPIN(handle, pinRole, pin, pinLen);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle unlockPIN(Bundle extra) {
        // Reads the role number from the key "id", not "pinRole" as reloadPIN does, so callers
        // must use that key name here. The key and new PIN lengths are each checked against their
        // arrays first.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                int id = extra.getInt("id");
                byte[] key = extra.getByteArray("key");
                int keyLen = extra.getInt("keyLen");
                byte[] newPin = extra.getByteArray("newPin");
                int newLen = extra.getInt("newLen");
                checkLength(key, keyLen);
                checkLength(newPin, newLen);
                ret = jniapi.UnlockPIN(handle, id, key, keyLen, newPin, newLen);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle reloadPIN(Bundle extra) {
        // Same request shape as unlockPIN except that the role is read from "pinRole". Both
        // declared lengths are checked before the native call.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                int pinRole = extra.getInt("pinRole");
                byte[] key = extra.getByteArray("key");
                int keyLen = extra.getInt("keyLen");
                byte[] newPin = extra.getByteArray("newPin");
                int newLen = extra.getInt("newLen");
                checkLength(key, keyLen);
                checkLength(newPin, newLen);
                ret = jniapi.ReloadPIN(handle, pinRole, key, keyLen, newPin, newLen);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle cardReset(Bundle extra) {
        // Resets the card behind the handle and returns only "ret".
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                ret = jniapi.CardReset(handle);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle createDir(Bundle extra) {
        // Creates a directory on the device from the parcelable under "dir" and returns only
        // "ret".
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                // The bundle needs this class's loader before getParcelable can rebuild the custom
                // parcelable. Without it, unmarshalling throws, and the exception maps to -99999.
                extra.setClassLoader(XDJA_DIR.class.getClassLoader());
                long handle = extra.getLong("handle");
                // A missing "dir" key yields null, which goes to the native call unchanged.
                XDJA_DIR dir = extra.getParcelable("dir");
                ret = jniapi.CreateDir(handle, dir);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle selectFile(Bundle extra) {
        // Selects the file whose identifier bytes are under "fid". The array is passed whole, with
        // no length parameter or check.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                ret = jniapi.SelectFile(handle, fid);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle deleteFile(Bundle extra) {
        // Deletes the file named by "fid", with the same request shape as selectFile and a
        // "ret"-only response.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                ret = jniapi.DeleteFile(handle, fid);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle getDirSize(Bundle extra) {
        // On success the size comes back as a one-element int array under "size".
        Bundle outDataBundle = new Bundle();
        try {
            int[] size = new int[1];
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                ret = jniapi.GetDirSize(handle, size);
                if (ret == 0) {
                    outDataBundle.putIntArray("size", size);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle createFile(Bundle extra, String flags) {
        // Creates a file from the parcelable under "file". The class loader is set first so that
        // object can be read from the bundle.
        Bundle outDataBundle = new Bundle();
        int ret = ERR_PARAM_BUNDLE_NULL;
        try {
            if (extra != null) {
                extra.setClassLoader(XDJA_FILE.class.getClassLoader());
                long handle = extra.getLong("handle");
                XDJA_FILE file = extra.getParcelable("file");
                ret = jniapi.CreateFile(handle, file);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle getFileInfo(Bundle extra) {
        // The native call fills an empty file object, which is returned as a parcelable under
        // "file" only on success.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                XDJA_FILE file = new XDJA_FILE();
                ret = jniapi.GetFileInfo(handle, fid, file);
                if (ret == 0) {
                    outDataBundle.putParcelable("file", file);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle readFile(Bundle extra, String flags) {
        // Reads readLen bytes at readPos from the file "fid". The buffer is sized exactly readLen,
        // so the returned array length equals the requested length. readPos is passed through
        // unchecked.
        Bundle outDataBundle = new Bundle();
        int ret = ERR_PARAM_BUNDLE_NULL;
        try {
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                int readPos = extra.getInt("readPos");
                int readLen = extra.getInt("readLen");
                // A negative readLen makes this allocation throw NegativeArraySizeException,
                // giving ret -99999. A readLen of 0, also the value when the key is missing, gives
                // an empty buffer.
                byte[] dataOut = new byte[readLen];
                ret = jniapi.ReadFile(handle, fid, readPos, readLen, dataOut);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle writeFile(Bundle extra, String flags) {
        // writeLen is checked against dataIn, but writePos is passed through unchecked. Example:
        // 100 bytes of dataIn with writeLen 100 reaches the native call, while writeLen 101 gives
        // -99999.
        Bundle outDataBundle = new Bundle();
        int ret = ERR_PARAM_BUNDLE_NULL;
        try {
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                int writePos = extra.getInt("writePos");
                int writeLen = extra.getInt("writeLen");
                byte[] dataIn = extra.getByteArray("dataIn");
                checkLength(dataIn, writeLen);
                ret = jniapi.WriteFile(handle, fid, writePos, writeLen, dataIn);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle readRsaPubKey(Bundle extra) {
        // Reads an RSA public key from the file "fid" into a fresh key object and returns it under
        // "pubKey" on success.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                extra.setClassLoader(XDJA_RSA_PUBKEY.class.getClassLoader());
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                XDJA_RSA_PUBKEY pubKey = new XDJA_RSA_PUBKEY();
                ret = jniapi.ReadRsaPubKey(handle, fid, pubKey);
                if (ret == 0) {
                    outDataBundle.putParcelable("pubKey", pubKey);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle writeRsaPubKey(Bundle extra) {
        // Writes the RSA public key parcelable under "pubKey" to the file "fid". The class loader
        // is set before the parcelable is read.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                extra.setClassLoader(XDJA_RSA_PUBKEY.class.getClassLoader());
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                XDJA_RSA_PUBKEY pubKey = extra.getParcelable("pubKey");
                ret = jniapi.WriteRsaPubKey(handle, fid, pubKey);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle writeRsaPriKey(Bundle extra) {
        // Writes the RSA private key parcelable under "priKey" to "fid". Only "ret" is returned,
        // so the key material is never echoed back in the response.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                extra.setClassLoader(XDJA_RSA_PUBKEY.class.getClassLoader());
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                XDJA_RSA_PRIKEY priKey = extra.getParcelable("priKey");
                ret = jniapi.WriteRsaPriKey(handle, fid, priKey);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle readSm2PubKey(Bundle extra) {
        // SM2 counterpart of readRsaPubKey: the key read from "fid" is returned under "pubKey" on
        // success.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                extra.setClassLoader(XDJA_RSA_PUBKEY.class.getClassLoader());
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                XDJA_SM2_PUBKEY pubKey = new XDJA_SM2_PUBKEY();
                ret = jniapi.ReadSm2PubKey(handle, fid, pubKey);
                if (ret == 0) {
                    outDataBundle.putParcelable("pubKey", pubKey);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle writeSm2PubKey(Bundle extra) {
        // Writes the SM2 public key parcelable under "pubKey" to the file "fid" and returns only
        // "ret".
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                extra.setClassLoader(XDJA_RSA_PUBKEY.class.getClassLoader());
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                XDJA_SM2_PUBKEY pubKey = extra.getParcelable("pubKey");
                ret = jniapi.WriteSm2PubKey(handle, fid, pubKey);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle writeSm2PriKey(Bundle extra) {
        // Writes the SM2 private key parcelable under "priKey" to "fid". As with writeRsaPriKey,
        // only "ret" comes back.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                extra.setClassLoader(XDJA_RSA_PUBKEY.class.getClassLoader());
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                XDJA_SM2_PRIKEY priKey = extra.getParcelable("priKey");
                ret = jniapi.WriteSm2PriKey(handle, fid, priKey);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle readCert(Bundle extra) {
        // Reads the certificate stored in the file "fid".
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                // 1024 * 2 = 2048 bytes. The whole buffer is returned, and certLen, written by the
                // native call, gives how many of those bytes are the certificate.
                byte[] certBuf = new byte[1024 * 2];
                int[] certLen = new int[1];
                ret = jniapi.ReadCert(handle, fid, certBuf, certLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("certBuf", certBuf);
                    outDataBundle.putIntArray("certLen", certLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle writeCert(Bundle extra) {
        // certLen is checked against certBuf, so for example a 1200-byte buffer with certLen 1500
        // gives -99999 before anything is written.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                byte[] certBuf = extra.getByteArray("certBuf");
                int certLen = extra.getInt("certLen");
                checkLength(certBuf, certLen);
                ret = jniapi.WriteCert(handle, fid, certBuf, certLen);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle genRandom(Bundle extra) {
        // Allocates exactly "len" bytes for the native call to fill. len 0, also the default when
        // the key is missing, gives an empty array, and a negative len throws
        // NegativeArraySizeException and maps to -99999.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                int len = extra.getInt("len");
                byte[] random = new byte[len];
                ret = jniapi.GenRandom(handle, len, random);
                if (ret == 0) {
                    outDataBundle.putByteArray("random", random);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle aesKey(Bundle extra) {
        // Runs the native AES routine with the caller's key bytes from "tmpKey". Both the key and
        // data lengths are checked against their arrays, and "flag" is passed through unchanged.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] tmpKey = extra.getByteArray("tmpKey");
                int keyLen = extra.getInt("keyLen");
                byte[] dataIn = extra.getByteArray("dataIn");
                int dataLen = extra.getInt("dataLen");
                int flag = extra.getInt("flag");
                byte[] IV = extra.getByteArray("IV");
                checkLength(tmpKey, keyLen);
                checkLength(dataIn, dataLen);
                // Output is sized to dataLen after the check, so 32 bytes in gives a 32-byte
                // dataOut in the response.
                byte[] dataOut = new byte[dataLen];
                ret = jniapi.AESKEY(handle, tmpKey, keyLen, dataIn, dataLen, flag, dataOut, IV);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    // The IV array from the request is returned under "IV", so whatever the native
                    // call leaves in it reaches the caller.
                    outDataBundle.putByteArray("IV", IV);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle createKey(Bundle extra) {
        // Creates a key on the device from the attribute parcelable under "keyAttr", setting the
        // class loader first so it can be read.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                extra.setClassLoader(XDJA_KEY_ATTR.class.getClassLoader());
                long handle = extra.getLong("handle");
                XDJA_KEY_ATTR keyAttr = extra.getParcelable("keyAttr");
                ret = jniapi.CreateKey(handle, keyAttr);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle importKey(Bundle extra) {
        // Imports the whole dataIn array, with no length key or check, under the key id "kID". A
        // missing "kID" reads as 0 through getByte's default.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                int type = extra.getInt("type");
                byte[] dataIn = extra.getByteArray("dataIn");
                byte kID = extra.getByte("kID");
                ret = jniapi.ImportKey(handle, type, dataIn, kID);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm1(Bundle extra, String flags) {
        // Runs the native SM1 routine with the key id from "kID". Output is sized to inLen after
        // the length check, and dataOut plus the IV array come back on success.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                int flag = extra.getInt("flag");
                byte kID = extra.getByte("kID");
                byte[] IV = extra.getByteArray("IV");
                checkLength(dataIn, inLen);
                byte[] dataOut = new byte[inLen];
                ret = jniapi.SM1(handle, dataIn, inLen, flag, dataOut, kID, IV);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putByteArray("IV", IV);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle importTmpKey(Bundle extra) {
        // Passes the "tmpKey" bytes to the native import call whole and without a length,
        // returning only "ret".
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] tmpKey = extra.getByteArray("tmpKey");
                ret = jniapi.ImportTmpKey(handle, tmpKey);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle tmpSM1(Bundle extra) {
        // Same as sm1 except that no key id is read. Output is sized to inLen after the check, and
        // dataOut and IV come back on success.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                int flag = extra.getInt("flag");
                byte[] IV = extra.getByteArray("IV");
                checkLength(dataIn, inLen);
                byte[] dataOut = new byte[inLen];
                ret = jniapi.TmpSM1(handle, dataIn, inLen, flag, dataOut, IV);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putByteArray("IV", IV);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle importCipherKey(Bundle extra) {
        // Passes "tmpKey" and the int "alg" to the native call and returns only "ret". A missing
        // "alg" reads as 0.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] tmpKey = extra.getByteArray("tmpKey");
                int alg = extra.getInt("alg");
                ret = jniapi.ImportCipherKey(handle, tmpKey, alg);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle tmpCipher(Bundle extra) {
        // Like tmpSM1 with an extra "alg" value passed through. Output is sized to inLen, and
        // dataOut and IV are returned on success.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                int alg = extra.getInt("alg");
                int flag = extra.getInt("flag");
                byte[] IV = extra.getByteArray("IV");
                checkLength(dataIn, inLen);
                byte[] dataOut = new byte[inLen];
                ret = jniapi.TmpCipher(handle, dataIn, inLen, alg, flag, dataOut, IV);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putByteArray("IV", IV);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm1Key(Bundle extra) {
        // Takes the key bytes directly from the request. The data is read from the lowercase key
        // "datain", unlike the "dataIn" used elsewhere, so callers must spell it that way here.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] tmpKey = extra.getByteArray("tmpKey");
                byte[] dataIn = extra.getByteArray("datain");
                int inLen = extra.getInt("inLen");
                int flag = extra.getInt("flag");
                byte[] IV = extra.getByteArray("IV");
                checkLength(dataIn, inLen);
                // The output matches the checked input length, e.g. inLen 48 gives a 48-byte
                // dataOut.
                byte[] dataOut = new byte[inLen];
                ret = jniapi.SM1KEY(handle, tmpKey, dataIn, inLen, flag, dataOut, IV);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putByteArray("IV", IV);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm4Key(Bundle extra) {
        // Reads the IV from the lowercase key "iv" but returns it under "IV", so callers send "iv"
        // and read "IV" back.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] tmpKey = extra.getByteArray("tmpKey");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                int flag = extra.getInt("flag");
                byte[] IV = extra.getByteArray("iv");
                checkLength(dataIn, inLen);
                byte[] dataOut = new byte[inLen];
                ret = jniapi.SM4KEY(handle, tmpKey, dataIn, inLen, flag, dataOut, IV);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putByteArray("IV", IV);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm4KeyEx(Bundle extra) {
        // Reads the same keys as sm4Key, including the lowercase "iv", and calls the same native
        // routine with them.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] tmpKey = extra.getByteArray("tmpKey");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                int flag = extra.getInt("flag");
                byte[] IV = extra.getByteArray("iv");
                checkLength(dataIn, inLen);
                byte[] dataOut = new byte[inLen];
                ret = jniapi.SM4KEY(handle, tmpKey, dataIn, inLen, flag, dataOut, IV);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putByteArray("IV", IV);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm6Key(Bundle extra) {
        // Same request shape as sm1Key, but reads "dataIn" and "IV" with the capitalisation used
        // elsewhere.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] tmpKey = extra.getByteArray("tmpKey");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                int flag = extra.getInt("flag");
                byte[] IV = extra.getByteArray("IV");
                checkLength(dataIn, inLen);
                byte[] dataOut = new byte[inLen];
                ret = jniapi.SM6KEY(handle, tmpKey, dataIn, inLen, flag, dataOut, IV);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putByteArray("IV", IV);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle genRSAKeyPair(Bundle extra, String flags) {
        // Generates an RSA key pair of "bits" bits, with the file ids for the two halves under
        // "pubfid" and "prifid". On success both filled key objects come back, under "pubkey" and
        // "prikey".
        Bundle outDataBundle = new Bundle();
        int ret = ERR_PARAM_BUNDLE_NULL;
        try {
            if (extra != null) {
                long handle = extra.getLong("handle");
                XDJA_RSA_PUBKEY pubkey = new XDJA_RSA_PUBKEY();
                XDJA_RSA_PRIKEY prikey = new XDJA_RSA_PRIKEY();
                int bits = extra.getInt("bits");
                byte[] pubfid = extra.getByteArray("pubfid");
                byte[] prifid = extra.getByteArray("prifid");

                ret = jniapi.GenRSAKeyPair(handle, bits, pubfid, prifid, pubkey, prikey);
                if (ret == 0) {
                    outDataBundle.putParcelable("pubkey", pubkey);
                    outDataBundle.putParcelable("prikey", prikey);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle rsaPubKeyCalc(Bundle extra) {
        // Runs an RSA public-key operation. Both the file id "fid" and the parcelable "pubkey" go
        // to the native call, and either is null when its key is absent.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                extra.setClassLoader(XDJA_RSA_PUBKEY.class.getClassLoader());
                long handle = extra.getLong("handle");
                XDJA_RSA_PUBKEY pubkey = extra.getParcelable("pubkey");
                byte[] fid = extra.getByteArray("fid");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                checkLength(dataIn, inLen);
                // Output is sized to inLen after the check, so a 128-byte block gives a 128-byte
                // dataOut. The native outLen says how many bytes are used.
                byte[] dataOut = new byte[inLen];
                int[] outLen = new int[1];
                ret = jniapi.RSAPubKeyCalc(handle, fid, pubkey, dataIn, inLen, dataOut, outLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle rsaPriKeyCalc(Bundle extra, String flags) {
        // RSA private-key operation with the key held in the file "fid".
        Bundle outDataBundle = new Bundle();
        int ret = ERR_PARAM_BUNDLE_NULL;
        try {
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] fid = extra.getByteArray("fid");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                // The output buffer is fixed at 256 bytes whatever inLen is. outLen, written by
                // the native call, gives the used length.
                byte[] dataOut = new byte[256];
                int[] outLen = new int[1];
                checkLength(dataIn, inLen);
                ret = jniapi.RSAPriKeyCalc(handle, fid, dataIn, inLen, dataOut, outLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle rsaPriKeyCalcEx(Bundle extra) {
        // Same as rsaPriKeyCalc, but the PIN and its role travel in the same request and reach the
        // native call together. Both the PIN and data lengths are checked, and the output is a
        // fixed 256-byte buffer.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] pin = extra.getByteArray("pin");
                int pinLen = extra.getInt("pinLen");
                int pinRole = extra.getInt("pinRole");
                byte[] fid = extra.getByteArray("fid");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                byte[] dataOut = new byte[256];
                int[] outLen = new int[1];
                checkLength(pin, pinLen);
                checkLength(dataIn, inLen);
                ret = jniapi.RSAPriKeyCalcEx(handle, pin, pinLen, pinRole, fid, dataIn, inLen, dataOut,
                        outLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle rsaSign(Bundle extra) {
        // Signs dataIn with the private key in "prifid", passing "bits" and "dataType" through.
        // The signature goes into a fixed 256-byte buffer with its length in outLen.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                int bits = extra.getInt("bits");
                byte[] prifid = extra.getByteArray("prifid");
                int dataType = extra.getInt("dataType");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                byte[] dataOut = new byte[256];
                int[] outLen = new int[1];
                checkLength(dataIn, inLen);
                ret = jniapi.RSASign(handle, bits, prifid, dataType, dataIn, inLen, dataOut, outLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle rsaSignVerify(Bundle extra) {
        // Verifies "signatureData" over dataIn. The verdict is the native return code under "ret",
        // and nothing else is returned. Only inLen is checked, and the signature array is passed
        // without a length.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                extra.setClassLoader(XDJA_RSA_PUBKEY.class.getClassLoader());
                long handle = extra.getLong("handle");
                int bits = extra.getInt("bits");
                byte[] pubfid = extra.getByteArray("pubfid");
                XDJA_RSA_PUBKEY pubkey = extra.getParcelable("pubkey");
                int dataType = extra.getInt("dataType");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                byte[] signatureData = extra.getByteArray("signatureData");
                checkLength(dataIn, inLen);
                ret = jniapi.RSASignVerify(handle, bits, pubfid, pubkey, dataType, dataIn, inLen,
                        signatureData);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle setSM2Id(Bundle extra) {
        // Stores an SM2 identity of inLen bytes after checking that length against the array.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] sm2Id = extra.getByteArray("sm2Id");
                int inLen = extra.getInt("inLen");
                checkLength(sm2Id, inLen);
                ret = jniapi.SetSM2Id(handle, sm2Id, inLen);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle getSM2Id(Bundle extra) {
        // Reads the SM2 identity into a fixed 64-byte buffer. The full buffer is returned, and
        // outLen gives how many bytes hold the identity.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] sm2Id = new byte[64];
                int[] outLen = new int[1];
                ret = jniapi.GetSM2Id(handle, sm2Id, outLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("sm2Id", sm2Id);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle setSM2Param(Bundle extra) {
        // Sets the curve parameters from the parcelable under "param", with the class loader set
        // first.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                extra.setClassLoader(XDJA_SM2_PARAM.class.getClassLoader());
                long handle = extra.getLong("handle");
                XDJA_SM2_PARAM param = extra.getParcelable("param");
                ret = jniapi.SetSM2Param(handle, param);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle getSM2Param(Bundle extra) {
        // The native call fills a fresh parameter object, which is returned under "param" only on
        // success.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                XDJA_SM2_PARAM param = new XDJA_SM2_PARAM();
                ret = jniapi.GetSM2Param(handle, param);
                if (ret == 0) {
                    outDataBundle.putParcelable("param", param);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle genSM2KeyPair(Bundle extra) {
        // Generates an SM2 key pair into the files "pubfid" and "prifid". On success both filled
        // key objects are returned, under "pubkey" and "prikey".
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] pubfid = extra.getByteArray("pubfid");
                byte[] prifid = extra.getByteArray("prifid");
                XDJA_SM2_PUBKEY pubkey = new XDJA_SM2_PUBKEY();
                XDJA_SM2_PRIKEY prikey = new XDJA_SM2_PRIKEY();
                ret = jniapi.GenSM2KeyPair(handle, pubfid, prifid, pubkey, prikey);
                if (ret == 0) {
                    outDataBundle.putParcelable("pubkey", pubkey);
                    outDataBundle.putParcelable("prikey", prikey);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm2Encrypt(Bundle extra) {
        // Unlike the other data methods, this one does not call checkLength. It corrects a
        // mismatched inLen to the array length instead.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                extra.setClassLoader(XDJA_SM2_PUBKEY.class.getClassLoader());
                long handle = extra.getLong("handle");
                byte[] pubfid = extra.getByteArray("pubfid");
                XDJA_SM2_PUBKEY pubkey = extra.getParcelable("pubkey");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                Log.d(LogUtils.TAG, "sm2Encrypt, inLen = " + inLen);
                // dataIn is dereferenced here, so a missing "dataIn" throws NullPointerException
                // and the response is -99999.
                Log.d(LogUtils.TAG, "sm2Encrypt, dataIn.length = " + dataIn.length);
                // When the declared length differs from the array, the array length wins in either
                // direction. Example: inLen 40 with a 32-byte array becomes 32.
                if (dataIn.length != inLen) {
                    Log.e(LogUtils.TAG, "sm2Encrypt, dataIn.length != inLen");
                    inLen = dataIn.length;
                }
                // The buffer is 97 bytes longer than the input: 32 bytes in gives a 129-byte
                // buffer, returned whole along with outLen.
                byte[] dataOut = new byte[inLen + 97];
                int[] outLen = new int[1];
                ret = jniapi.SM2Encrypt(handle, pubfid, pubkey, dataIn, inLen, dataOut, outLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm2EncryptGM(Bundle extra, String flags) {
        // Same as sm2Encrypt, but it checks inLen instead of correcting it and allows 100 extra
        // bytes. For example, 32 bytes in gives a 132-byte buffer.
        Bundle outDataBundle = new Bundle();
        int ret = ERR_PARAM_BUNDLE_NULL;
        try {
            if (extra != null) {
                extra.setClassLoader(XDJA_SM2_PUBKEY.class.getClassLoader());
                long handle = extra.getLong("handle");
                byte[] pubfid = extra.getByteArray("pubfid");
                XDJA_SM2_PUBKEY pubkey = extra.getParcelable("pubkey");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                checkLength(dataIn, inLen);
                byte[] dataOut = new byte[inLen + 100];
                int[] outLen = new int[1];
                ret = jniapi.SM2EncryptGM(handle, pubfid, pubkey, dataIn, inLen, dataOut, outLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm2Decrypt(Bundle extra, String flags) {
        // Decrypts dataIn with the private key in "prifid".
        Bundle outDataBundle = new Bundle();
        int ret = ERR_PARAM_BUNDLE_NULL;
        try {
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] prifid = extra.getByteArray("prifid");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                checkLength(dataIn, inLen);
                // The buffer is 97 bytes shorter than the input, the reverse of the sm2Encrypt
                // sizing: 129 bytes in gives 32. An input under 97 bytes makes the size negative,
                // the allocation throws, and ret is -99999.
                byte[] dataOut = new byte[inLen - 97];
                int[] outLen = new int[1];
                ret = jniapi.SM2Decrypt(handle, prifid, dataIn, inLen, dataOut, outLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm2DecryptGM(Bundle extra, String flags) {
        // Decrypts output from sm2EncryptGM using the private key in "prifid".
        Bundle outDataBundle = new Bundle();
        int ret = ERR_PARAM_BUNDLE_NULL;
        try {
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] prifid = extra.getByteArray("prifid");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                checkLength(dataIn, inLen);
                // Reverses the 100-byte allowance of sm2EncryptGM: 132 bytes in gives 32, and
                // anything under 100 bytes throws and yields -99999.
                byte[] dataOut = new byte[inLen - 100];
                int[] outLen = new int[1];
                ret = jniapi.SM2DecryptGM(handle, prifid, dataIn, inLen, dataOut, outLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm2Sign(Bundle extra, String flags) {
        // Signs with the key pair named by "pubfid" and "prifid", passing "dataType" through. The
        // signature goes into a fixed 64-byte buffer with its length in outLen.
        Bundle outDataBundle = new Bundle();
        int ret = ERR_PARAM_BUNDLE_NULL;
        try {
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] pubfid = extra.getByteArray("pubfid");
                byte[] prifid = extra.getByteArray("prifid");
                int dataType = extra.getInt("dataType");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                byte[] dataOut = new byte[64];
                int[] outLen = new int[1];
                checkLength(dataIn, inLen);
                ret = jniapi.SM2Sign(handle, pubfid, prifid, dataType, dataIn, inLen, dataOut, outLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm2SignVerify(Bundle extra) {
        // The verdict is the native return code under "ret". The file id "pubfid" and the
        // parcelable "pubkey" both go to the native call, and the class loader is set so the
        // parcelable can be read.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                extra.setClassLoader(XDJA_SM2_PUBKEY.class.getClassLoader());
                long handle = extra.getLong("handle");
                byte[] pubfid = extra.getByteArray("pubfid");
                int dataType = extra.getInt("dataType");
                XDJA_SM2_PUBKEY pubkey = extra.getParcelable("pubkey");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                byte[] signatureData = extra.getByteArray("signatureData");
                byte[] dataOut = new byte[64];
                int[] outLen = new int[1];
                checkLength(dataIn, inLen);
                ret = jniapi.SM2SignVerify(handle, pubfid, dataType, pubkey, dataIn, inLen, signatureData);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm2KeyGenInit(Bundle extra) {
        // The native call fills a fixed 155-byte buffer, which is returned whole along with
        // outLen.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] pubfid = extra.getByteArray("pubfid");
                byte[] dataOut = new byte[155];
                int[] outLen = new int[1];
                ret = jniapi.SM2KeyGenInit(handle, pubfid, dataOut, outLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm2KeyGenCompute(Bundle extra) {
        // dataOut is fixed at 512 bytes and allocated before the try, ahead of the null check.
        // "dictFlag" and "keyFlag" are single bytes read with getByte and default to 0 when
        // absent.
        Bundle outDataBundle = new Bundle();
        int ret = ERR_PARAM_BUNDLE_NULL;
        byte[] dataOut = new byte[512];
        int[] outLen = new int[1];
        try {
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] pubfid = extra.getByteArray("pubfid");
                byte[] prifid = extra.getByteArray("prifid");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                byte dictFlag = extra.getByte("dictFlag");
                byte keyFlag = extra.getByte("keyFlag");
                checkLength(dataIn, inLen);
                ret = jniapi.SM2KeyGenCompute(handle, pubfid, prifid, dataIn, inLen, dataOut, outLen, dictFlag,
                        keyFlag);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                    outDataBundle.putIntArray("outLen", outLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm2KeyGenVerify(Bundle extra) {
        // Checks inLen against dataIn and passes both to the native call. Only "ret" is returned.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                checkLength(dataIn, inLen);
                ret = jniapi.SM2KeyGenVerify(handle, dataIn, inLen);
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sha1(Bundle extra) {
        // The output buffer is 20 bytes, the size of a SHA-1 digest. No length key is returned
        // because that size is fixed.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                byte[] dataOut = new byte[20];
                checkLength(dataIn, inLen);
                ret = jniapi.SHA1(handle, dataIn, inLen, dataOut);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle sm3(Bundle extra) {
        Bundle outDataBundle = new Bundle();
        int ret = ERR_PARAM_BUNDLE_NULL;
        // 32 bytes, the size of an SM3 digest. It is allocated before the try and filled only when
        // the request is present.
        byte[] dataOut = new byte[32];
        try {
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] dataIn = extra.getByteArray("dataIn");
                int inLen = extra.getInt("inLen");
                checkLength(dataIn, inLen);
                ret = jniapi.SM3(handle, dataIn, inLen, dataOut);
                if (ret == 0) {
                    outDataBundle.putByteArray("dataOut", dataOut);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }

    public static Bundle getTFMountPath(Bundle extra) {
        // Fixed 256-byte buffer for the mount path. The whole buffer is returned, and pathLen
        // gives how many of its bytes hold the path.
        Bundle outDataBundle = new Bundle();
        try {
            int ret = ERR_PARAM_BUNDLE_NULL;
            if (extra != null) {
                long handle = extra.getLong("handle");
                byte[] mountPath = new byte[256];
                int[] pathLen = new int[1];
                ret = jniapi.GetTFMountPath(handle, mountPath, pathLen);
                if (ret == 0) {
                    outDataBundle.putByteArray("mountPath", mountPath);
                    outDataBundle.putIntArray("pathLen", pathLen);
                }
            }
            outDataBundle.putInt("ret", ret);
        } catch (Exception e) {
            e.printStackTrace();
            outDataBundle.putInt("ret", -99999);
        }

        return outDataBundle;
    }
}
