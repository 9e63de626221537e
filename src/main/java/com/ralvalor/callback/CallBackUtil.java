/*
 * Single-method generic callback that hands an event of type T to whoever implements it.
 */
package com.ralvalor.callback;

public interface CallBackUtil<T> {
    public void call(T event);

}
