/*
 * Client-side exception that reuses the code and message fields of OkException2. The two static
 * builders create an instance through the no-argument constructor, then set the code to
 * PARAMS_ERROR_CODE. The first builder uses the default PARAMS_ERROR_MSG, and the second uses the
 * caller's text. Instances from either builder have a null matcher.
 */
package com.ralvalor.scs_domain.error;

/**
 * 客户端异常类
 **/

public class OkClientException2 extends OkException2 {


    public static OkClientException2 buildParamErroException(){
        OkClientException2 e2 = new OkClientException2();
        e2.setOkCode(CErrorDef.PARAMS_ERROR_CODE);
        e2.setOkMessage(CErrorDef.PARAMS_ERROR_MSG);
        return e2;
    }

    /**
     * Same as the builder above, except that msg replaces PARAMS_ERROR_MSG; a null msg is stored
     * as is.
     */
    public static OkClientException2 buildParamErroException(String msg){
        OkClientException2 e2 = new OkClientException2();
        e2.setOkCode(CErrorDef.PARAMS_ERROR_CODE);
        e2.setOkMessage(msg);
        return e2;
    }

    /**************************************
     *
     *          错误码定义
     *
     **************************************/
     public static class CErrorDef{
         /**
          * Shared parameter-error code that both builders set; callers can compare getOkCode()
          * against it.
          */
         public static final String PARAMS_ERROR_CODE = "params_error";
         public static final String PARAMS_ERROR_MSG = "传入参数错误";
    }


    public OkClientException2(IOkMatcher2 matcher) {
        super(matcher);
    }

    public OkClientException2(String detailMessage, IOkMatcher2 matcher) {
        super(detailMessage, matcher);
    }

    public OkClientException2(String detailMessage, Throwable throwable, IOkMatcher2 matcher) {
        super(detailMessage, throwable, matcher);
    }

    public OkClientException2(Throwable throwable, IOkMatcher2 matcher) {
        super(throwable, matcher);
    }
    /**
     * super(null) binds to the only one-argument parent constructor, the matcher one, so match()
     * and matchCode() return null for such instances.
     */
    public OkClientException2(){
        super(null);
    }
}
