/*
 * Resolves ICellGroupRepository for Dagger by feeding a CellGroupImp from cellGroupImpProvider
 * into RepositoryModule.provideCellGroupRepository. The module instance must be non-null when
 * get() runs, because it is dereferenced directly.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservie_data.repository.v1.CellGroupImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCellGroupRepositoryFactory implements Factory<ICellGroupRepository> {
    private final RepositoryModule module;
    private final Provider<CellGroupImp> cellGroupImpProvider;

    public RepositoryModule_ProvideCellGroupRepositoryFactory(RepositoryModule module,
            Provider<CellGroupImp> cellGroupImpProvider) {
        this.module = module;
        this.cellGroupImpProvider = cellGroupImpProvider;
    }

    @Override
    public ICellGroupRepository get() {
        // The provider is queried before the module method runs, and any exception from building
        // CellGroupImp propagates out of get() unchanged.
        ICellGroupRepository repository = module.provideCellGroupRepository(cellGroupImpProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<ICellGroupRepository> create(RepositoryModule module,
            Provider<CellGroupImp> cellGroupImpProvider) {
        // create() and the constructor are equivalent, and both only store the two references.
        return new RepositoryModule_ProvideCellGroupRepositoryFactory(module, cellGroupImpProvider);
    }
}
