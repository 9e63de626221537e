/*
 * A single callback reporting that an operation finished, with a resource id and an exception
 * message.
 */
package com.ralvalor.scservice.utils;

public interface IPrivateRecoveryCallBack {

    void onOperComplete(int resId, String exceptionMes);

}
