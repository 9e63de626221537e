/*
 * Dagger provider that builds a new SocHttpsBuilder from the supplied Context provider on every
 * get call; create wraps a Context provider in this factory.
 */
package com.ralvalor.scservie_data.net.soc;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocHttpsBuilder_Factory implements Factory<SocHttpsBuilder> {
  private final Provider<Context> contextProvider;

  public SocHttpsBuilder_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public SocHttpsBuilder get() {  
    return new SocHttpsBuilder(contextProvider.get());
  }

  public static Factory<SocHttpsBuilder> create(Provider<Context> contextProvider) {  
    return new SocHttpsBuilder_Factory(contextProvider);
  }
}
