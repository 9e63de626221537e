/*
 * Builds a new DbUtil on every get(), passing whatever Context the provider yields at that moment.
 * Nothing is cached, so each DbUtil keeps its own lazily opened helper.
 */
package com.ralvalor.scservie_data.persistent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbUtil_Factory implements Factory<DbUtil> {
  private final Provider<Context> contextProvider;

  public DbUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbUtil get() {
    return new DbUtil(contextProvider.get());
  }

  public static Factory<DbUtil> create(Provider<Context> contextProvider) {
    return new DbUtil_Factory(contextProvider);
  }
}
