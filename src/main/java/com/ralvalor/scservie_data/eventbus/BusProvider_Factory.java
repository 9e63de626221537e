/*
 * Dagger factory held as one enum constant; each get call builds a new BusProvider, so no bus is
 * shared through it.
 */
package com.ralvalor.scservie_data.eventbus;

import dagger.internal.Factory;

public enum BusProvider_Factory implements Factory<BusProvider> {
  INSTANCE;

  @Override
  public BusProvider get() {  
    return new BusProvider();
  }

  public static Factory<BusProvider> create() {
    return INSTANCE;
  }
}
