package com.ralvalor.libsafekey;

/**
 * auto-generated file.
 */
public final class R {

    private R() {
    }
}
