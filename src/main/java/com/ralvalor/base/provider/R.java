package com.ralvalor.base.provider;

public final class R {
    private R() {
    }
}
