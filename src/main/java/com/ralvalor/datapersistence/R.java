package com.ralvalor.datapersistence;

public final class R {

    private R() {
    }

}
