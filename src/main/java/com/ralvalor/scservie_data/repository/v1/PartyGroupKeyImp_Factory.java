/*
 * Stateless enum singleton factory: create() always returns the one INSTANCE, while every get()
 * builds a new PartyGroupKeyImp.
 */
package com.ralvalor.scservie_data.repository.v1;

import dagger.internal.Factory;

public enum PartyGroupKeyImp_Factory implements Factory<PartyGroupKeyImp> {
  INSTANCE;

  @Override
  public PartyGroupKeyImp get() {  
    return new PartyGroupKeyImp();
  }

  public static Factory<PartyGroupKeyImp> create() {
    return INSTANCE;
  }
}
