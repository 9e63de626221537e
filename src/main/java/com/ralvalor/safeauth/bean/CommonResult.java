package com.ralvalor.safeauth.bean;

/**
 * 接口返回对象基类
 */
public class CommonResult {
}
