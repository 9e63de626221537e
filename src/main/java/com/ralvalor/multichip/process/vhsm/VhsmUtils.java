/*
 * Helpers that read device identifiers and turn one into a virtual security module card id.
 * getAndroidId, getImei and getMacAddress each read one identifier, and getImei fails with
 * NO_PERMISSION when READ_PHONE_STATE is not granted. calcVhsmCardId hashes an identifier with SM3
 * through XDJACrypto and formats a 16-byte card id as 32 uppercase hex characters. NO_PERMISSION
 * also serves as the exception message that DefaultVhsmBean matches to choose its error code.
 */
package com.ralvalor.multichip.process.vhsm;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.multichip.utils.PermissionUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class VhsmUtils {

    public static final String NO_PERMISSION = "NoPermission";

    public static String getAndroidId(Context context){
        if(context == null){
            return "";
        }
        // Reads the ANDROID_ID key through Settings.System; the result can be null, which
        // DefaultVhsmBean treats as empty through TextUtils.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) throws VhsmBean.VhsmBeanException {
        if (!PermissionUtil.isGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            throw new VhsmBean.VhsmBeanException(NO_PERMISSION);
        }
        //noinspection MissingPermission
        return ((TelephonyManager)context.getSystemService(
                Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static String getMacAddress(Context context){
        String macAddress = null;
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if(interfaces == null) {
            // Returns null, not "", when the interface list cannot be read; DefaultVhsmBean treats
            // both alike.
            return null;
        }
        // The first interface that reports a non-empty hardware address wins, so the result
        // follows the enumeration order; an interface whose lookup fails is skipped.
        while (interfaces.hasMoreElements()) {
            try {
                NetworkInterface nif = interfaces.nextElement();
                byte[] mac = nif.getHardwareAddress();
                if(mac == null) {
                    continue;
                }
                macAddress = bytesToString(mac);
                if(macAddress != null) {
                    break;
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return macAddress;
    }

    public static String calcVhsmCardId(String preIdString) {
        XDJACrypto crypto = new XDJACrypto("");
        crypto.SM3Init();
        // The string length is passed as the byte count, so the whole input is hashed only when
        // every character encodes to one byte in the default charset, as with ASCII ids.
        crypto.SM3Update(preIdString.getBytes(), preIdString.length());
        byte[] sm3Bytes = new byte[32];
        crypto.SM3Final(sm3Bytes);

        // Card id layout: a fixed 8-byte prefix followed by the first 8 bytes of the 32-byte SM3
        // digest, giving 16 bytes and 32 hex characters.
        byte[] cardIdBytes = new byte[16];
        System.arraycopy("xdjavhsm".getBytes(), 0, cardIdBytes, 0, 8);
        System.arraycopy(sm3Bytes, 0, cardIdBytes, 8, 8);

        return convert(cardIdBytes);
    }

    private static String bytesToString(byte[] bytes){
        if(bytes == null || bytes.length == 0){
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for(byte b : bytes){
            // Each byte becomes two uppercase hex digits and a colon, and the trailing colon is
            // removed; bytes 0x0A, 0xFF give "0A:FF".
            builder.append(String.format("%02X:", b));
        }
        if(builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    private static String convert(byte[] bytes) {
        char[] HEX_DIGITS = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder index = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i) {
            // High nibble first, and masking keeps negative bytes in the range 0..15; byte 0xA5,
            // stored as -91, gives 'A' then '5'.
            index.append(HEX_DIGITS[(bytes[i] & 0xf0) >> 4]);
            index.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return index.toString();
    }

}
