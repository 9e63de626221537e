/*
 * Binds the ErrorHandler2 interface to ErrorHandler2Imp, so code that asks for ErrorHandler2 gets
 * one shared implementation per @Singleton component.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.net.ErrorHandler2;
import com.ralvalor.scs_data.net.ErrorHandler2Imp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class Assist2Module {

    @Provides
    @Singleton
    ErrorHandler2 provideErrorHandler(ErrorHandler2Imp errorHandlerImp) {
        return errorHandlerImp;
    }

}
