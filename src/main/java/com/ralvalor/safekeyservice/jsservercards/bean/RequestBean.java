/*
 * Gson-filled shape of each incoming message: method picks the handler, args stays untyped parsed
 * JSON, and id is echoed back.
 */
package com.ralvalor.safekeyservice.jsservercards.bean;

/**
 * Description:
 *   JS接口参数集合
 */

public class RequestBean {
    private String method;
    private Object args;
    private String id;

    public String getMethod() {
        return method;
    }


    public Object getArgs() {
        return args;
    }

    public String getId() {
        return id;
    }

}
