package com.ralvalor.jar.forcallprovider;

public final class R {
    private R() {}
}
