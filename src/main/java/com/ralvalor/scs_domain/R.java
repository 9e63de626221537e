package com.ralvalor.scs_domain;

public final class R {

    private R(){}
}
