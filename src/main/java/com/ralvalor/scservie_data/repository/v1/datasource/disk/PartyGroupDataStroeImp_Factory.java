/*
 * Dagger factory kept as a single enum constant, handed out by create.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import dagger.internal.Factory;

public enum PartyGroupDataStroeImp_Factory implements Factory<PartyGroupDataStroeImp> {
    INSTANCE;

    @Override
    public PartyGroupDataStroeImp get() {
        // Each call builds a new object; the class holds no state, so nothing is shared between
        // instances.
        return new PartyGroupDataStroeImp();
    }

    public static Factory<PartyGroupDataStroeImp> create() {
        return INSTANCE;
    }
}
