/*
 * A ByteArrayOutputStream extended with writes at any position, buffer replacement and buffer
 * release.
 */
package com.ralvalor.kdc.jar.utils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class KdcByteArrayOutputStream extends ByteArrayOutputStream {

	public KdcByteArrayOutputStream() {
		super();
	}

	public KdcByteArrayOutputStream(int size) {
		super(size);
	}

	/**
	 * Copies datalen bytes to writePos and may overwrite earlier data; count grows only when the
	 * write ends beyond it. For example, with count 10, writePos 8 and datalen 4 give count 12,
	 * while writePos 2 and datalen 4 leave count at 10. Writing past count leaves the gap holding
	 * whatever the buffer already contained.
	 */
	public void seekWrite(int writePos, byte[] buffer, int dataOffset, int datalen) {
		if (dataOffset < 0 || dataOffset > buffer.length || datalen < 0 || 
				(dataOffset + datalen - buffer.length) > 0) {
			throw new IndexOutOfBoundsException();
		}
		int newcount = writePos + datalen;
		if (newcount > super.count) {
			ensureCapacity(newcount); // 检查size，如果太小扩容
			super.count = newcount;
		}
		System.arraycopy(buffer, dataOffset, super.buf, writePos, datalen);
	}
	private void ensureCapacity(int minCapacity) {
		if (minCapacity - super.buf.length > 0) {
			grow(minCapacity);
		}
	}
	private void grow(int minCapacity) {
		int oldCapacity = super.buf.length;
		// Capacity doubles unless that is still too small. For example, capacity 32 needing 40
		// becomes 64, and needing 100 becomes 100. An overflowed doubling falls back to
		// Integer.MAX_VALUE unless minCapacity itself overflowed.
		int newCapacity = oldCapacity << 1;
		if (newCapacity - minCapacity < 0) {
			newCapacity = minCapacity;
		}
		if (newCapacity < 0) {
			if (minCapacity < 0) {
				throw new OutOfMemoryError();
			}
			newCapacity = Integer.MAX_VALUE;
		}
		super.buf = Arrays.copyOf(super.buf, newCapacity);
	}

	/**
	 * Replaces the buffer with a new one of the given size and discards every byte written so far.
	 */
	public void allocate(int size) {
		if (size <= 0) {
			throw new IndexOutOfBoundsException();
		}
		super.buf = new byte[size];
		super.count = 0;
	}

	@Override
	public synchronized byte[] toByteArray() {
		return super.toByteArray();
	}

	/**
	 * After free, buf is null, so allocate must be called before the stream is used again, because
	 * writes and toByteArray read buf.
	 */
	public void free() {
		super.buf = null;
		super.count = 0;
	}
}
