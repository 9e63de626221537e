/*
 * Implements ICosUpgradeUtils for a block-device chip by passing every call and argument unchanged
 * to its own chipClass instance. CosUpgradeManager creates it only after chipClass.openChip
 * succeeds on an mmcblk node, and supplies that descriptor as devfd.
 */
package com.ralvalor.chiptools;

public class ChipClassUtils implements ICosUpgradeUtils {

    private chipClass chipClass;

    ChipClassUtils() {
        chipClass = new chipClass();
    }

    @Override
    public int getChipMode(int devfd, int[] mode) {
        return chipClass.getChipMode(devfd, mode);
    }

    @Override
    public int setChipMode(int devfd, int[] mode) {
        return chipClass.setChipMode(devfd, mode);
    }

    @Override
    public int downCosbybuf(int devfd, byte[] hkaddresspathbuf, int size1, byte[] useraddresspathbuf, int size2, byte[] offsetpathbuf, int size3, byte[] cosdatabuf, int size4) {
        return chipClass.downCosbybuf(devfd, hkaddresspathbuf, size1, useraddresspathbuf, size2, offsetpathbuf, size3, cosdatabuf, size4);
    }
}
