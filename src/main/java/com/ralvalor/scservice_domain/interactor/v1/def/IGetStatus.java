/*
 * Declares an interactor typed on a HashMap from String to String, configured by an int type.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.HashMap;

public interface IGetStatus extends IScsInteractor<HashMap<String,String>> {
    IGetStatus get(int type);
}
