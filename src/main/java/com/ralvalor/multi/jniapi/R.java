package com.ralvalor.multi.jniapi;

public final class R {
    private R() {
    }
}
