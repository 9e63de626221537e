package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.List;

/**
 * [查询当前设备所添加的所有私有群组标识]
 */
public interface IQueryCurrentDevicePGIds  extends IScsInteractor<List<String>>{
}
