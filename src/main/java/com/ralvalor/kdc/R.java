package com.ralvalor.kdc;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int kdc_truststore = 2131820557;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886142;

        private string() {
        }
    }
}
