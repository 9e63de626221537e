/*
 * Request body that pairs the shared json-rpc fields from SendBean with a Params object carrying
 * the card id and the random value.
 */
package com.ralvalor.activatechip.https.bean;

/**
 * getActivateParam 请求
 */
public class GetActivateParamBean extends SendBean {

    private Params params;

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }
}
