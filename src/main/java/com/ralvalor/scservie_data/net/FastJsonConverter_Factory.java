/*
 * Enum-singleton Dagger factory; get builds a new FastJsonConverter on each call.
 */
package com.ralvalor.scservie_data.net;

import dagger.internal.Factory;

public enum FastJsonConverter_Factory implements Factory<FastJsonConverter> {
  INSTANCE;

  @Override
  public FastJsonConverter get() {  
    return new FastJsonConverter();
  }

  public static Factory<FastJsonConverter> create() {
    return INSTANCE;
  }
}
