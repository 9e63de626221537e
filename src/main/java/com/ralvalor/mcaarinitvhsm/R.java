package com.ralvalor.mcaarinitvhsm;

/**
 * auto-generated file.
 */
public final class R {

    private R() {
    }


    public static final class string {

        public static final int app_name = 2131886142;
        private string() { }
    }
}
