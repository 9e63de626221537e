/*
 * Declares the activity-level Dagger graph, which layers ActivityModule over the application graph
 * and exposes the current Activity plus an activity-qualified Context.
 */
package com.ralvalor.scservice.di.component.v1;

import android.app.Activity;
import android.content.Context;

import com.ralvalor.scservice.di.module.ActivityModule;
import com.ralvalor.scservie_data.di.annotation.PerActivity;
import com.ralvalor.scservie_data.di.annotation.Scoped;

import dagger.Component;

/**
 * Description: 用于描述一个Activity的生命周期
 */
@PerActivity
@Component(dependencies = IApplicationComponent.class, modules = ActivityModule.class)
public interface IActivityComponent {
    Activity activity();

    /**
     * The qualifier keeps this Context apart from the application-qualified one in the parent
     * graph.
     */
    @Scoped("activity")
    Context context();

}
