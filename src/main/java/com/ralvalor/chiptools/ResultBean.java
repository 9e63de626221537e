/*
 * Pairs a native return code in ret with an optional message and a typed result.
 */
package com.ralvalor.chiptools;

/**
 * 返回的实体类
 */
public class ResultBean<T> {
    public int ret;
    public String msg;
    public T result;
}
