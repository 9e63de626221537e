/*
 * Entity detail view pairing the shared cell-group data, held as a Signature, with a list of
 * per-key entries, each an ExtKekWrapKeyInfoWithSignature.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.util.List;

public class ExtEntityInfoWithSignature {
  private Signature cellGroup;//协同使用密钥单元详细数据
  private List<ExtKekWrapKeyInfoWithSignature> kekWrapKeyInfos;//独立使用密钥单元明细列表

    public Signature getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(Signature cellGroup) {
        this.cellGroup = cellGroup;
    }

    public List<ExtKekWrapKeyInfoWithSignature> getKekWrapKeyInfos() {
        return kekWrapKeyInfos;
    }

    /**
     * Stores the caller's list reference as is; null is accepted.
     */
    public void setKekWrapKeyInfos(List<ExtKekWrapKeyInfoWithSignature> kekWrapKeyInfos) {
        this.kekWrapKeyInfos = kekWrapKeyInfos;
    }
}
