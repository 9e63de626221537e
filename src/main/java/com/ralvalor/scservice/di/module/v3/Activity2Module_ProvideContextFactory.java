/*
 * Supplies the Context held by Activity2Module through Dagger's Factory interface. Every get()
 * calls module.provideContext() again and turns a null result into a NullPointerException;
 * create() is a static wrapper over the constructor.
 */
package com.ralvalor.scservice.di.module.v3;

import android.app.Activity;
import android.content.Context;
import com.ralvalor.scs_data.di.annotation.PerActivity2;
import com.ralvalor.scs_data.di.annotation.Scoped2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Activity2Module_ProvideContextFactory implements Factory<Context> {
  private final Activity2Module module;

  public Activity2Module_ProvideContextFactory(Activity2Module module) {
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

  public static Factory<Context> create(Activity2Module module) {
    return new Activity2Module_ProvideContextFactory(module);
  }
}
