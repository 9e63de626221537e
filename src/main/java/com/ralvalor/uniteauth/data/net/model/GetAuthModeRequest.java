/*
 * Plain holder for client_id, redirect_uri, scope and response_type, keeping the snake_case names
 * even in accessors such as getClient_id. LoginRequest carries the same four fields under the same
 * names, plus state and its login fields.
 */
package com.ralvalor.uniteauth.data.net.model;

/**
 * 获取认证模式请求
 */
public class GetAuthModeRequest {

    private String client_id;
    private String redirect_uri;
    private String scope;
    private String response_type;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getResponse_type() {
        return response_type;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }
}
