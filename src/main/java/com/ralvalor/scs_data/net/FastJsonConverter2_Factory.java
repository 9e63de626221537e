/*
 * Enum singleton factory; each get() returns a new FastJsonConverter2 built with its no-argument
 * constructor.
 */
package com.ralvalor.scs_data.net;

import dagger.internal.Factory;

public enum FastJsonConverter2_Factory implements Factory<FastJsonConverter2> {
  INSTANCE;

  @Override
  public FastJsonConverter2 get() {
    return new FastJsonConverter2();
  }

  public static Factory<FastJsonConverter2> create() {
    return INSTANCE;
  }
}
