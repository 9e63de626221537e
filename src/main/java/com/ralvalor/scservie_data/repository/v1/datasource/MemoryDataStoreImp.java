/*
 * Produces random strings from UUIDs; the empty @Inject constructor lets Dagger build it without
 * dependencies.
 */
package com.ralvalor.scservie_data.repository.v1.datasource;

import java.util.UUID;

import javax.inject.Inject;

public class MemoryDataStoreImp implements IMemoryDataStore{

    @Inject
    public MemoryDataStoreImp(){
    }

    @Override
    public String random32String() {
        // The canonical UUID text is 36 characters including four hyphens, so stripping the
        // hyphens leaves 32 hex characters.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }
}
