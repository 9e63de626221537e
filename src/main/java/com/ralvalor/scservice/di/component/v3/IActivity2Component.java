/*
 * Declares an activity-scoped component that depends on the application component and adds
 * Activity2Module, exposing an activity-qualified Context and an Activity inject entry.
 */
package com.ralvalor.scservice.di.component.v3;

import android.app.Activity;
import android.content.Context;

import com.ralvalor.scs_data.di.annotation.Scoped2;
import com.ralvalor.scservice.di.module.v3.Activity2Module;
import com.ralvalor.scservie_data.di.annotation.PerActivity;

import dagger.Component;

@PerActivity
@Component(
    dependencies = IApplication2Component.class,
    modules = {Activity2Module.class}
)
public interface IActivity2Component {
    // The "activity" qualifier keeps this Context distinct from the "application" one declared by
    // the parent component.
    @Scoped2("activity")
    Context getContext();

    void inject(Activity activity);
}
