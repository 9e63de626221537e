package com.ralvalor.scservice.https.bean;

/**
 *
 *描述  服务请求结果成功回调接口
 */

public interface SuccessBase {


}
