/*
 * A byte-array input stream that can release its backing array on demand.
 */
package com.ralvalor.led.bean;

import java.io.ByteArrayInputStream;

public class LedByteArrayInputStream extends ByteArrayInputStream {

    public LedByteArrayInputStream(byte[] buf) {
        super(buf);
    }

    public LedByteArrayInputStream(byte[] buf, int offset, int length) {
        super(buf, offset, length);
    }

    /**
     * 释放内存
     */
    public void free() {
        // count is cleared along with buf so the stream no longer claims any length in the
        // released array.
        this.buf = null;
        this.count = 0;
    }
}
