/*
 * Single-constant enum factory for Dagger; every get call returns a new SocThreadExecutorImp
 * rather than a cached one.
 */
package com.ralvalor.scservie_data.executor;

import dagger.internal.Factory;

public enum SocThreadExecutorImp_Factory implements Factory<SocThreadExecutorImp> {
  INSTANCE;

  @Override
  public SocThreadExecutorImp get() {  
    return new SocThreadExecutorImp();
  }

  public static Factory<SocThreadExecutorImp> create() {
    return INSTANCE;
  }
}
