/*
 * Holds six 32-byte key parts (192 bytes) and converts them to and from two hex layouts. In the
 * plain layout, written by toHexString and read by parseHexString, the six parts sit back to back
 * in 384 chars. In the formatted layout, written by toFormattedString and read by parseFormatted,
 * a four-char tag precedes each part, giving 204 bytes or 408 chars. Every constructor allocates
 * all six parts before anything else, so parsing and formatting can index them directly.
 */
package com.ralvalor.covercard;

import java.util.Arrays;

public class KeySet {
    public static final int PART_LENGTH = 32;
    /**
     * This counts bytes; the plain hex form needs twice as many, 384 chars.
     */
    public static final int TOTAL_LENGTH = PART_LENGTH*6;

    public byte part1[];
    public byte part2[];
    public byte part3[];
    public byte part4[];
    public byte part5[];
    public byte part6[];

    public KeySet() {
    	part1 = new byte[PART_LENGTH];
    	part2 = new byte[PART_LENGTH];
        part3 = new byte[PART_LENGTH];
        part4 = new byte[PART_LENGTH];
        part5 = new byte[PART_LENGTH];
        part6 = new byte[PART_LENGTH];
    }

    public KeySet(String hexString) {
    	part1 = new byte[PART_LENGTH];
    	part2 = new byte[PART_LENGTH];
        part3 = new byte[PART_LENGTH];
        part4 = new byte[PART_LENGTH];
        part5 = new byte[PART_LENGTH];
        part6 = new byte[PART_LENGTH];
        // The result is ignored, so on a string under 384 chars every part stays zero.
        parseHexString(hexString);
    }

    public KeySet(byte[] k1, byte[] k2, byte[] k3, byte[] k4, byte[] k5, byte[] k6) {
    	part1 = new byte[PART_LENGTH];
    	part2 = new byte[PART_LENGTH];
        part3 = new byte[PART_LENGTH];
        part4 = new byte[PART_LENGTH];
        part5 = new byte[PART_LENGTH];
        part6 = new byte[PART_LENGTH];
        // Each argument must hold at least 32 bytes, or the copy throws.
        System.arraycopy(k1, 0, part1, 0, PART_LENGTH);
        System.arraycopy(k2, 0, part2, 0, PART_LENGTH);
        System.arraycopy(k3, 0, part3, 0, PART_LENGTH);
        System.arraycopy(k4, 0, part4, 0, PART_LENGTH);
        System.arraycopy(k5, 0, part5, 0, PART_LENGTH);
        System.arraycopy(k6, 0, part6, 0, PART_LENGTH);
    }

    public boolean equalsKeys(KeySet cmp) {
    	if(cmp == null) {
    		return false;
    	}
        // Parts are checked from 6 down to 1, and any byte mismatch returns false. There is no
        // same-object shortcut, but comparing an object with itself still returns true.
        if ((!Arrays.equals(part6, cmp.part6)) ||
    		(!Arrays.equals(part5, cmp.part5)) ||
    		(!Arrays.equals(part4, cmp.part4)) ||
            (!Arrays.equals(part3, cmp.part3)) ||
            (!Arrays.equals(part2, cmp.part2)) ||
            (!Arrays.equals(part1, cmp.part1)) ) {
            return false;
        }

        return true;
    }

    public int parseHexString(String input) {
        int i, j;
        String ch;

        // Short input is rejected before any part is touched, so a -1 leaves all parts unchanged.
        // Characters past 384 are ignored.
        if(input.length() < (TOTAL_LENGTH*2)) {
            return -1;
        }
        j = 0;
        for(i = 0; i < PART_LENGTH; i++) {
            // j moves two chars per byte through all six loops and ends at 384. For example, "ff"
            // parses to 255 and casts to byte -1. Non-hex text throws NumberFormatException
            // partway, leaving earlier parts overwritten.
            ch = input.substring(j, j+2);
            part1[i] = (byte)(Integer.parseInt(ch, 16)&0xFF);
            j += 2;
        }
        for(i = 0; i < PART_LENGTH; i++) {
            ch = input.substring(j, j+2);
            part2[i] = (byte)(Integer.parseInt(ch, 16)&0xFF);
            j += 2;
        }

        for(i = 0; i < PART_LENGTH; i++) {
            ch = input.substring(j, j+2);
            part3[i] = (byte)(Integer.parseInt(ch, 16)&0xFF);
            j += 2;
        }
        for(i = 0; i < PART_LENGTH; i++) {
            ch = input.substring(j, j+2);
            part4[i] = (byte)(Integer.parseInt(ch, 16)&0xFF);
            j += 2;
        }
        for(i = 0; i < PART_LENGTH; i++) {
            ch = input.substring(j, j+2);
            part5[i] = (byte)(Integer.parseInt(ch, 16)&0xFF);
            j += 2;
        }
        for(i = 0; i < PART_LENGTH; i++) {
            ch = input.substring(j, j+2);
            part6[i] = (byte)(Integer.parseInt(ch, 16)&0xFF);
            j += 2;
        }
        return 0;
    }

    public String toHexString() {
        StringBuilder input = new StringBuilder("");
        int i;
        for(i = 0; i < PART_LENGTH; i++) {
            // A negative byte prints as two lowercase digits (-1 → ff), so each part is exactly 64
            // chars.
            input.append(String.format("%02x",part1[i]));
        }

        for(i = 0; i < PART_LENGTH; i++) {
            input.append(String.format("%02x",part2[i]));
        }

        for(i = 0; i < PART_LENGTH; i++) {
            input.append(String.format("%02x",part3[i]));
        }

        for(i = 0; i < PART_LENGTH; i++) {
            input.append(String.format("%02x",part4[i]));
        }

        for(i = 0; i < PART_LENGTH; i++) {
            input.append(String.format("%02x",part5[i]));
        }

        for(i = 0; i < PART_LENGTH; i++) {
            input.append(String.format("%02x",part6[i]));
        }

        return input.toString();
    }

    public int getTotalLength() {
        return TOTAL_LENGTH;
    }

    /**
     * Six 32-byte parts plus a two-byte tag before each: 192 + 12 = 204.
     */
    private static final int FORMATTED_LENGTH = 204;
    // Each part is preceded by a two-byte tag (four hex characters)
    public int parseFormatted(String buffer) {
        int i, j;
        // Length is checked once up front, so a -1 leaves all parts unchanged.
        if(buffer.length() < (FORMATTED_LENGTH*2)) {
            return -1;
        }
        // Starting at 4 skips the first tag. Tags are skipped, not checked, so any four characters
        // are accepted there.
        j = 4;
        for(i = 0; i < PART_LENGTH; i++) {
            String ch = buffer.substring(j,  j + 2);
            j += 2;
            part1[i] = (byte)(Integer.parseInt(ch, 16) & 0xFF);
        }
        // This skips the next part's tag, so the parts start at 4, 72, 140, 208, 276 and 344, and
        // j ends at 408.
        j += 4;
        for(i = 0; i < PART_LENGTH; i++) {
            String ch = buffer.substring(j,  j + 2);
            j += 2;
            part2[i] = (byte)(Integer.parseInt(ch, 16) & 0xFF);
        }
        j += 4;
        for(i = 0; i < PART_LENGTH; i++) {
            String ch = buffer.substring(j,  j + 2);
            j += 2;
            part3[i] = (byte)(Integer.parseInt(ch, 16) & 0xFF);
        }
        j += 4;
        for(i = 0; i < PART_LENGTH; i++) {
            String ch = buffer.substring(j,  j + 2);
            j += 2;
            part4[i] = (byte)(Integer.parseInt(ch, 16) & 0xFF);
        }
        j += 4;
        for(i = 0; i < PART_LENGTH; i++) {
            String ch = buffer.substring(j,  j + 2);
            j += 2;
            part5[i] = (byte)(Integer.parseInt(ch, 16) & 0xFF);
        }
        j += 4;
        for(i = 0; i < PART_LENGTH; i++) {
            String ch = buffer.substring(j,  j + 2);
            j += 2;
            part6[i] = (byte)(Integer.parseInt(ch, 16) & 0xFF);
        }

        return 0;
    }
    /**
     * This counts bytes; parseFormatted needs twice as many chars.
     */
    public int getFormattedLength() {
        return FORMATTED_LENGTH;
    }
    public String toFormattedString() {
        StringBuilder target = new StringBuilder("");
        int i;
        // Each tag is fixed text placed before its part, taking the four chars parseFormatted
        // skips. The 408-char result round-trips through parseFormatted.
        target.append("7020");
        for(i = 0; i < PART_LENGTH; i++) {
            target.append(String.format("%02x", part1[i]));
        }
        target.append("6120");
        for(i = 0; i < PART_LENGTH; i++) {
            target.append(String.format("%02x", part2[i]));
        }
        target.append("6220");
        for(i = 0; i < PART_LENGTH; i++) {
            target.append(String.format("%02x", part3[i]));
        }
        target.append("6E20");
        for(i = 0; i < PART_LENGTH; i++) {
            target.append(String.format("%02x", part4[i]));
        }
        target.append("7820");
        for(i = 0; i < PART_LENGTH; i++) {
            target.append(String.format("%02x", part5[i]));
        }
        target.append("7920");
        for(i = 0; i < PART_LENGTH; i++) {
            target.append(String.format("%02x", part6[i]));
        }
        return target.toString();
    }
}
