/*
 * Declares an interactor typed on a list of SDevInfo that adds no methods of its own.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;
import com.ralvalor.scservice_domain.modules.response.SDevInfo;

import java.util.List;

public interface IGetAllDevices4SID extends IScsInteractor<List<SDevInfo>> {
}
