/*
 * Stand-in for the com.andrognito.patternlockview library (a gesture pattern view), which no Maven
 * repository serves: a 3x3 grid of dots joined by touch, reporting the joined dots to its listeners.
 */
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class PatternLockUtils {

    private PatternLockUtils() {
    }

    /** The dots as a string of their ids (row * dotCount + column), in the order drawn. */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * view.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }

    /** SHA-1 of {@link #patternToString}, in lower-case hex. */
    public static String patternToSha1(PatternLockView view, List<PatternLockView.Dot> pattern) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(patternToString(view, pattern).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
