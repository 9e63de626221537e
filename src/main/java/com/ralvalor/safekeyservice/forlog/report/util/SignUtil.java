/*
 * Computes HMAC-SHA1 over UTF-8 text with a UTF-8 key and returns the digest as lowercase hex.
 * Because the digest is 20 bytes, the result is 40 hex characters. The file variant throws on
 * crypto errors, while the report variant returns an empty string in their place.
 */
package com.ralvalor.safekeyservice.forlog.report.util;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：日志上报的 HmacSHA1 签名（十六进制小写）
 */
public class SignUtil {

    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * 文件上传签名：data 为 appId 与 exp 的拼接
     */
    public static String hamcsha1ReportFile(String data, String key)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), HMAC_SHA1));
        return toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 上报消息签名，失败时返回空字符串
     */
    public static String hamcsha1SignReport(String msg, String key) {
        try {
            // A null key is replaced by an empty one. A failure, including an
            // IllegalArgumentException from the key spec, turns into an empty result instead of an
            // exception.
            return hamcsha1ReportFile(msg, key == null ? "" : key);
        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask turns the signed byte into the range 0 to 255, so a byte of -1 prints as
            // "ff" and not as a negative number.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
