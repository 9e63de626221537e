/*
 * Produces the IBusinessEncDecRepsitory binding: get() asks businessEncDecImpProvider for a
 * BusinessEncDecImp, passes it through RepositoryModule.provideBusinessEncDecRepository and
 * returns the result after a null check. Nothing is cached in this class, so repeated get() calls
 * repeat both steps.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservie_data.repository.v1.BusinessEncDecImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideBusinessEncDecRepositoryFactory
        implements Factory<IBusinessEncDecRepsitory> {
    private final RepositoryModule module;
    private final Provider<BusinessEncDecImp> businessEncDecImpProvider;

    public RepositoryModule_ProvideBusinessEncDecRepositoryFactory(RepositoryModule module,
            Provider<BusinessEncDecImp> businessEncDecImpProvider) {
        this.module = module;
        this.businessEncDecImpProvider = businessEncDecImpProvider;
    }

    @Override
    public IBusinessEncDecRepsitory get() {
        IBusinessEncDecRepsitory repsitory = module.provideBusinessEncDecRepository(businessEncDecImpProvider.get());
        // Throwing here instead of returning null turns a missing repository into an immediate
        // NullPointerException at resolution time, rather than a later failure inside a caller.
        if (repsitory == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repsitory;
    }

    public static Factory<IBusinessEncDecRepsitory> create(RepositoryModule module,
            Provider<BusinessEncDecImp> businessEncDecImpProvider) {
        return new RepositoryModule_ProvideBusinessEncDecRepositoryFactory(module, businessEncDecImpProvider);
    }
}
