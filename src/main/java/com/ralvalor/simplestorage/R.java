package com.ralvalor.simplestorage;

public final class R {
    private R() { }
}
