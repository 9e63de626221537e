/*
 * Dagger factory for MemoryDataStoreImp, held as a single enum constant; get() builds a new
 * instance on every call and create() returns that constant.
 */
package com.ralvalor.scservie_data.repository.v1.datasource;

import dagger.internal.Factory;

public enum MemoryDataStoreImp_Factory implements Factory<MemoryDataStoreImp> {
    INSTANCE;

    @Override public MemoryDataStoreImp get() {
        return new MemoryDataStoreImp();
    }

    public static Factory<MemoryDataStoreImp> create() {
        return INSTANCE;
    }
}
