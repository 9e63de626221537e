/*
 * Dagger factory that produces the module's Activity on each get() by calling provideActivity on
 * the stored module. It turns a null result into a NullPointerException rather than passing null
 * on. It keeps no instance itself, so every call reaches the module again.
 */
package com.ralvalor.scservice.di.module;

import android.app.Activity;
import android.content.Context;
import com.ralvalor.scservie_data.di.annotation.PerActivity;
import com.ralvalor.scservie_data.di.annotation.Scoped;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    Activity provided = module.provideActivity();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor, typed as Factory so callers need not name this class.
   */
  public static Factory<Activity> create(ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }
}
