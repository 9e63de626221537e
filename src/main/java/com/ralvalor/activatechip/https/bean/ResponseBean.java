/*
 * Mirrors a json-rpc response: the protocol version and id correspond to the request fields in
 * SendBean, and result holds the status and info sent back. It has only getters and setters, with
 * no checks on any value.
 */
package com.ralvalor.activatechip.https.bean;

/**
 * 激活服务器 json-rpc 响应
 */
public class ResponseBean {

    private String jsonrpc;
    private String id;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
