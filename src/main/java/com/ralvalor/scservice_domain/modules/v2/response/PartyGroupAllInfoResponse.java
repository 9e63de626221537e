package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.util.List;

public class PartyGroupAllInfoResponse {
    private Signature partyGroup;//分组信息
    /**
     * Each element is one entity's info as a Signature; the list is stored as given, so null or
     * empty lists both pass through.
     */
    private List<Signature> cellGroupInfos;//实体信息
    private Signature partyGroupKey;
    private List<ScheduleItemResponse> todo;//待办列表


    public List<Signature> getCellGroupInfos() {
        return cellGroupInfos;
    }

    public void setCellGroupInfos(List<Signature> cellGroupInfos) {
        this.cellGroupInfos = cellGroupInfos;
    }

    public Signature getPartyGroup() {
        return partyGroup;
    }

    public void setPartyGroup(Signature partyGroup) {
        this.partyGroup = partyGroup;
    }

    public Signature getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(Signature partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

    public List<ScheduleItemResponse> getTodo() {
        return todo;
    }

    public void setTodo(List<ScheduleItemResponse> todo) {
        this.todo = todo;
    }

}
