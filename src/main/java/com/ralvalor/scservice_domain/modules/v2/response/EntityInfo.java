package com.ralvalor.scservice_domain.modules.v2.response;

public class EntityInfo {

    // fields
    // end fields

}
