/*
 * Enum-singleton Dagger factory whose get builds a new ThreadExecutorImp each time it is called.
 */
package com.ralvalor.scservie_data.executor;

import dagger.internal.Factory;

public enum ThreadExecutorImp_Factory implements Factory<ThreadExecutorImp> {
  INSTANCE;

  @Override
  public ThreadExecutorImp get() {  
    return new ThreadExecutorImp();
  }

  public static Factory<ThreadExecutorImp> create() {
    return INSTANCE;
  }
}
