/*
 * Base for versioned backup-recovery frames: a subclass decides through canHandle whether it
 * understands a byte array and supplies getDecData, while parse splits the frame into version,
 * encKey and encData. The layout is one version byte, a 4-byte little-endian key length, the key,
 * a 4-byte little-endian data length, then the data.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import okio.Buffer;

public abstract class SuperKeyRecoverBean {

    public byte version;
    public byte[] encKey;
    public byte[] encData;

    public abstract boolean canHandle(byte[] data);

    public byte getVersion() {
        return version;
    }

    public byte[] getEncKey() {
        return encKey;
    }

    public byte[] getEncData() {
        return encData;
    }

    public abstract byte[] getDecData();

    public boolean parse(byte[] data) {
        if (data == null || data.length < 11) return false;
        Buffer buffer = new Buffer();
        buffer.write(data);
        version = buffer.readByte();        // 版本
        int keyLen = buffer.readIntLe();    // 密钥长度
        // Each length is checked against the bytes still buffered, so a negative or oversized
        // length returns false instead of allocating a huge array.
        if (keyLen < 0 || keyLen > buffer.size()) return false;
        encKey = new byte[keyLen];
        int readLen = readAll(buffer, encKey);
        if (readLen != keyLen) return false;
        // Guards the second readIntLe, which would otherwise throw EOFException on a short buffer;
        // any bytes left after the data are ignored.
        if (buffer.size() < 4) return false;
        int dataLen = buffer.readIntLe();   // 数据长度
        if (dataLen < 0 || dataLen > buffer.size()) return false;
        encData = new byte[dataLen];
        readLen = readAll(buffer, encData);
        if (readLen != dataLen) return false;
        return true;
    }

    /**
     * Copies until sink is full or the buffer is exhausted, returning the count so the caller can
     * detect a short read.
     */
    private static int readAll(Buffer buffer, byte[] sink) {
        int total = 0;
        while (total < sink.length) {
            int n = buffer.read(sink, total, sink.length - total);
            if (n == -1) break;
            total += n;
        }
        return total;
    }
}
