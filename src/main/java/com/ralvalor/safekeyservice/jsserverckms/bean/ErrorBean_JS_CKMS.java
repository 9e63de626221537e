/*
 * Constants for error reporting: three numeric codes in the 51000 to 51002 range, each paired with
 * the message string that shares its suffix after EC_ or EM_.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean;

public class ErrorBean_JS_CKMS {

    public static final int EC_Oper_Manager_NUll=51001;

    public static final String EM_Oper_Manager_NUll="业务操作类初始化失败";


    public static final int EC_Method_Invoke_Exception=51000;

    public static final String  EM_Method_Invoke_Exception="业务方法执行异常";


    public static final int EC_Init_Fail_NoResponse=51002;

    public static final String EM_Init_Fail_NoResponse="初始化失败，接口没有返回";

}
