package com.ralvalor.safekeyservice.xdjasafetf;

public final class R {


    private R(){

    }

    //定义字符串变量常量
    public static final class string {
        private string()
        {

        }

        public static final int app_name = 2131886142;
    }
}
