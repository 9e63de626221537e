/*
 * Gives the component an ISafeCardRepository: a SafeCardImp from safeCardImpProvider is passed to
 * RepositoryModule.provideSafeCardRepository and returned as the interface, with null turned into
 * a NullPointerException.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.ISafeCardRepository;
import com.ralvalor.scservie_data.repository.v1.SafeCardImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSafeCardRepositoryFactory implements Factory<ISafeCardRepository> {
    private final RepositoryModule module;
    private final Provider<SafeCardImp> safeCardImpProvider;

    public RepositoryModule_ProvideSafeCardRepositoryFactory(RepositoryModule module,
            Provider<SafeCardImp> safeCardImpProvider) {
        this.module = module;
        this.safeCardImpProvider = safeCardImpProvider;
    }

    @Override
    public ISafeCardRepository get() {
        // The provider runs first, then the module method. An exception from either escapes get()
        // as is, and only a null result triggers the explicit throw below.
        ISafeCardRepository repository = module.provideSafeCardRepository(safeCardImpProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<ISafeCardRepository> create(RepositoryModule module,
            Provider<SafeCardImp> safeCardImpProvider) {
        return new RepositoryModule_ProvideSafeCardRepositoryFactory(module, safeCardImpProvider);
    }
}
