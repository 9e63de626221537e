/*
 * Dagger factory that produces the application Context on each get() by calling
 * provideApplicationContext on the stored module. A null result raises a NullPointerException
 * instead of being injected. The factory keeps no instance, so every call asks the module again.
 */
package com.ralvalor.scservice.di.module;

import android.content.Context;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import javax.inject.Singleton;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideApplicationContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor, typed as Factory so callers need not name this class.
   */
  public static Factory<Context> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationContextFactory(module);
  }
}
