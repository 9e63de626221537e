/*
 * Builds an OkHttpsClient from a Context taken from the provider, then runs the members injector
 * on it before returning it. Each get call yields a new instance.
 */
package com.ralvalor.scservie_data.net;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OkHttpsClient_Factory implements Factory<OkHttpsClient> {
  private final MembersInjector<OkHttpsClient> membersInjector;
  private final Provider<Context> contextProvider;

  public OkHttpsClient_Factory(MembersInjector<OkHttpsClient> membersInjector,
      Provider<Context> contextProvider) {  
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpsClient get() {    
    OkHttpsClient instance = new OkHttpsClient(
        contextProvider.get());
    // Field injection happens only after the constructor returns, so the constructor cannot rely
    // on injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OkHttpsClient>create(MembersInjector<OkHttpsClient> membersInjector,
      Provider<Context> contextProvider) {    
    return new OkHttpsClient_Factory(membersInjector, contextProvider);
  }
}
