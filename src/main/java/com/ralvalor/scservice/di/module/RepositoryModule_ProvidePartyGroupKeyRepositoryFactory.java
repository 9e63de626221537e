/*
 * Produces IPartyGroupKeyRepository for Dagger from a PartyGroupKeyImp, obtained through
 * partyGroupKeyImpProvider and returned by RepositoryModule.providePartyGroupKeyRepository. The
 * module call is the one place the binding can be altered, and the null check afterwards ensures
 * get() either returns an object or throws.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.IPartyGroupKeyRepository;
import com.ralvalor.scservie_data.repository.v1.PartyGroupKeyImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePartyGroupKeyRepositoryFactory
        implements Factory<IPartyGroupKeyRepository> {
    private final RepositoryModule module;
    private final Provider<PartyGroupKeyImp> partyGroupKeyImpProvider;

    public RepositoryModule_ProvidePartyGroupKeyRepositoryFactory(RepositoryModule module,
            Provider<PartyGroupKeyImp> partyGroupKeyImpProvider) {
        this.module = module;
        this.partyGroupKeyImpProvider = partyGroupKeyImpProvider;
    }

    @Override
    public IPartyGroupKeyRepository get() {
        IPartyGroupKeyRepository repository = module.providePartyGroupKeyRepository(partyGroupKeyImpProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<IPartyGroupKeyRepository> create(RepositoryModule module,
            Provider<PartyGroupKeyImp> partyGroupKeyImpProvider) {
        // Callers receive the Factory interface type, so the concrete class name matters only to
        // code that calls create() or the constructor directly.
        return new RepositoryModule_ProvidePartyGroupKeyRepositoryFactory(module, partyGroupKeyImpProvider);
    }
}
