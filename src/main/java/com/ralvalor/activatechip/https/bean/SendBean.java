/*
 * Shared json-rpc request fields (protocol version, request id, method name) that
 * GetActivateParamBean and NoticeActiveCardBean extend with their own params field. Each value is
 * stored exactly as set, without checks.
 */
package com.ralvalor.activatechip.https.bean;

/**
 * 激活服务器 json-rpc 请求的公共部分
 */
public class SendBean {

    private String jsonrpc;
    private String id;
    private String method;

    public String getJsonrpc() {
        return jsonrpc;
    }

    public void setJsonrpc(String jsonrpc) {
        this.jsonrpc = jsonrpc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
