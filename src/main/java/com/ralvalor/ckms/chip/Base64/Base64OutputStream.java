package com.ralvalor.ckms.chip.Base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffers up to three bytes and writes them as one four-character Base64 group. Output goes
 * straight through while encoding is suspended.
 */
public class Base64OutputStream extends OutputStream {

    private final static int BUFFER_LENGTH = 3;

    private boolean breakLines;
    private byte[] buffer;
    private int position;
    private int lineLength;
    private boolean suspendEncoding;
    private OutputStream out;
    private byte[] encodeBuffer;
    private byte[] alphabet;

    /**
     * Constructs a Base64OutputStream with default options.
     *
     * @param out <tt>OutputStream</tt> to wrap.
     */
    public Base64OutputStream (OutputStream out) {
        this(out, 0);
    }

    /**
     * Constructs a Base64OutputStream with the given options.
     *
     * @param out  <tt>OutputStream</tt> to wrap.
     */
    public Base64OutputStream (OutputStream out, int options) {
        this.out = out;
        // Option bit 8 turns line breaks off. Without it, a newline follows every 76 characters,
        // which is 19 groups.
        this.breakLines = (options & 8) != 8;
        this.buffer = new byte[BUFFER_LENGTH];
        this.position = 0;
        this.lineLength = 0;
        this.suspendEncoding = false;
        this.encodeBuffer = new byte[4];
        this.alphabet = Base64.getAlphabet(options);
    }


    /** 写入一个字节 */
    @Override
    public void write (int theByte) throws IOException {
        if( suspendEncoding )
        {   this.out.write( theByte );
            return;
        }

        // A group is emitted only once three bytes are buffered. Fewer stay pending until
        // flushBase64.
        buffer[position++] = (byte)theByte;
        if (position >= BUFFER_LENGTH){
            out.write(Base64.encode3to4(encodeBuffer, buffer, BUFFER_LENGTH, alphabet));
            lineLength += 4;
            if (breakLines && lineLength >= 76){
                out.write('\n');
                lineLength = 0;
            }
            position = 0;
        }
    }

    /** 写入字节的一个字节[] */
    @Override
    public void write (byte[] theBytes, int off, int len) throws IOException {
        if (suspendEncoding){
            out.write(theBytes, off, len);
            return;
        }
        for (int i = 0; i < len; i++) {
            write(theBytes[off + i]);
        }
    }

    /**
     * 写入字节的字节[]。
     *
     * 此方法为字节[]的每个字节调用 write(int)
     * @see #write(byte[], int, int) .
     */
    @Override
    public void write (byte[] theBytes) throws IOException {
        write(theBytes, 0, theBytes.length);
    }


    /** Encodes and writes out any buffered bytes.  */
    public void flushBase64 () throws IOException {
        if (position > 0) {
            // One or two pending bytes are encoded as a short group now. Data written afterwards
            // starts a fresh group.
            out.write(Base64.encode3to4 (encodeBuffer, buffer, position, alphabet) );
            position = 0;
        }
    }


    /** Flushes this stream. */
    @Override
    public void flush () throws IOException {
        flushBase64();
        out.flush();
    }

    /** Flushes and closes this stream. */
    @Override
    public void close () throws IOException {
        // The stream cannot be written after close, because buffer and out are set to null.
        flushBase64();
        out.close();
        buffer = null;
        out = null;
    }

    /**
     * Suspends encoding of the stream.
     *
     * @throws java.io.IOException
     */
    public void suspendEncoding () throws IOException {
        // Pending bytes are encoded first, so raw output never lands ahead of bytes still in the
        // buffer.
        flushBase64();
        this.suspendEncoding = true;
    }

    /**
     * Resumes encoding of the stream.
     *
     */
    public void resumeEncoding () {
        this.suspendEncoding = false;
    }

}
