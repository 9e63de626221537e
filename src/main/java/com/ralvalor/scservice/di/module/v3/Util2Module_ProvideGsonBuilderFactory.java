/*
 * Supplies a GsonBuilder from the module with no other dependencies: get() calls
 * provideGsonBuilder and returns its result, throwing NullPointerException if it is null.
 */
package com.ralvalor.scservice.di.module.v3;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;

@SuppressWarnings("checkstyle:designforextension")
public final class Util2Module_ProvideGsonBuilderFactory implements Factory<GsonBuilder> {
  private final Util2Module module;

  public Util2Module_ProvideGsonBuilderFactory(Util2Module module) {
    this.module = module;
  }

  @Override
  @SuppressWarnings("checkstyle:designforextension")
  public GsonBuilder get() {
    // Called afresh on each get(), so whether callers share one builder depends entirely on the
    // module method.
    GsonBuilder result = module.provideGsonBuilder();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<GsonBuilder> create(Util2Module module) {
    return new Util2Module_ProvideGsonBuilderFactory(module);
  }
}
