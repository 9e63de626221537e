/*
 * Turns a return code and message into a use case's result.
 */
package com.ralvalor.aarled.domain.usecase;

public interface LedHandleReturn<T> {

    T handle(int retCode, String retMsg);
}
