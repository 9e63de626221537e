/*
 * Wraps an Otto event bus that accepts register, unregister and post from any thread; subscribers
 * only receive events posted through the same BusProvider instance.
 */
package com.ralvalor.scservie_data.eventbus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import javax.inject.Inject;

public class BusProvider {
    private Bus mainBus;

    @Inject
    public BusProvider() {
        mainBus = new Bus(ThreadEnforcer.ANY);
    }

    public void register(Object object) {
        mainBus.register(object);
    }

    public void unregister(Object object) {
        mainBus.unregister(object);
    }

    public void post(Object object) {
        mainBus.post(object);
    }
}
