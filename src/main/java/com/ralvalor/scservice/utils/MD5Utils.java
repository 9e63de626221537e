/*
 * Joins five identity fields in order with no separator, encodes them with the platform default
 * charset and returns their MD5 digest as lowercase hex.
 */
package com.ralvalor.scservice.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Utils {

    /**
     * 获取认证信息的MD5值
     * @param cardNum   卡号
     * @param mac   科技卡MAC
     * @param signDate  签发日期
     * @param idCardNum 身份证号码
     * @param idCardSignDate    身份证签发日期
     * @return
     */
    public static String getPrivateInfoMD5(String cardNum, String mac, String signDate,
                                           String idCardNum, String idCardSignDate) {
        try {
            StringBuffer md5 = new StringBuffer();
            md5.append(cardNum).append(mac).append(signDate).append(idCardNum).append(idCardSignDate);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(md5.toString().getBytes());
            // Signum 1 keeps the value positive. toString(16) drops leading zeros, so the result
            // can be shorter than 32 characters. A null argument is appended as "null".
            BigInteger bigInteger = new BigInteger(1, digest.digest());
            return bigInteger.toString(16);

        } catch (Exception e) {
            // The original exception is not attached as the cause.
            throw new RuntimeException("MD5加密出现错误");
        }
    }
}
