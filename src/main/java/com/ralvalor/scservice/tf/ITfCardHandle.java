/*
 * Declares the two card events, insertion and removal, that TfCardHandleImp reacts to.
 */
package com.ralvalor.scservice.tf;

public interface ITfCardHandle {

    void tfCardIn();

    void tfCardOut();
}
