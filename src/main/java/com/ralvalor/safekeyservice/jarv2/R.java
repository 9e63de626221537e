package com.ralvalor.safekeyservice.jarv2;

public final class R {

    private R() {}

    /**
     * string资源id类
     */
    public static final class string {
        public static final int app_name = 0x7f12003e;

        private string() {
        }
    }
}
