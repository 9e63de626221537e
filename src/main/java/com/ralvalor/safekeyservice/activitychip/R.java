package com.ralvalor.safekeyservice.activitychip;

public final class R {

    private R() {

    }
}
