/*
 * Adapts Application2Module.provideApplicationContext() to the Factory interface so that get() can
 * request the application Context.
 */
package com.ralvalor.scservice.di.module.v3;

import android.content.Context;

import dagger.internal.Factory;

public final class Application2Module_ProvideApplicationContextFactory
    implements Factory<Context> {
  private final Application2Module module;

  public Application2Module_ProvideApplicationContextFactory(Application2Module module) {
    this.module = module;
  }

  /**
   * Delegates to the module on each call and throws NullPointerException if it yields null, so
   * callers of get() never receive a null Context.
   */
  @Override public Context get() {
    Context provided = module.provideApplicationContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(Application2Module module) {
    return new Application2Module_ProvideApplicationContextFactory(module);
  }
}
