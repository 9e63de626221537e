package com.ralvalor.scservice_domain.modules.v2.response;

import java.util.List;

/**
 * Backup keys plus pending items. Either list may be null or empty.
 */
public class QueryBackupSecretKeyReponse {

    private List<RestoreKeyBean> secretKeys; //密钥数组
    private List<ScheduleItemResponse> todo;//待办列表

    public List<RestoreKeyBean> getSecretKeys() {
        return secretKeys;
    }

    public void setSecretKeys(List<RestoreKeyBean> secretKeys) {
        this.secretKeys = secretKeys;
    }

    public List<ScheduleItemResponse> getTodo() {
        return todo;
    }

    public void setTodo(List<ScheduleItemResponse> todo) {
        this.todo = todo;
    }


}
