/*
 * A growable byte buffer extending ByteArrayOutputStream with positioned writes, reallocation and
 * release of its array. seekWrite overwrites or extends the data at any index through its own
 * ensureCapacity and grow; allocate swaps in a fresh array and resets the length; free drops the
 * array.
 */
package com.ralvalor.led.bean;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class LedByteArrayOutputStream extends ByteArrayOutputStream {

    public LedByteArrayOutputStream() {
        super();
    }

    public LedByteArrayOutputStream(int size) {
        super(size);
    }

    /**
     * 支持指定写入下标的写入方法；
     *
     * @param offset 写入下标
     * @param buffer 写入的byte数组；
     * @param off    buffer起始下标；
     * @param len    长度；
     */
    public void seekWrite(int offset, byte[] buffer, int off, int len) {
        // Validates only the source slice of buffer; the target offset in buf is left for
        // System.arraycopy to check.
        if (off < 0 || off > buffer.length || len < 0 ||
            (off + len - buffer.length > 0)) {
            throw new IndexOutOfBoundsException();
        }
        int newcount = offset + len;
        // count only grows: with count 10, offset 2 and len 3, bytes 2 to 4 are overwritten and
        // count stays 10; writing past count leaves any gap as whatever buf already held.
        if (newcount > count) {
            ensureCapacity(newcount);
            count = newcount;
        }

        System.arraycopy(buffer, off, buf, offset, len);
    }

    /**
     * 申请指定大小的内存用于写入；
     */
    public void allocate(int size) {
        if (size <= 0) {
            throw new IndexOutOfBoundsException();
        }
        // Discards all earlier contents, so any data not yet read is lost.
        buf = new byte[size];
        count = 0;
    }

    /**
     * 释放内存
     */
    public void free() {
        // buf is null afterwards, so allocate must be called before any further write.
        this.buf = null;
        this.count = 0;
    }

    private void ensureCapacity(int minCapacity) {
        // overflow-conscious code
        if (minCapacity - buf.length > 0)
            grow(minCapacity);
    }

    private void grow(int minCapacity) {
        // overflow-conscious code
        int oldCapacity = buf.length;
        // Doubles the capacity (32 becomes 64), and uses minCapacity directly if doubling is still
        // too small.
        int newCapacity = oldCapacity << 1;
        if (newCapacity - minCapacity < 0)
            newCapacity = minCapacity;
        // A negative value means the doubling overflowed int; capacity is clamped to
        // Integer.MAX_VALUE unless minCapacity itself overflowed.
        if (newCapacity < 0) {
            if (minCapacity < 0) // overflow
                throw new OutOfMemoryError();
            newCapacity = Integer.MAX_VALUE;
        }
        buf = Arrays.copyOf(buf, newCapacity);
    }

    @Override
    public synchronized byte[] toByteArray() {
        return super.toByteArray();
    }
}
