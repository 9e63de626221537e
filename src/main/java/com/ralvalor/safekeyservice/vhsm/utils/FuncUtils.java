package com.ralvalor.safekeyservice.vhsm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralvalor.initvhsm.utils.NetVhsmDeviceIdUtils;

import java.util.regex.Pattern;

public class FuncUtils {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * The VHSM device id: the decrypted IMEI of vhsm.cfg, else the Android id.
     */
    public static String getDevId(Context context) {
        return NetVhsmDeviceIdUtils.getDevId(context);
    }

    /**
     * Opens the system page of this app's details, where its permissions are granted.
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isLetterDigit(String str) {
        return str != null && Pattern.matches("^[a-zA-Z0-9]+$", str);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone != null && Pattern.matches("^1[0-9]{10}$", phone);
    }

    /**
     * "yes" for a valid 18-digit resident identity number (date and check digit included),
     * otherwise the reason it is not.
     */
    public static String isIdentifier(String identity) {
        if (identity == null || !Pattern.matches("^[0-9]{17}[0-9Xx]$", identity)) {
            return "The identity number must be 17 digits and a digit or X.";
        }
        String birth = identity.substring(6, 14);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        format.setLenient(false);
        try {
            if (format.parse(birth).getTime() > System.currentTimeMillis()) {
                return "The birth date in the identity number is wrong.";
            }
        } catch (java.text.ParseException e) {
            return "The birth date in the identity number is wrong.";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (identity.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (ID_CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(identity.charAt(17))) {
            return "The identity number is wrong.";
        }
        return "yes";
    }
}
