/*
 * Supplies ISyncKeyRepository to Dagger: syncKeyImpProvider yields a SyncKeyImp,
 * RepositoryModule.provideSyncKeyRepository returns it typed as the interface, and get() throws
 * NullPointerException rather than return null.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservie_data.repository.v1.SyncKeyImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSyncKeyRepositoryFactory implements Factory<ISyncKeyRepository> {
    private final RepositoryModule module;
    private final Provider<SyncKeyImp> syncKeyImpProvider;

    public RepositoryModule_ProvideSyncKeyRepositoryFactory(RepositoryModule module,
            Provider<SyncKeyImp> syncKeyImpProvider) {
        this.module = module;
        this.syncKeyImpProvider = syncKeyImpProvider;
    }

    @Override
    public ISyncKeyRepository get() {
        ISyncKeyRepository repository = module.provideSyncKeyRepository(syncKeyImpProvider.get());
        // The module method is a pass-through, so a null here traces back to syncKeyImpProvider,
        // not to the module.
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<ISyncKeyRepository> create(RepositoryModule module,
            Provider<SyncKeyImp> syncKeyImpProvider) {
        // create() adds no checks. Null arguments are accepted here and fail only on the first
        // get().
        return new RepositoryModule_ProvideSyncKeyRepositoryFactory(module, syncKeyImpProvider);
    }
}
