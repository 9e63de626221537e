/*
 * Declares native SPI-chip calls backed by the ChipJNIInterfacespi library, which loads when the
 * class first initialises; after openChip returns 0, callers read the descriptor from devfd[0].
 */
package com.ralvalor.chiptools;

public class spichipClass {

    public native int openChip(String path, int[] devfd);

    public native int closeChip(int devfd);

    public native int getChipMode(int devfd, int[] mode);

    public native int setChipMode(int devfd, int[] mode);

    public native int downCosbybuf(int devfd, byte[] hkaddress, int size1, byte[] useraddress, int size2, byte[] offsetaddress, int size3, byte[] cosdatabuf, int size4);

    static {
        System.loadLibrary("ChipJNIInterfacespi");
    }
}
