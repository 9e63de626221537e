/*
 * Creates a new GetStatusImp on each get(), passing it whatever Context the held provider returns
 * at that moment; create offers the same through a static call.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetStatusImp_Factory implements Factory<GetStatusImp> {
  private final Provider<Context> contextProvider;

  public GetStatusImp_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetStatusImp get() {
    return new GetStatusImp(contextProvider.get());
  }

  public static Factory<GetStatusImp> create(Provider<Context> contextProvider) {
    return new GetStatusImp_Factory(contextProvider);
  }
}
