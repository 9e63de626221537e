/*
 * A generic pair that joins a payload of any type T with a PostScheduleItemResponse, so one return
 * value can carry both. Both fields stay null until set.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;

public class ExtPostScheduleItemResponse<T> {

    private T obj ;

    private PostScheduleItemResponse postScheduleItemResponse;

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public PostScheduleItemResponse getPostScheduleItemResponse() {
        return postScheduleItemResponse;
    }

    public void setPostScheduleItemResponse(PostScheduleItemResponse postScheduleItemResponse) {
        this.postScheduleItemResponse = postScheduleItemResponse;
    }
}
