package com.ralvalor.safekeyjar.util;

/**
 * A card call's error code (0: success) with the text it read; value is "" when the error code is not 0.
 */
public class StringResult {
    private final int errorCode;
    private final String value;

    public StringResult(int errorCode, String value) {
        this.errorCode = errorCode;
        this.value = value;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getValue() {
        return value;
    }
}
