/*
 * Turns an error code and message into the use case's result type.
 */
package com.ralvalor.kdc.domain.base;

/**
 * 区分同步处理返回结果与异步不同的处理
 */
public interface HandleReturn<T> {

    T handle(int code, String errMsg);

}
