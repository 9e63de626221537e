/*
 * Dagger provider for SocRestsAdapterBuilder. It constructs a new builder from the converter,
 * error handler and OkClient providers, then runs the members injector on it before returning it.
 * Nothing is cached, so each get yields a separate builder instance. The static create method only
 * bundles the four arguments into a factory.
 */
package com.ralvalor.scservie_data.net.soc;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

public final class SocRestsAdapterBuilder_Factory implements Factory<SocRestsAdapterBuilder> {
  private final MembersInjector<SocRestsAdapterBuilder> membersInjector;
  private final Provider<Converter> converterProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<OkClient> oksclientProvider;

  public SocRestsAdapterBuilder_Factory(MembersInjector<SocRestsAdapterBuilder> membersInjector, Provider<Converter> converterProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<OkClient> oksclientProvider) {  
    this.membersInjector = membersInjector;
    this.converterProvider = converterProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.oksclientProvider = oksclientProvider;
  }

  @Override
  public SocRestsAdapterBuilder get() {  
    SocRestsAdapterBuilder builder = new SocRestsAdapterBuilder(converterProvider.get(), errorHandlerProvider.get(), oksclientProvider.get());
    // Member injection needs an existing instance, so it must follow construction; by then the
    // constructor has already applied the converter, error handler and client.
    membersInjector.injectMembers(builder);
    return builder;
  }

  public static Factory<SocRestsAdapterBuilder> create(MembersInjector<SocRestsAdapterBuilder> membersInjector, Provider<Converter> converterProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<OkClient> oksclientProvider) {  
    return new SocRestsAdapterBuilder_Factory(membersInjector, converterProvider, errorHandlerProvider, oksclientProvider);
  }
}
