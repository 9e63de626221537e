/*
 * Declares an interactor typed on a HashMap from String to String, configured with a list of dev
 * ids.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.HashMap;
import java.util.List;

public interface ICellGroupCreate extends IScsInteractor<HashMap<String, String>> {
    ICellGroupCreate cellGroupCreate(List<String> devIds);
}
