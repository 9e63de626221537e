/*
 * Binds Converter2 to a FastJsonConverter2: get() obtains one from the provider, passes it to the
 * module's provideConverter and returns the result, throwing NullPointerException if it is null.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.net.Converter2;
import com.ralvalor.scs_data.net.FastJsonConverter2;

import dagger.internal.Factory;

import javax.inject.Provider;

// 此处的Converter主要用于转化json数据为对象
@SuppressWarnings("checkstyle:designforextension")
public final class Util2Module_ProvideConverterFactory implements Factory<Converter2> {
  private final Util2Module module;

  /**
   * Read on each get(); the concrete converter comes from here, and the module maps it to the
   * Converter2 that callers receive.
   */
  private final Provider<FastJsonConverter2> fastJsonConverterProvider;

  public Util2Module_ProvideConverterFactory(Util2Module module,
      Provider<FastJsonConverter2> fastJsonConverterProvider) {
    this.module = module;
    this.fastJsonConverterProvider = fastJsonConverterProvider;
  }

  @Override
  @SuppressWarnings("checkstyle:designforextension")
  public Converter2 get() {
    Converter2 result = module.provideConverter(fastJsonConverterProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Converter2> create(Util2Module module,
      Provider<FastJsonConverter2> fastJsonConverterProvider) {
    return new Util2Module_ProvideConverterFactory(module, fastJsonConverterProvider);
  }
}
