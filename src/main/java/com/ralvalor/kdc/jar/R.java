package com.ralvalor.kdc.jar;

public final class R {

    private R() {
    }


    public static final class string {

        /**
         * The application name.
         */
        public static final int app_name = 0x7f12003e;

        private string() {
        }
    }


}
