/*
 * Enum singleton factory whose get() builds a new ThreadExecutorImp2 through its no-argument
 * constructor on every call.
 */
package com.ralvalor.scs_data.exector;

import dagger.internal.Factory;

public enum ThreadExecutorImp2_Factory implements Factory<ThreadExecutorImp2> {
  INSTANCE;

  @Override
  public ThreadExecutorImp2 get() {
    return new ThreadExecutorImp2();
  }

  public static Factory<ThreadExecutorImp2> create() {
    return INSTANCE;
  }
}
