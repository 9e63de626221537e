/*
 * Dagger factory held as a single enum instance; each get() builds a new OkBusinessMatcher.
 */
package com.ralvalor.scservice_domain.error;

import dagger.internal.Factory;

public enum OkBusinessMatcher_Factory implements Factory<OkBusinessMatcher> {
  INSTANCE;

  @Override
  public OkBusinessMatcher get() {
    return new OkBusinessMatcher();
  }

  public static Factory<OkBusinessMatcher> create() {
    return INSTANCE;
  }
}
