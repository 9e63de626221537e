/*
 * Declares the two card events, insertion and removal, that OverCardHandleImp reacts to.
 */
package com.ralvalor.scservice.sim;

public interface IOverCardHandleImp {

    void overCardIn();

    void overCardOut();
}
