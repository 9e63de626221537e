/*
 * Declares one initialization call for a FastJson cache, returning nothing.
 */
package com.ralvalor.scservice_domain.repository.v1;

/**
 * @brief json相关接口的数据层实现
 */

public interface IJsonConverterRepsitory {
    void initFastJsonCache();
}
