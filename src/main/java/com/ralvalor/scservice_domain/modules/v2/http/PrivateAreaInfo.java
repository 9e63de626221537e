package com.ralvalor.scservice_domain.modules.v2.http;

public class PrivateAreaInfo {

    // fields
    // end fields

}
