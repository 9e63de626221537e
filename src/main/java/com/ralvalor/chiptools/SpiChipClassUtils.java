/*
 * Implements ICosUpgradeUtils for an SPI chip by passing every call and argument unchanged to its
 * own spichipClass instance. CosUpgradeManager creates it only when no mmcblk node opened and
 * spichipClass.openChip succeeded on an spidev node.
 */
package com.ralvalor.chiptools;

public class SpiChipClassUtils implements ICosUpgradeUtils {

    private spichipClass spichipClass;

    SpiChipClassUtils() {
        spichipClass = new spichipClass();
    }

    @Override
    public int getChipMode(int devfd, int[] mode) {
        return spichipClass.getChipMode(devfd, mode);
    }

    @Override
    public int setChipMode(int devfd, int[] mode) {
        return spichipClass.setChipMode(devfd, mode);
    }

    @Override
    public int downCosbybuf(int devfd, byte[] hkaddresspathbuf, int size1, byte[] useraddresspathbuf, int size2, byte[] offsetpathbuf, int size3, byte[] cosdatabuf, int size4) {
        return spichipClass.downCosbybuf(devfd, hkaddresspathbuf, size1, useraddresspathbuf, size2, offsetpathbuf, size3, cosdatabuf, size4);
    }
}
