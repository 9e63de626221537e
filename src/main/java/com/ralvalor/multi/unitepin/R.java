package com.ralvalor.multi.unitepin;

public final class R {
    private R() {
    }
}
