/*
 * Dagger factory that builds an OkHttpsClient2 on every get call. It takes a context from the
 * provider and calls the one-argument constructor, which uses the default password. Then the
 * members injector runs on the instance before it is returned. create is the static entry point
 * that wires the two collaborators together.
 */
package com.ralvalor.scs_data.net;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OkHttpsClient2_Factory implements Factory<OkHttpsClient2> {
  private final MembersInjector<OkHttpsClient2> membersInjector;
  private final Provider<Context> contextProvider;

  @SuppressWarnings("unchecked")
  public OkHttpsClient2_Factory(
      MembersInjector<OkHttpsClient2> membersInjector, 
      Provider<Context> contextProvider) {  
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpsClient2 get() {  
    OkHttpsClient2 instance = new OkHttpsClient2(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OkHttpsClient2> create(
      MembersInjector<OkHttpsClient2> membersInjector, 
      Provider<Context> contextProvider) {
    return new OkHttpsClient2_Factory(membersInjector, contextProvider);
  }
}
