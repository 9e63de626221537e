/*
 * Provides IDataEncDecRepository to the component: the DataEncDecImp from dataEncDecImpProvider
 * goes through RepositoryModule.provideDataEncDecRepository and comes back unchanged after a null
 * check. Both dependencies are final and set once in the constructor, which create() calls.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservie_data.repository.v1.DataEncDecImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDataEncDecRepositoryFactory
        implements Factory<IDataEncDecRepository> {
    private final RepositoryModule module;
    private final Provider<DataEncDecImp> dataEncDecImpProvider;

    public RepositoryModule_ProvideDataEncDecRepositoryFactory(RepositoryModule module,
            Provider<DataEncDecImp> dataEncDecImpProvider) {
        this.module = module;
        this.dataEncDecImpProvider = dataEncDecImpProvider;
    }

    @Override
    public IDataEncDecRepository get() {
        // The provider is resolved inside get() rather than in the constructor, so building this
        // factory does not construct DataEncDecImp. That waits until the first request.
        IDataEncDecRepository repository = module.provideDataEncDecRepository(dataEncDecImpProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<IDataEncDecRepository> create(RepositoryModule module,
            Provider<DataEncDecImp> dataEncDecImpProvider) {
        return new RepositoryModule_ProvideDataEncDecRepositoryFactory(module, dataEncDecImpProvider);
    }
}
