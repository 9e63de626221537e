/*
 * Exposes the retrofit Converter binding by taking a FastJsonConverter from its provider and
 * passing it through UtilModule.provideConverter. Consumers ask for Converter and never name
 * FastJsonConverter.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.net.FastJsonConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.converter.Converter;

public final class UtilModule_ProvideConverterFactory implements Factory<Converter> {
  private final UtilModule module;
  private final Provider<FastJsonConverter> fastJsonConverterProvider;

  public UtilModule_ProvideConverterFactory(UtilModule module,
      Provider<FastJsonConverter> fastJsonConverterProvider) {
    this.module = module;
    this.fastJsonConverterProvider = fastJsonConverterProvider;
  }

  /**
   * No caching happens here; each call fetches the converter again and asks the module for the
   * result anew.
   */
  @Override public Converter get() {
    Converter result = module.provideConverter(fastJsonConverterProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Converter> create(UtilModule module,
      Provider<FastJsonConverter> fastJsonConverterProvider) {
    return new UtilModule_ProvideConverterFactory(module, fastJsonConverterProvider);
  }
}
