/*
 * Base for the header formats. Every format starts with the shared 7-byte HEAD_TAG, and each
 * subclass builds, parses, checks and sizes its own layout.
 */
package com.ralvalor.aarled.domain.encdec.header;

import android.util.Pair;

import com.ralvalor.aarled.stream.LedInput;

public abstract class SuperEncHeader {
    public final static byte[] HEAD_TAG = new byte[]{(byte)0xA7, (byte)0xBB, (byte)0xB5, (byte)0xBE, (byte)0xB3, (byte)0xBA, (byte)0xBB};

    public abstract Pair<Integer, byte[]> assembleHeader(Object... args);

    public abstract Pair<Integer, SuperEncHeader> getEncHeader(LedInput input);

    public abstract int judgeHeader(Object... args);

    public abstract int getHeaderLen();
}
