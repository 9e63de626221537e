/*
 * Injects dependencies into a HandleScheduleItemSevice instance. It first runs the injector for
 * the Service supertype, then stores the IHandleScheduleItem provider in the instance's field, so
 * the service can fetch the interactor when it needs it.
 */
package com.ralvalor.scservice.service;

import android.app.Service;

import com.ralvalor.scservice_domain.interactor.v2.def.IHandleScheduleItem;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HandleScheduleItemSevice_MembersInjector implements MembersInjector<HandleScheduleItemSevice> {
    private final MembersInjector<Service> supertypeInjector;
    private final Provider<IHandleScheduleItem> handleScheduleItemProvider;

    public HandleScheduleItemSevice_MembersInjector(MembersInjector<Service> supertypeInjector, Provider<IHandleScheduleItem> handleScheduleItemProvider) {
        this.supertypeInjector = supertypeInjector;
        this.handleScheduleItemProvider = handleScheduleItemProvider;
    }

    @Override
    public void injectMembers(HandleScheduleItemSevice instance) {
        // A null target fails at once with a message, before any injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Supertype members are injected before this class's own field, so inherited state is
            // in place first.
            supertypeInjector.injectMembers(instance);
            // The field receives the Provider itself, not an IHandleScheduleItem.
            instance.handleScheduleItemProvider = handleScheduleItemProvider;
        }
    }

    /**
     * Static factory that passes both injectors straight to the constructor.
     */
    public static MembersInjector<HandleScheduleItemSevice> create(MembersInjector<Service> supertypeInjector
            , Provider<IHandleScheduleItem> handleScheduleItemProvider) {
        return new HandleScheduleItemSevice_MembersInjector(supertypeInjector, handleScheduleItemProvider);
    }
}
