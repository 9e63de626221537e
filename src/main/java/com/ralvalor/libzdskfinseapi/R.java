package com.ralvalor.libzdskfinseapi;

/**
 * auto-generated file.
 */
public final class R {

    private R() {
    }
}
