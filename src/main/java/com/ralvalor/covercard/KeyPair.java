/*
 * Holds two 32-byte key parts in arrays of its own and compares them by content.
 */
package com.ralvalor.covercard;

import java.util.Arrays;

public class KeyPair {
    public static final int PART_LENGTH = 32;

    public byte partA[];
    public byte partB[];

    public KeyPair() {
        partA = new byte[PART_LENGTH];
        partB = new byte[PART_LENGTH];
    }

    public KeyPair(byte[] a, byte[] b) {
        partA = new byte[PART_LENGTH];
        partB = new byte[PART_LENGTH];
        // Exactly 32 bytes are copied from each input, so shorter arrays throw. Later changes to a
        // or b do not reach this pair.
        System.arraycopy(a, 0, partA, 0, PART_LENGTH);
        System.arraycopy(b, 0, partB, 0, PART_LENGTH);
    }

    public boolean equalsKeys(KeyPair cmp) {
    	if(cmp == null) {
    		return false;
    	}
    	if(cmp == this) {
    		return true;
    	}
        // Both parts must match byte for byte.
        if ((!Arrays.equals(partA, cmp.partA)) ||
            (!Arrays.equals(partB, cmp.partB)) ) {
            return false;
        }

        return true;
    }
}
