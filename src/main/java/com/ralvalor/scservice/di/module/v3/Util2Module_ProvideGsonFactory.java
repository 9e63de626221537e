/*
 * Supplies a Gson instance from the module alone: get() calls provideGson and returns it, and a
 * null result is turned into a NullPointerException.
 */
package com.ralvalor.scservice.di.module.v3;

import com.google.gson.Gson;

import dagger.internal.Factory;

@SuppressWarnings("checkstyle:designforextension")
public final class Util2Module_ProvideGsonFactory implements Factory<Gson> {
  private final Util2Module module;

  public Util2Module_ProvideGsonFactory(Util2Module module) {
    this.module = module;
  }

  @Override
  @SuppressWarnings("checkstyle:designforextension")
  public Gson get() {
    Gson result = module.provideGson();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Takes only the module because provideGson needs no injected arguments.
   */
  public static Factory<Gson> create(Util2Module module) {
    return new Util2Module_ProvideGsonFactory(module);
  }
}
