/*
 * Wraps a native chip interface reached through one shared JNIAPI instance, turning its nonzero
 * status results into small error codes or null. It also converts between byte arrays and hex
 * strings, because the chip works in bytes while the activation exchange carries hex text.
 */
package com.ralvalor.activatechip;

import android.util.Log;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_DEVINFO;

/**
 * <p>
 * Description : 芯片的操作类
 */
public class Card {
    private static JNIAPI jniapi = new JNIAPI();

    /**
     * 将手机接收的激活指令转成16进制byte
     *
     * @param acString 激活指令
     * @return 返回byte型的激活指令
     */
    private byte[] hexStr2byteArr(String acString) {
        // Two hex characters make one byte, so "0AFF" gives {0x0A, (byte)0xFF}; a trailing odd
        // character is ignored.
        byte[] buffer = new byte[acString.length() / 2];
        char[] chars = acString.toCharArray();
        int j;
        for (int i = 0; i < buffer.length; i++) {
            j = i * 2;
            buffer[i] = (byte) Integer.parseInt(new String(chars, j, 2), 16);
        }
        return buffer;
    }

    public static String bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255, so (byte)-1 becomes "ff" rather
            // than "ffffffff". A single digit gets a leading zero, so each byte becomes exactly
            // two upper-case characters.
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    /**
     * 打开威固卡
     *
     * @param hDevHandle 存放打开的威固卡句柄，用完后以close_dev关闭
     * @return 返回0表示成功，返回2表示枚举威固卡失败，返回3表示打开威固卡失败。
     */
    public int open_dev(long[] hDevHandle) {
        int iRv = 0;
        int[] nDevCount = new int[1];

        // The devices are enumerated first, but only the status is checked and not the count;
        // device index 0 is then opened.
        iRv = jniapi.EnumDev(0, nDevCount);
        if(iRv != 0) {
            return 2;
        }

        iRv = jniapi.OpenDev(0, hDevHandle);
        if(iRv != 0) {
            return 3;
        }

        return 0;
    }

    /**
     * 获取多应用的卡号
     *
     * @param devHandle 威固卡句柄
     * @return 返回卡号
     */
    public String getCardId(long devHandle) {
        int iRv;
        XDJA_DEVINFO devinfo = new XDJA_DEVINFO();

        iRv = jniapi.GetDevInfo(devHandle, devinfo);
        if(iRv != 0) {
            return null;
        }

        // The card id is built from the first 32 bytes of the cardid field, decoded with the
        // platform default charset.
        return new String(devinfo.cardid, 0, 32);
    }

    /**
     * 获取随机数
     *
     * @param devHandle 威固卡句柄
     * @return 返回128位随机数
     */
    public String getRandom(long devHandle) {
        int iRv;
        byte[] random = new byte[16];

        // The 16 random bytes become a 32-character hex string.
        iRv = jniapi.GenRandom(devHandle, 16, random);
        if(iRv != 0) {
            return null;
        }

        return bytes2HexString(random);
    }

    /**
     * 激活威固卡
     *
     * @param devHandle 威固卡句柄
     * @param params 激活参数
     * @return 返回0表示激活成功，返回6表示激活失败
     */
    public int activeDev(long devHandle, String params) {
        int iRv;
        byte[] bInfo = null;
        bInfo = hexStr2byteArr(params);
        iRv = jniapi.ActivateCard(devHandle, bInfo, 256);
        Log.e("card","ActivateCard res:"+iRv);
        // Any nonzero native status collapses to the single code 6.
        if(iRv != 0) {
            return 6;
        }

        return 0;
    }

    public int checkDevState(long devHandle) {
        // Native state 0 maps to 0 (active), and every other state value maps to 1.
        if (jniapi.GetActivateState(devHandle) == 0) {//激活
            return 0;
        }
        return 1;
    }

    /**
     * 关闭威固卡
     *
     * @param devHandle 威固卡句柄
     */
    public void close_dev(long devHandle) {
        jniapi.CloseDev(devHandle);
    }
}
