/*
 * Response naming a party group ID and a list of cell group entries, each pairing a signed cell
 * group with its chips marked for deletion. The outer class implements Serializable.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;

import java.io.Serializable;
import java.util.List;

public class CreateGroupIdResponse implements Serializable{
    private String pgID;
    private List<CellGroupInfo> cellGroupInfos;

    public String getPgID() {
        return pgID;
    }

    public void setPgID(String pgID) {
        this.pgID = pgID;
    }

    public List<CellGroupInfo> getCellGroupInfos() {
        return cellGroupInfos;
    }

    public void setCellGroupInfos(List<CellGroupInfo> cellGroupInfos) {
        this.cellGroupInfos = cellGroupInfos;
    }

    /**
     * This static nested type has the same two fields as GetCellGroupInfosResponse, and it can be
     * created without an enclosing instance.
     */
    public static class CellGroupInfo {
        private Signature cellGroup;
        private List<String> toDelChips;

        public Signature getCellGroup() {
            return cellGroup;
        }

        public void setCellGroup(Signature cellGroup) {
            this.cellGroup = cellGroup;
        }

        public List<String> getToDelChips() {
            return toDelChips;
        }

        public void setToDelChips(List<String> toDelChips) {
            this.toDelChips = toDelChips;
        }
    }
}
