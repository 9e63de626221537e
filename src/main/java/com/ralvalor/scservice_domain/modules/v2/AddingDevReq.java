package com.ralvalor.scservice_domain.modules.v2;

public class AddingDevReq {

    // fields
    // end fields

}
