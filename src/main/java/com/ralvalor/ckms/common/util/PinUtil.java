/*
 * Builds two default credentials at runtime, each by appending characters in a loop: the PIN a
 * card falls back to after a reset, and the password of a bks keystore.
 */
package com.ralvalor.ckms.common.util;

/**
 * 默认 PIN 码与默认 bks 证书库密码
 */
public class PinUtil {

    /**
     * 芯片重置后的默认 PIN 码
     */
    public static String getDefaultPin() {
        StringBuilder pin = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            pin.append(1);
        }
        return pin.toString();
    }

    /**
     * bks 证书库的默认密码
     */
    public static String getDefaultBksmm() {
        StringBuilder mcm = new StringBuilder();
        mcm.append("xdja");
        for (int i = 1; i <= 4; i++) {
            mcm.append(i);
        }
        return mcm.toString();
    }
}
