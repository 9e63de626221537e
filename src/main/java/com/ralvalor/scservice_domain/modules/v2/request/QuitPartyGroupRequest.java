/*
 * Serializable pair of v2 Signature fields, one for the party group and one for the quit
 * information. Each is held by reference and is null until set.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.io.Serializable;

/**
 * v2：实体：退出组的请求参数
 */
public class QuitPartyGroupRequest implements Serializable {
    private Signature partyGroup ;
    private Signature quitInfo ;


    public Signature getPartyGroup() {
        return partyGroup;
    }

    public void setPartyGroup(Signature partyGroup) {
        this.partyGroup = partyGroup;
    }

    public Signature getQuitInfo() {
        return quitInfo;
    }

    public void setQuitInfo(Signature quitInfo) {
        this.quitInfo = quitInfo;
    }
}
