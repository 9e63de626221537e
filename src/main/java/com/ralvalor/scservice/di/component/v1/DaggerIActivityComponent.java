/*
 * Assembles the per-activity object graph declared by IActivityComponent. Callers get a Builder
 * from builder(), set both an ActivityModule and an IApplicationComponent, then call build(). The
 * private constructor hands the builder to initialize(), which wraps the module's activity and
 * context factories in ScopedProvider, so repeated activity() and context() calls on one component
 * return the instance created on the first call.
 */
package com.ralvalor.scservice.di.component.v1;

import android.app.Activity;
import android.content.Context;

import com.ralvalor.scservice.di.module.ActivityModule;
import com.ralvalor.scservice.di.module.ActivityModule_ProvideActivityFactory;
import com.ralvalor.scservice.di.module.ActivityModule_ProvideContextFactory;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerIActivityComponent implements IActivityComponent {
  private Provider<Activity> provideActivityProvider;

  private Provider<Context> provideContextProvider;

  private DaggerIActivityComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // ScopedProvider memoizes the factory result, so the module's provider method runs at most
    // once per component; a component built for another activity gets its own instances.
    this.provideActivityProvider = ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    this.provideContextProvider = ScopedProvider.create(ActivityModule_ProvideContextFactory.create(builder.activityModule));
  }

  @Override
  public Activity activity() {
    return provideActivityProvider.get();
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  public static final class Builder {
    private ActivityModule activityModule;
    
    private IApplicationComponent iApplicationComponent;
  
    private Builder() {  
    }
  
    public IActivityComponent build() {
      // A missing argument surfaces here as IllegalStateException, whereas passing null to a
      // setter fails earlier with NullPointerException.
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (iApplicationComponent == null) {
        throw new IllegalStateException("iApplicationComponent must be set");
      }
      return new DaggerIActivityComponent(this);
    }
  
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }
  
    public Builder iApplicationComponent(IApplicationComponent iApplicationComponent) {
      if (iApplicationComponent == null) {
        throw new NullPointerException("iApplicationComponent");
      }
      this.iApplicationComponent = iApplicationComponent;
      return this;
    }
  }
}
