package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

/**
 * 清理后台可能残存的资源
 */
public interface IRelease extends IScsInteractor<Boolean> {
}
