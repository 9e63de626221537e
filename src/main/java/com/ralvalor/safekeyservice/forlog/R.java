package com.ralvalor.safekeyservice.forlog;

/**
 * forlog模块中的R类变量,用于适配各个产品中
 */

public final class R {
    private R(){}

    public static final class raw{
        private raw(){}

        //R.raw.report_truststore
        public static final int report_truststore = 2131820558;
    }
}
