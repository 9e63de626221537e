/*
 * Static helpers shared by the card classes: hex and byte conversion, status-word checks on APDU
 * replies, logging under the tag CoverCard, SIM readiness, and smart-card service detection.
 * logInfo writes only while printLogEnabled is true, whereas logError and logStackTrace always
 * write. writeDebugLog depends on appContext, which setContext must set first.
 */
package com.ralvalor.tmcjar;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CardUtils {
    /**
     * Status words are kept as uppercase hex so they compare directly with bytesToHex output.
     */
    public static final String SW_SUCCESS = "9000";
    public static final String SW_NOT_SUPPORTED = "6E00";
    public static final String SW_INCORRECT_P1P2 = "6A86";
    public static final String SW_WRONG_LENGTH = "6700";
    //是否打印Log
    public static boolean printLogEnabled = false;
    /**
     * Set by setContext; writeDebugLog reads its package name and external files dir.
     */
    static private Context appContext = null;

    /**
     * Gives two uppercase hex digits per byte; for example, {0x0A, 0xFF} gives "0AFF". A null
     * input returns null.
     */
    static public String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; ++j) {
            // Masking with 255 maps a negative byte into 0..255 before the two nibbles are looked
            // up.
            int v = bytes[j] & 255;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 15];
        }
        return new String(hexChars);
    }

    private byte[] invertBytes(byte[] msg) {
        byte[] inverted = new byte[msg.length];

        for (int i = 0; i < msg.length; ++i) {
            // XOR with 255 flips every bit; for example, 0x0F becomes 0xF0.
            inverted[i] = (byte) (msg[i] ^ 255);
        }

        return inverted;
    }

    static public byte swapNibbles(byte b) {
        byte a = (byte) (b & 255);
        // For example, 0x3A becomes 0xA3; masking with 240 before the shift keeps the sign bit
        // from spreading.
        return (byte) (((a & 240) >> 4) + ((a & 15) << 4));
    }

    /**
     * Compares length bytes from each start and returns at the first difference. Bytes compare as
     * signed values, so 0x80 (-128) sorts before 0x01. Both ranges must lie inside their arrays.
     */
    static public int compareBytes(byte[] b1, int start1, byte[] b2, int start2, int length) {
        for (int i = 0; i < length; ++i) {
            if (b1[start1 + i] > b2[start2 + i]) {
                return 1;
            }

            if (b1[start1 + i] < b2[start2 + i]) {
                return -1;
            }
        }

        return 0;
    }

    static public void logStackTrace(StackTraceElement[] trace) {
        for (StackTraceElement element : trace) {
            Log.w("CoverCard", element.toString());
        }

    }

    /**
     * Looks up three service package names in order, returning true at the first one installed and
     * false when none is.
     */
    static public boolean hasSmartCardService(Context context) {
        PackageManager pm = context.getPackageManager();

        try {
            logInfo("check android.smartcard");
            pm.getPackageInfo("android.smartcard", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                logInfo("check org.simalliance.openmobileapi.service");
                pm.getPackageInfo("org.simalliance.openmobileapi.service", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e2) {
                try {
                    logInfo("check com.sonyericsson.smartcard");
                    pm.getPackageInfo("com.sonyericsson.smartcard", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e1) {
                    return false;
                }
            }
        }
    }

    public static void logInfo(String msg) {
        if (printLogEnabled) {
            Log.i("CoverCard", msg);
        }
    }

    public static void logError(String msg) {
        Log.e("CoverCard", msg);
    }

    /**
     * Each byte gives two hex digits, so matching "9000" at the end tests exactly the last two
     * bytes. A null reply gives false.
     */
    public static boolean endsWithSuccess(byte[] response) {
        if (response == null) {
            return false;
        } else {
            String sw = bytesToHex(response);
            return sw.endsWith(SW_SUCCESS);
        }
    }

    private byte[] randomBytes(int num) {
        byte[] bytes = new byte[num];

        for (int i = 0; i < num; ++i) {
            bytes[i] = (byte) ((int) (Math.random() * 256.0D));
        }

        return bytes;
    }

    static public byte[] hexToBytes(String s) {
        // Only even-length strings are converted, with null or an odd length giving null. Two
        // digits make one byte; for example, "9000" gives {0x90, 0x00}.
        if (s != null && s.length() % 2 != 1) {
            int len = s.length();
            byte[] data = new byte[len / 2];

            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
            }

            return data;
        } else {
            return null;
        }
    }

    /**
     * Returns 0 when the SIM state is 5 (TelephonyManager.SIM_STATE_READY); otherwise it logs the
     * reason and returns -1. From API 22, the active subscription count is checked first: zero or
     * more than two fail, and one or two fall through to getSimState.
     */
    static public int getSimStatus(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        String msg = "";
        int simStats = 0;

        if (Build.VERSION.SDK_INT >= 22) {
            int nActSim = subscriptionManager.getActiveSubscriptionInfoCount();
            switch (nActSim) {
                case 0:
                    msg = "No SIM!!!!!";
                    break;
                case 1:
                    logInfo("SimSlot1 or Slot2 has IccCard, support !!!!!");
                    simStats = mTelephonyManager.getSimState();
                    if (simStats != 5) {
                        msg = "SIM state: " + simStats + " SIM NOT READY!!!!!";
                        break;
                    }
                    return 0;
                case 2:
                    logInfo("Slot1 and Slot2 has IccCard, default Sim support !!!!!");

                    simStats = mTelephonyManager.getSimState();
                    if (simStats != 5) {
                        msg = "SIM state: " + simStats + " SIM NOT READY!!!!!";
                        break;
                    }
                    return 0;
                default:
                    msg = "Three slot,Check !!!!!";
                    break;
            }
        } else {

            simStats = mTelephonyManager.getSimState();
            if (simStats != 5) {
                msg = "SIM state: " + simStats + " SIM NOT READY!!!!!";
            } else {
                return 0;
            }
        }

        CardUtils.logError(msg);
        return -1;
    }

    /**
     * Returns the hex of the last two bytes. A reply shorter than two bytes yields "0000", and
     * null yields null.
     */
    static public String getStatusWord(byte[] response) {
        if (response == null) {
            return null;
        } else {
            byte[] sw = new byte[2];
            if (response != null && response.length >= 2) {
                sw[0] = response[response.length - 2];
                sw[1] = response[response.length - 1];
            }

            return bytesToHex(sw);
        }
    }

    /**
     * response must not be null: getStatusWord would then return null, and equals is called on
     * that result.
     */
    static public boolean isSuccess(byte[] response) {
        String sw = getStatusWord(response);
        return sw.equals(SW_SUCCESS);
    }

    /**
     * True when the status word is 6E00 or 6A86; the same non-null requirement as isSuccess
     * applies.
     */
    static public boolean isUnsupportedStatus(byte[] response) {
        String[] status = new String[]{SW_NOT_SUPPORTED, SW_INCORRECT_P1P2};

        String[] candidates = status;
        int count = status.length;

        for (int i = 0; i < count; ++i) {
            String s = candidates[i];
            if (getStatusWord(response).equals(s)) {
                return true;
            }
        }

        return false;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * 公共log文件记录检测步骤
     */
    private static void writeDebugLog(String stepDesc) {
        // Uses the same folder choice and line format as ApduChannel.writeLog but its own file
        // name. appContext must be set, because getPackageName runs before the try.
        String appstore_path = null;
        String state = Environment.getExternalStorageState();
        String pacName = appContext.getPackageName();
        File file = null;

        try {
            if (state.equals("mounted")) {
                //1\判断是否有外部SD卡,有放在SD卡
                appstore_path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "xdja/tmcSDK/";
            } else {
                //2\没有外部SD卡，就放在应用的外部文件目录
                File appDir = appContext.getExternalFilesDir("xdja/tmcSDK/");
                if (appDir != null) {
                    appstore_path = appDir.getAbsolutePath();
                }

                //3\如果取不到，就放在Android/data/包名/cache下
                if (appstore_path == null) {
                    appstore_path = new File(Environment.getExternalStorageDirectory(),
                            "Android/data/" + pacName + "/cache/xdja/tmcSDK/").getAbsolutePath();
                }
            }

            file = new File(appstore_path);
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(appstore_path, "TMC调试日志.log");
            FileOutputStream os = null;
            os = new FileOutputStream(file, true);
            try {
                os.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).getBytes());
                os.write(("\t" + pacName + "\t" + stepDesc + "\n").getBytes());
            } finally {
                //3\释放资源
                os.close();
            }
        } catch (Exception e) {
            //记录日志发生异常，打印堆栈
            e.printStackTrace();
        }
    }
}
