package com.ralvalor.unlockcode;

public final class R {

    private R() { }
}
