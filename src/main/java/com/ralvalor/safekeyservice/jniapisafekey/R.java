package com.ralvalor.safekeyservice.jniapisafekey;

public final class R {
    private R() {
    }
}
