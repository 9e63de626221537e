/*
 * Maps retrofit's ErrorHandler interface to the ErrorHandlerImp instance Dagger builds; @Singleton
 * keeps one per component.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.net.ErrorHandlerImp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;

@Module
public class AssistModule {
    //HTTP请求失败时的回调处理
    @Provides
    @Singleton
    ErrorHandler provideErrorHandler(ErrorHandlerImp errorHandlerImp){
        return errorHandlerImp;
    }
}
