/*
 * Binds the config and app-auth cache interfaces to their implementation classes, one instance
 * each per singleton component. Dagger must be able to build both implementations, for example
 * through an @Inject constructor.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.cache.AppAuthCacheImp;
import com.ralvalor.scservie_data.cache.ConfigCacheImp;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CacheModule {
    @Provides
    @Singleton
    IConfigCache provideConfigCache(ConfigCacheImp cacheImp){
          return cacheImp;
    }

    @Provides
    @Singleton
    IAppAuthCache provideAppAuthCache(AppAuthCacheImp appAuthCacheImp){
        return appAuthCacheImp;
    }

}
