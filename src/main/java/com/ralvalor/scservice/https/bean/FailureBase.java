package com.ralvalor.scservice.https.bean;

/**
 *
 *描述   服务请求结果失败回调接口
 */

public interface FailureBase {

}
