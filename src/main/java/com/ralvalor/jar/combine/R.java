package com.ralvalor.jar.combine;

public final class R {
    private R() {}
}
