/*
 * Declares one operation that returns a random 32-character string.
 */
package com.ralvalor.scservie_data.repository.v1.datasource;

/**
 * 本地缓存 数据源
 */

public interface IMemoryDataStore {

    String random32String();
}
