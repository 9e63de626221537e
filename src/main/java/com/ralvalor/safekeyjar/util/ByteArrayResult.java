package com.ralvalor.safekeyjar.util;

/**
 * A card call's error code (0: success) with the bytes it read; value is null when the error code is not 0.
 */
public class ByteArrayResult {
    private final int errorCode;
    private final byte[] value;

    public ByteArrayResult(int errorCode, byte[] value) {
        this.errorCode = errorCode;
        this.value = value;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public byte[] getValue() {
        return value;
    }
}
