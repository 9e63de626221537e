package com.ralvalor.skfapi;

public final class R {
    private R() { }
}
