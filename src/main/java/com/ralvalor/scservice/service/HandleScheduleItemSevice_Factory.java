/*
 * Dagger factory for HandleScheduleItemSevice: get() creates an instance with the no-argument
 * constructor and then applies the stored MembersInjector, so each call returns a new instance
 * with its injected fields set; create is the static way to build the factory.
 */
package com.ralvalor.scservice.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class HandleScheduleItemSevice_Factory implements Factory<HandleScheduleItemSevice> {
    private final MembersInjector<HandleScheduleItemSevice> membersInjector;

    public HandleScheduleItemSevice_Factory(
            MembersInjector<HandleScheduleItemSevice> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public HandleScheduleItemSevice get() {
        HandleScheduleItemSevice instance = new HandleScheduleItemSevice();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<HandleScheduleItemSevice> create(
            MembersInjector<HandleScheduleItemSevice> membersInjector) {
        return new HandleScheduleItemSevice_Factory(membersInjector);
    }
}
