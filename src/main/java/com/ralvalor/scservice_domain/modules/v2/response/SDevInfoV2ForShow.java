package com.ralvalor.scservice_domain.modules.v2.response;

public class SDevInfoV2ForShow {

    // fields
    // end fields

}
