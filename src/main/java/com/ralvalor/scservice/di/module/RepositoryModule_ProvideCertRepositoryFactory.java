/*
 * Supplies ICertRepository by asking certRepositoryProvider for a CertRepositoryImp, passing it to
 * RepositoryModule.provideCertRepository and returning the non-null result. Scoping to one
 * instance is not done here: each get() repeats the lookup and the module call.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.ICertRepository;
import com.ralvalor.scservie_data.repository.v1.CertRepositoryImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCertRepositoryFactory implements Factory<ICertRepository> {
    private final RepositoryModule module;
    private final Provider<CertRepositoryImp> certRepositoryProvider;

    public RepositoryModule_ProvideCertRepositoryFactory(RepositoryModule module,
            Provider<CertRepositoryImp> certRepositoryProvider) {
        this.module = module;
        this.certRepositoryProvider = certRepositoryProvider;
    }

    @Override
    public ICertRepository get() {
        ICertRepository repository = module.provideCertRepository(certRepositoryProvider.get());
        // provideCertRepository returns its argument, so this branch fires only when the provider
        // yields null, and it raises NullPointerException with the fixed message.
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<ICertRepository> create(RepositoryModule module,
            Provider<CertRepositoryImp> certRepositoryProvider) {
        return new RepositoryModule_ProvideCertRepositoryFactory(module, certRepositoryProvider);
    }
}
