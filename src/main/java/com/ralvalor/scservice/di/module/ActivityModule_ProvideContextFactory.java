/*
 * Dagger factory that produces the activity-qualified Context on each get() by calling
 * provideContext on the stored module. A null result becomes a NullPointerException instead of
 * being injected. No instance is held here, so each call goes back to the module.
 */
package com.ralvalor.scservice.di.module;

import android.app.Activity;
import android.content.Context;
import com.ralvalor.scservie_data.di.annotation.PerActivity;
import com.ralvalor.scservie_data.di.annotation.Scoped;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvideContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor, typed as Factory so callers need not name this class.
   */
  public static Factory<Context> create(ActivityModule module) {
    return new ActivityModule_ProvideContextFactory(module);
  }
}
