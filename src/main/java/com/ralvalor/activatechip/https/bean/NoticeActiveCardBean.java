/*
 * Request body that adds a card-id-only parameter object to the shared json-rpc fields inherited
 * from SendBean.
 */
package com.ralvalor.activatechip.https.bean;

/**
 * noticeActiveCard 请求
 */
public class NoticeActiveCardBean extends SendBean {

    private BaseParams params;

    public BaseParams getParams() {
        return params;
    }

    public void setParams(BaseParams params) {
        this.params = params;
    }
}
