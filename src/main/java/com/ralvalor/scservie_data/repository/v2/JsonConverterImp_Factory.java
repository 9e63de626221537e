/*
 * Gives Dagger JsonConverterImp instances through a single stateless enum constant, building a new
 * converter on each get call.
 */
package com.ralvalor.scservie_data.repository.v2;

import dagger.internal.Factory;

public enum JsonConverterImp_Factory implements Factory<JsonConverterImp> {

    INSTANCE;

    @Override
    public JsonConverterImp get() {
        return new JsonConverterImp();
    }

    public static Factory<JsonConverterImp> create() {
        return INSTANCE;
    }

}
