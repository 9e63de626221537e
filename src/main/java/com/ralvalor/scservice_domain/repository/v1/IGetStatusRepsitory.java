/*
 * Declares a single synchronous query for the app's version name.
 */
package com.ralvalor.scservice_domain.repository.v1;

/**
 * @brief 获取相关信息的接口
 */

public interface IGetStatusRepsitory {
    String getAppVerName();
}
