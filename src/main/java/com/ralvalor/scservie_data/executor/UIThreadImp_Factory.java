/*
 * Enum-singleton Dagger factory; get returns a new UIThreadImp on each call.
 */
package com.ralvalor.scservie_data.executor;

import dagger.internal.Factory;

public enum UIThreadImp_Factory implements Factory<UIThreadImp> {
  INSTANCE;

  @Override
  public UIThreadImp get() {  
    return new UIThreadImp();
  }

  public static Factory<UIThreadImp> create() {
    return INSTANCE;
  }
}
