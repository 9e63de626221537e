/*
 * Pairs a ReqAddCellGroup with an SkPubKey in one response object. Both start null and are set and
 * read only through the plain accessors.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.ReqAddCellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;

public class AddDevReqInfo {
    private ReqAddCellGroup reqAddCellGroup;
    private SkPubKey skPubKey;

    public ReqAddCellGroup getReqAddCellGroup() {
        return reqAddCellGroup;
    }

    public void setReqAddCellGroup(ReqAddCellGroup reqAddCellGroup) {
        this.reqAddCellGroup = reqAddCellGroup;
    }

    public SkPubKey getSkPubKey() {
        return skPubKey;
    }

    public void setSkPubKey(SkPubKey skPubKey) {
        this.skPubKey = skPubKey;
    }
}
