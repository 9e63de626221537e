/*
 * Supplies IMetaDataRepository: get() asks metaDataImpProvider for a MetaDataImp, routes it
 * through RepositoryModule.provideMetaDataRepository and returns it once it is known not to be
 * null. No state changes after construction, so one factory can serve repeated requests.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.IMetaDataRepository;
import com.ralvalor.scservie_data.repository.v1.MetaDataImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideMetaDataRepositoryFactory implements Factory<IMetaDataRepository> {
    private final RepositoryModule module;
    private final Provider<MetaDataImp> metaDataImpProvider;

    public RepositoryModule_ProvideMetaDataRepositoryFactory(RepositoryModule module,
            Provider<MetaDataImp> metaDataImpProvider) {
        this.module = module;
        this.metaDataImpProvider = metaDataImpProvider;
    }

    @Override
    public IMetaDataRepository get() {
        // This class adds no caching. If metaDataImpProvider is scoped, repeated calls yield the
        // same object; if not, each call builds a new MetaDataImp.
        IMetaDataRepository repository = module.provideMetaDataRepository(metaDataImpProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<IMetaDataRepository> create(RepositoryModule module,
            Provider<MetaDataImp> metaDataImpProvider) {
        return new RepositoryModule_ProvideMetaDataRepositoryFactory(module, metaDataImpProvider);
    }
}
