/*
 * Holds the data of one removal request: a CellGroup, an operation code and id, a QuitInfo, and
 * two Signature fields named for the cell group and the quit info. It is a plain Serializable
 * holder with get/set pairs and no checks, so any field stays null until set.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.QuitInfo;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.io.Serializable;

/**
 * 删除密码域请求信息实体类
 */
public class RemoveSeltDev4Entity implements Serializable {

    private CellGroup cellGroup;
    private String opCode;
    /**
     * Opid and SigCellGroup start with a capital letter, which is why their setters assign them
     * without a this. qualifier; the parameters differ from the fields only in case.
     */
    private String Opid;
    private QuitInfo quitInfo;
    private Signature SigCellGroup;
    private Signature sigQuitInfo;

    public CellGroup getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(CellGroup cellGroup) {
        this.cellGroup = cellGroup;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public String getOpid() {
        return Opid;
    }

    public void setOpid(String opid) {
        Opid = opid;
    }

    public QuitInfo getQuitInfo() {
        return quitInfo;
    }

    public void setQuitInfo(QuitInfo quitInfo) {
        this.quitInfo = quitInfo;
    }

    public Signature getSigCellGroup() {
        return SigCellGroup;
    }

    public void setSigCellGroup(Signature sigCellGroup) {
        SigCellGroup = sigCellGroup;
    }

    public Signature getSigQuitInfo() {
        return sigQuitInfo;
    }

    public void setSigQuitInfo(Signature sigQuitInfo) {
        this.sigQuitInfo = sigQuitInfo;
    }
}
