package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.io.Serializable;
import java.util.List;

public class GetEntityInfoResponse implements Serializable {

    private Signature cellGroup;
    private List<WrapKeyInfos> wrapKeyInfos;//独立使用密钥单元明细列表
    private List<ScheduleItemResponse> todo;//待办列表

    public List<WrapKeyInfos> getWrapKeyInfos() {
        return wrapKeyInfos;
    }

    public void setWrapKeyInfos(List<WrapKeyInfos> wrapKeyInfos) {
        this.wrapKeyInfos = wrapKeyInfos;
    }

    public Signature getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(Signature cellGroup) {
        this.cellGroup = cellGroup;
    }

    public List<ScheduleItemResponse> getTodo() {
        return todo;
    }

    public void setTodo(List<ScheduleItemResponse> todo) {
        this.todo = todo;
    }


    /**
     * Static nested and Serializable in its own right, so it can be created and serialized without
     * an outer instance.
     */
    public static class WrapKeyInfos implements Serializable {
        /**
         * The field and its accessors spell it wrapkey, so its bean property is wrapkey, not the
         * wrapKey used by ExtKekWrapKeyInfoWithSignature and GetWrapKeyResponse.KekWrapKeyInfo.
         */
        private Signature wrapkey;//使用设备密钥来封装独立使用密钥单元的数据
        private KekWrapKey kekWrapKey;//独立使用密钥单元详细数据

        public Signature getWrapkey() {
            return wrapkey;
        }

        public void setWrapkey(Signature wrapkey) {
            this.wrapkey = wrapkey;
        }

        public KekWrapKey getKekWrapKey() {
            return kekWrapKey;
        }

        public void setKekWrapKey(KekWrapKey kekWrapKey) {
            this.kekWrapKey = kekWrapKey;
        }
    }
}
