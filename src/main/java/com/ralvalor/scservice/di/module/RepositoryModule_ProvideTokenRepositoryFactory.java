/*
 * Resolves IVerifyRepository by sending a VerifyImp from tokenImpProvider through
 * RepositoryModule.provideTokenRepository and returning it after a null check. Injection is keyed
 * by the IVerifyRepository type, so the names of this class, its field and the module method play
 * no part in matching.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservie_data.repository.v1.VerifyImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideTokenRepositoryFactory implements Factory<IVerifyRepository> {
    private final RepositoryModule module;
    private final Provider<VerifyImp> tokenImpProvider;

    public RepositoryModule_ProvideTokenRepositoryFactory(RepositoryModule module,
            Provider<VerifyImp> tokenImpProvider) {
        this.module = module;
        this.tokenImpProvider = tokenImpProvider;
    }

    @Override
    public IVerifyRepository get() {
        // Each get() repeats the provider lookup and the module call, and this factory keeps no
        // result.
        IVerifyRepository repository = module.provideTokenRepository(tokenImpProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<IVerifyRepository> create(RepositoryModule module,
            Provider<VerifyImp> tokenImpProvider) {
        return new RepositoryModule_ProvideTokenRepositoryFactory(module, tokenImpProvider);
    }
}
