/*
 * Enum singleton factory: create() returns the same INSTANCE, whose get() builds a new
 * UIThreadImp2 each time.
 */
package com.ralvalor.scs_data.exector;

import dagger.internal.Factory;

public enum UIThreadImp2_Factory implements Factory<UIThreadImp2> {
  INSTANCE;

  @Override
  public UIThreadImp2 get() {
    return new UIThreadImp2();
  }

  public static Factory<UIThreadImp2> create() {
    return INSTANCE;
  }
}
