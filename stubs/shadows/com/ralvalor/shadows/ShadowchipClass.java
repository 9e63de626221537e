/*
 * Stand-in for the native chip tool library behind com.ralvalor.chiptools.chipClass (a device): one
 * chip that opens, reports and switches its mode (0 ROM, 1 normal) and takes a COS image in ROM mode
 * (it cannot judge an image's content). While in ROM mode the card's normal COS (ShadowJNIAPI) gives
 * no device info.
 */
package com.ralvalor.shadows;

import com.ralvalor.chiptools.chipClass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = chipClass.class, isInAndroidSdk = false)
public class ShadowchipClass {
    private static final int FD = 7;
    private static boolean open;
    private static int mode = 1;

    @Resetter
    public static void reset() {
        open = false;
        mode = 1;
    }

    /** The chip runs its ROM (download) mode, not its normal COS. */
    public static boolean inRomMode() {
        return mode == 0;
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int openChip(String path, int[] devfd) {
        if (path == null || devfd == null || devfd.length == 0) {
            return -1;
        }
        open = true;
        devfd[0] = FD;
        return 0;
    }

    @Implementation
    protected int closeChip(int devfd) {
        if (!open || devfd != FD) {
            return -1;
        }
        open = false;
        return 0;
    }

    @Implementation
    protected int getChipMode(int devfd, int[] out) {
        if (!open || devfd != FD || out == null || out.length == 0) {
            return -1;
        }
        out[0] = mode;
        return 0;
    }

    @Implementation
    protected int setChipMode(int devfd, int[] in) {
        if (!open || devfd != FD || in == null || in.length == 0) {
            return -1;
        }
        mode = in[0];
        return 0;
    }

    @Implementation
    protected int downCosbybuf(int devfd, byte[] hkaddress, int size1, byte[] useraddress, int size2,
                               byte[] offsetaddress, int size3, byte[] cosdatabuf, int size4) {
        if (!open || devfd != FD || mode != 0
                || hkaddress == null || useraddress == null || offsetaddress == null || cosdatabuf == null
                || size1 != hkaddress.length || size2 != useraddress.length || size3 != offsetaddress.length
                || size4 != cosdatabuf.length) {
            return -1;
        }
        mode = 1;
        return 0;
    }
}
