/*
 * Creates a BusProvider inside the module method; @Singleton makes the component reuse the first
 * one it creates.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.eventbus.BusProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class EventModule {
    //事件总线
    @Provides
    @Singleton
    BusProvider providerEventBus(){
        return new BusProvider();
    }

}
