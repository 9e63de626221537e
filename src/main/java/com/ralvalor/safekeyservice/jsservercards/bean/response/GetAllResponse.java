/*
 * Reply whose result nests the given JniApiParam list under a cards field, with the status code
 * set either by the constructor or through setRetCode.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

import com.ralvalor.multichip.param.JniApiParam;

import java.util.List;

public class GetAllResponse extends BaseResponse {

    class Response {
        List cards;
    }

    public GetAllResponse(){

    }

    public GetAllResponse(int ret, List<JniApiParam> jniApiParam){
        ret_code = ret;
        Response response = new Response();
        response.cards = jniApiParam;
        result = response;
    }

    /**
     * Each call replaces any earlier result with a fresh wrapper around the list reference passed
     * in.
     */
    public void setContent(List<JniApiParam> jniApiParam){
        Response response = new Response();
        response.cards = jniApiParam;
        result = response;
    }

    public void setRetCode(int ret_code){
        this.ret_code = ret_code;
    }
}
