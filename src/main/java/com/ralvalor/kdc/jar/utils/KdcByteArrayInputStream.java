/*
 * A ByteArrayInputStream that can drop its buffer reference through free(); after free, count is
 * 0, so reads report end of stream.
 */
package com.ralvalor.kdc.jar.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;

public class KdcByteArrayInputStream extends ByteArrayInputStream {
	public KdcByteArrayInputStream(byte[] buffer, int offset, int length) {
		super(buffer, offset, length);
	}

	public KdcByteArrayInputStream(byte[] buf) {
		super(buf);
		Log.e("TestKdc", "this.buf = " + buf.toString() + "   buf = " + buf.toString());
	}
	public void free() {
		super.buf = null;
		super.count = 0;
	}
}
