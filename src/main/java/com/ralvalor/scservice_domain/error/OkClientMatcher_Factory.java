/*
 * Dagger factory exposed as one enum instance; each get() returns a new OkClientMatcher.
 */
package com.ralvalor.scservice_domain.error;

import dagger.internal.Factory;

public enum OkClientMatcher_Factory implements Factory<OkClientMatcher> {
  INSTANCE;

  @Override
  public OkClientMatcher get() {
    return new OkClientMatcher();
  }

  public static Factory<OkClientMatcher> create() {
    return INSTANCE;
  }
}
