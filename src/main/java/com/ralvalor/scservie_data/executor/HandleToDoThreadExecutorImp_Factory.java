/*
 * Dagger factory held as a single enum constant; get constructs a fresh
 * HandleToDoThreadExecutorImp on every call, and create returns that constant.
 */
package com.ralvalor.scservie_data.executor;

import dagger.internal.Factory;

public enum HandleToDoThreadExecutorImp_Factory implements Factory<HandleToDoThreadExecutorImp> {
  INSTANCE;

  @Override
  public HandleToDoThreadExecutorImp get() {  
    return new HandleToDoThreadExecutorImp();
  }

  public static Factory<HandleToDoThreadExecutorImp> create() {
    return INSTANCE;
  }
}
