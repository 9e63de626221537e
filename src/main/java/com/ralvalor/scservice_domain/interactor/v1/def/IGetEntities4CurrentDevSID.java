/*
 * Declares an interactor typed on a list of strings, set up by a method with no arguments.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.List;

public interface IGetEntities4CurrentDevSID extends IScsInteractor<List<String>> {
    IGetEntities4CurrentDevSID getEntities4CurrentDevSID();
}
