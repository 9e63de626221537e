/*
 * Returns the same fixed string on every call, built by appending the loop counter's values after
 * a literal prefix.
 */
package com.ralvalor.safekeyservice.forlog.utils;

public class FucUitls {

    public static String getDefaultBksmm() {
        StringBuilder mcm = new StringBuilder();
        mcm.append("xdja");
        for (int i = 1; i <= 4; i ++) {
            mcm.append(i);
        }
        return mcm.toString();
    }
}
