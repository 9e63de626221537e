/*
 * Builds the activity-level component. Callers call builder(), set both an Activity2Module and an
 * IApplication2Component, then call build(). build() throws IllegalStateException if either one
 * was never set. getContext reads from a provider that initialize creates from the module's
 * context factory, and inject(Activity) fills no fields.
 */
package com.ralvalor.scservice.di.component.v3;

import android.app.Activity;
import android.content.Context;

import com.ralvalor.scservice.di.module.v3.Activity2Module;
import com.ralvalor.scservice.di.module.v3.Activity2Module_ProvideContextFactory;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerIActivity2Component implements IActivity2Component {
  /**
   * Created once in initialize and asked on every getContext call; no caching wrapper is added, so
   * the factory decides whether repeated calls return the same Context.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Private, so the only way in is Builder.build, which has already checked that both fields are
   * non-null before initialize reads activity2Module.
   */
  private DaggerIActivity2Component(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideContextProvider =
        Activity2Module_ProvideContextFactory.create(builder.activity2Module);
  }

  @Override
  public void inject(Activity activity) {
    // The no-op injector returns without setting anything, so the activity's fields are left as
    // they were.
    MembersInjectors.<Activity>noOp().injectMembers(activity);
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }


  public static final class Builder {
    private Activity2Module activity2Module;

    private IApplication2Component iApplication2Component;

    private Builder() {}

    /**
     * Both setters must be called first; the check names the missing piece, activity2Module first.
     */
    public IActivity2Component build() {
      if (activity2Module == null) {
        throw new IllegalStateException("activity2Module must be set");
      }
      if (iApplication2Component == null) {
        throw new IllegalStateException("iApplication2Component must be set");
      }
      return new DaggerIActivity2Component(this);
    }

    /**
     * A null is rejected here with NullPointerException, so build's null check only ever sees a
     * field that was never set.
     */
    public Builder activity2Module(Activity2Module activity2Module) {
      if (activity2Module == null) {
        throw new NullPointerException("activity2Module");
      }
      this.activity2Module = activity2Module;
      return this;
    }

    public Builder iApplication2Component(IApplication2Component iApplication2Component) {
      if (iApplication2Component == null) {
        throw new NullPointerException("iApplication2Component");
      }
      this.iApplication2Component = iApplication2Component;
      return this;
    }
  }
}
