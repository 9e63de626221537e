/*
 * Supplies the Activity held by an Activity2Module through the Factory interface: get() delegates
 * to provideActivity() and does not return null.
 */
package com.ralvalor.scservice.di.module.v3;

import android.app.Activity;

import dagger.internal.Factory;

public final class Activity2Module_ProvideActivityFactory implements Factory<Activity> {
  private final Activity2Module module;

  public Activity2Module_ProvideActivityFactory(Activity2Module module) {
    this.module = module;
  }

  /**
   * The module returns its final field, so each call yields the same activity; a null activity
   * raises NullPointerException here.
   */
  @Override public Activity get() {
    Activity provided = module.provideActivity();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Activity> create(Activity2Module module) {
    return new Activity2Module_ProvideActivityFactory(module);
  }
}
