/*
 * Supplies a Gson by calling UtilModule.provideGson on each get(), which raises
 * NullPointerException on a null result.
 */
package com.ralvalor.scservice.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class UtilModule_ProvideGsonFactory implements Factory<Gson> {
  private final UtilModule module;

  public UtilModule_ProvideGsonFactory(UtilModule module) {
    this.module = module;
  }

  @Override public Gson get() {
    Gson result = module.provideGson();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Gson> create(UtilModule module) {
    return new UtilModule_ProvideGsonFactory(module);
  }
}
