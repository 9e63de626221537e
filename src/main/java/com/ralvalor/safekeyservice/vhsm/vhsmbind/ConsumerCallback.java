/*
 * A single-method result callback; the SH classes receive an Integer error code.
 */
package com.ralvalor.safekeyservice.vhsm.vhsmbind;

public interface ConsumerCallback<T> {
    void resultCallback(T result);
}
