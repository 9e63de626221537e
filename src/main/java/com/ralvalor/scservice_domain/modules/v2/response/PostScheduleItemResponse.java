/*
 * Holds the server's answer to posting schedule items: a status code, its message and the list of
 * schedule item responses, each read and written through plain getters and setters.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import java.util.List;

public class PostScheduleItemResponse {

    // fields
    private int code;
    private String msg;
    private List<ScheduleItemResponse> todos;
    // end fields

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ScheduleItemResponse> getTodos() {
        return todos;
    }

    public void setTodos(List<ScheduleItemResponse> todos) {
        this.todos = todos;
    }

}
