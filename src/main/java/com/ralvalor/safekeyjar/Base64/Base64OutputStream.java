/*
 * Wraps an output stream and Base64-encodes what is written to it. Bytes gather in a three-byte
 * buffer, and each full group becomes four characters through Base64.encode3to4, using the
 * alphabet picked from the options. A newline follows every 76 characters unless option bit 8 is
 * set. flushBase64 encodes a partial group, and flush and close call it before passing on to the
 * wrapped stream. suspendEncoding flushes and then lets bytes through unchanged until
 * resumeEncoding.
 */
package com.ralvalor.safekeyjar.Base64;

import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends OutputStream {
    private OutputStream out;
    private boolean breakLines;
    private int lineLength;
    private byte[] buffer;
    private int position;
    private static final int BUFFER_LENGTH = 3;
    private byte[] encodedBuffer;
    private boolean suspendEncoding;
    private byte[] alphabet;

    public Base64OutputStream(OutputStream stream) {
            this(stream, 0);
    }

    public Base64OutputStream(OutputStream stream, int options) {
        this.out = stream;
        // Option value 0, which the one-argument constructor passes, keeps line breaks on; any
        // options with bit 8 set turn them off.
        this.breakLines = (options & 8) != 8;
        this.buffer = new byte[3];
        this.position = 0;
        this.lineLength = 0;
        this.suspendEncoding = false;
        this.encodedBuffer = new byte[4];
        this.alphabet = Base64.getAlphabet(options);
    }

    public void write(int value) throws IOException {
        if(this.suspendEncoding) {
            this.out.write(value);
        } else {
            byte[] input = this.buffer;
            // The byte goes to the current slot before position advances, so after the third byte
            // position is 3 and the group is encoded.
            int index = this.position++;
            input[index] = (byte)value;
            if(this.position >= 3) {
                byte[] encoded = Base64.encode3to4(this.encodedBuffer, input, 3, this.alphabet);
                this.out.write(encoded);
                this.lineLength += 4;
                // Each group adds 4 characters, so the newline (byte 10) follows every 19th group,
                // at 76 characters.
                if(this.breakLines && this.lineLength >= 76) {
                    this.out.write(10);
                    this.lineLength = 0;
                }

                this.position = 0;
            }

        }
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        if(this.suspendEncoding) {
            this.out.write(bytes, offset, length);
        } else {
            for(int i = 0; i < length; ++i) {
                this.write(bytes[offset + i]);
            }

        }
    }

    public void write(byte[] bytes) throws IOException {
        this.write(bytes, 0, bytes.length);
    }

    public void flushBase64() throws IOException {
        if(this.position > 0) {
            // Only the position bytes still held are encoded; for example, 2 leftover bytes pass a
            // length of 2. lineLength is left unchanged.
            byte[] encoded = Base64.encode3to4(this.encodedBuffer, this.buffer, this.position, this.alphabet);
            this.out.write(encoded);
            this.position = 0;
        }

    }

    public void flush() throws IOException {
        this.flushBase64();
        this.out.flush();
    }

    public void close() throws IOException {
        this.flushBase64();
        this.out.close();
        this.buffer = null;
        this.out = null;
    }

    public void suspendEncoding() throws IOException {
        // Flushing first puts pending bytes out encoded, ahead of the raw bytes that follow.
        this.flushBase64();
        this.suspendEncoding = true;
    }

    public void resumeEncoding() {
        this.suspendEncoding = false;
    }
}
