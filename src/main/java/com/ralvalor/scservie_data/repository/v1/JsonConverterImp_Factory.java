/*
 * Stateless enum singleton: create returns the one INSTANCE, and each get() builds a fresh
 * JsonConverterImp.
 */
package com.ralvalor.scservie_data.repository.v1;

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
