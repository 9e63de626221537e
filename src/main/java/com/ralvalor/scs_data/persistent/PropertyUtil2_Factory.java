/*
 * Dagger factory that builds PropertyUtil2 from the provided Context.
 */
package com.ralvalor.scs_data.persistent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyUtil2_Factory implements Factory<PropertyUtil2> {
  private final Provider<Context> contextProvider;

  public PropertyUtil2_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public PropertyUtil2 get() {  
    // Each call makes a new instance, asking the provider again for its Context.
    return new PropertyUtil2(contextProvider.get());
  }

  public static Factory<PropertyUtil2> create(Provider<Context> contextProvider) {  
    return new PropertyUtil2_Factory(contextProvider);
  }
}
