/*
 * Version 0x02 header with no tie to card or package. Its 28 bytes are the 7-byte tag, the
 * version, the first 4 check-value bytes and the data key written as given, without the SM4 wrap
 * MultipleEncHeader applies. judgeHeader makes no checks and always returns 0.
 */
package com.ralvalor.aarled.domain.encdec.header;

import android.util.Pair;

import com.ralvalor.aarled.stream.LedInput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class SimpleEncHeader extends SuperEncHeader {
    public static final byte VERSION = 0x02;
    public final byte[] headTag = HEAD_TAG;
    public final byte version = VERSION;

    public static final byte HEADER_LEN = 7 + 1 + 4 + 16;
    private final int LEN_CHECKVALUE = 4;


    public byte[] checkValue;
    public byte[] encDataKey;

    @Override
    public Pair<Integer, byte[]> assembleHeader(Object... args) {
        byte[] checkValue = (byte[]) args[0];
        byte[] dataKey = (byte[]) args[1];

        ByteArrayOutputStream headerOS = new ByteArrayOutputStream();
        try {
            headerOS.write(headTag);
            headerOS.write(version);
            headerOS.write(Arrays.copyOf(checkValue, LEN_CHECKVALUE));
            headerOS.write(dataKey);
            return Pair.create(0, headerOS.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return Pair.create(-10010, null);
        }
    }

    @Override
    public Pair<Integer, SuperEncHeader> getEncHeader(LedInput input) {
        try {
            SimpleEncHeader simpleEncHeader = new SimpleEncHeader();
            long available = input.available();
            if(available < HEADER_LEN - headTag.length - 1) {
                return Pair.create(-10010, null);
            }
            simpleEncHeader.checkValue = input.readByteArray(4);
            simpleEncHeader.encDataKey = input.readByteArray(16);
            return Pair.create(0, simpleEncHeader);
        } catch (IOException e) {
            e.printStackTrace();
            return Pair.create(-10000, null);
        }
    }

    @Override
    public int judgeHeader(Object... args) {
        return 0;
    }

    @Override
    public int getHeaderLen() {
        return HEADER_LEN;
    }

    public static int headerLen() {
        return HEADER_LEN;
    }
}
