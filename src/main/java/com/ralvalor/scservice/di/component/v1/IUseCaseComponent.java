/*
 * Use-case graph for v1: it inherits all application provision methods, adds UseCaseModule, and
 * injects into a Service or an SksBinder.
 */
package com.ralvalor.scservice.di.component.v1;

import android.app.Service;

import com.ralvalor.scservice.di.module.UseCaseModule;
import com.ralvalor.scservice.v1.SksBinder;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetChallenge;
import com.ralvalor.scservie_data.di.annotation.PerActivity;

import dagger.Component;

/**
 * PerActivity differs from the parent's Singleton scope, which Dagger requires of a scoped
 * component depending on a scoped one.
 */
@PerActivity
@Component(
        dependencies = IApplicationComponent.class,
        modules = UseCaseModule.class
)
public interface IUseCaseComponent extends IApplicationComponent{
    void inject(Service activity);
    void inject(SksBinder sksBinder);
    IGetChallenge igetChange();
}
