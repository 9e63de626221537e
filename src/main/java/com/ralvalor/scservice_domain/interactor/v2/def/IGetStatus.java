/*
 * Use case typed on a String-to-String HashMap; get takes an int flag and returns the interface
 * type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import java.util.HashMap;

public interface IGetStatus extends IScsInteractor<HashMap<String,String>> {

    IGetStatus get(int flag);
}
