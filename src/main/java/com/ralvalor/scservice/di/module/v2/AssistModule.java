/*
 * Binds retrofit's ErrorHandler to ErrorHandlerImp; because the binding is @Singleton, the
 * component keeps one handler.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservie_data.net.v2.ErrorHandlerImp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;

@Module
public class AssistModule {
    @Provides
    @Singleton
    ErrorHandler provideErrorHandler(ErrorHandlerImp errorHandler) {
        return errorHandler;
    }
}
