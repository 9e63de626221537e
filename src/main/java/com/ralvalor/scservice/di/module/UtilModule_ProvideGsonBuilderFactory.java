/*
 * Supplies a GsonBuilder straight from UtilModule.provideGsonBuilder, which takes no arguments.
 */
package com.ralvalor.scservice.di.module;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;

public final class UtilModule_ProvideGsonBuilderFactory implements Factory<GsonBuilder> {
  private final UtilModule module;

  public UtilModule_ProvideGsonBuilderFactory(UtilModule module) {
    this.module = module;
  }

  /**
   * Each call runs the module method again; a null result ends in NullPointerException.
   */
  @Override public GsonBuilder get() {
    GsonBuilder result = module.provideGsonBuilder();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<GsonBuilder> create(UtilModule module) {
    return new UtilModule_ProvideGsonBuilderFactory(module);
  }
}
