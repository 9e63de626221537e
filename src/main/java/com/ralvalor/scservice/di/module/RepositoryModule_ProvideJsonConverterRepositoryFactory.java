/*
 * Resolves IJsonConverterRepsitory by taking a JsonConverterImp from jsonConverterImpProvider and
 * passing it to RepositoryModule.provideJsonConverterRepository, which gives the same object back
 * typed as the interface. A null result is rejected with NullPointerException, so callers never
 * see an empty binding.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.IJsonConverterRepsitory;
import com.ralvalor.scservie_data.repository.v1.JsonConverterImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideJsonConverterRepositoryFactory implements Factory<IJsonConverterRepsitory> {
    private final RepositoryModule module;
    private final Provider<JsonConverterImp> jsonConverterImpProvider;

    public RepositoryModule_ProvideJsonConverterRepositoryFactory(RepositoryModule module,
            Provider<JsonConverterImp> jsonConverterImpProvider) {
        this.module = module;
        this.jsonConverterImpProvider = jsonConverterImpProvider;
    }

    @Override
    public IJsonConverterRepsitory get() {
        IJsonConverterRepsitory repsitory = module.provideJsonConverterRepository(jsonConverterImpProvider.get());
        if (repsitory == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repsitory;
    }

    public static Factory<IJsonConverterRepsitory> create(RepositoryModule module,
            Provider<JsonConverterImp> jsonConverterImpProvider) {
        // The static create() mirrors the constructor and lets component code obtain a Factory
        // typed by the interface without naming this concrete class.
        return new RepositoryModule_ProvideJsonConverterRepositoryFactory(module, jsonConverterImpProvider);
    }
}
