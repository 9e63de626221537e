/*
 * Reads the shared head tag and version byte from a stream, then hands the rest of the header to
 * the format chosen by version: 0x01 selects MultipleEncHeader and 0x02 SimpleEncHeader. Success
 * comes only from that format's own parser.
 */
package com.ralvalor.aarled.domain.encdec.header;

import android.util.Pair;

import com.ralvalor.aarled.stream.LedInput;

import java.io.IOException;
import java.util.Arrays;

public class EncHeaderManager {

    private static EncHeaderManager instance;

    private EncHeaderManager() {
    }


    /**
     * Created lazily inside a class lock; the second null check stops two racing threads from each
     * building an instance.
     */
    public static EncHeaderManager getInstance() {
        if(instance == null) {
            synchronized (EncHeaderManager.class) {
                if(instance == null) {
                    instance = new EncHeaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -10011 for a wrong tag, -10002 for an unknown version and -10000 for a read error.
     * The chosen parser starts right after the version byte.
     */
    public Pair<Integer/*code*/, SuperEncHeader> getEncHeader(LedInput input) {
        try {
            byte[] headTag = input.readByteArray(MultipleEncHeader.HEAD_TAG.length);
            if(!Arrays.equals(headTag, MultipleEncHeader.HEAD_TAG)) {
                return Pair.create(-10011, null);
            }
            byte version = input.readByte();
            SuperEncHeader superEncHeader = null;
            if(version == MultipleEncHeader.VERSION) {
                superEncHeader = new MultipleEncHeader();
            } else if(version == SimpleEncHeader.VERSION) {
                superEncHeader = new SimpleEncHeader();
            } else {
                return Pair.create(-10002, null);
            }

            return superEncHeader.getEncHeader(input);
        } catch (IOException e) {
            e.printStackTrace();
            return Pair.create(-10000, null);
        }
    }

}
