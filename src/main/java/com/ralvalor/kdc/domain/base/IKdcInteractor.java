/*
 * Binds the app ID and the calling uid and pid, returning itself for chaining.
 */
package com.ralvalor.kdc.domain.base;

public interface IKdcInteractor<T> {
    IKdcInteractor<T> appId(String appId, int uid, int pid);
}
