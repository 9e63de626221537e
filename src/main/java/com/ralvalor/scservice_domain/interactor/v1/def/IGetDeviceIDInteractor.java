/*
 * Declares an interactor typed on String; getDevID takes no arguments and returns the interface
 * itself.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

/**
 * 获取当前设备的标识
 */
public interface IGetDeviceIDInteractor extends IScsInteractor<String> {
    IGetDeviceIDInteractor getDevID();
}
