package com.ralvalor.scservice_domain.modules.v2.response;

public class EntityInfoForshow {

    // fields
    // end fields

}
