package com.ralvalor.libwdskf;

/**
 * auto-generated file.
 */
public final class R {

    private R() {
    }
}
