/*
 * Exposes ConfigCache2Impl as IConfigCache2, marked @Singleton so one cache instance is shared
 * within the component that installs this module.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.cache.ConfigCache2Impl;
import com.ralvalor.scs_data.cache.IConfigCache2;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class Cache2Module {

    @Provides
    @Singleton
    IConfigCache2 provideConfigCache2(ConfigCache2Impl configCache) {
        return configCache;
    }

}
