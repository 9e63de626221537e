/*
 * Lets Dagger obtain an IActivateSafeKey by pulling an ActivateSafeKeyImp from its provider and
 * handing it to RepositoryModule.provideActivateSafeKeyRepository, which returns that same object.
 * The module and provider are fixed at construction, and create() is only a static shortcut to the
 * constructor.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.IActivateSafeKey;
import com.ralvalor.scservie_data.repository.v1.ActivateSafeKeyImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideActivateSafeKeyRepositoryFactory
        implements Factory<IActivateSafeKey> {
    private final RepositoryModule module;
    private final Provider<ActivateSafeKeyImp> activateSafeKeyImpProvider;

    public RepositoryModule_ProvideActivateSafeKeyRepositoryFactory(RepositoryModule module,
            Provider<ActivateSafeKeyImp> activateSafeKeyImpProvider) {
        this.module = module;
        this.activateSafeKeyImpProvider = activateSafeKeyImpProvider;
    }

    @Override
    public IActivateSafeKey get() {
        IActivateSafeKey key = module.provideActivateSafeKeyRepository(activateSafeKeyImpProvider.get());
        // The module method passes its argument through, so a null here means the implementation
        // provider itself yielded null. Failing fast stops a null from reaching injection sites.
        if (key == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return key;
    }

    public static Factory<IActivateSafeKey> create(RepositoryModule module,
            Provider<ActivateSafeKeyImp> activateSafeKeyImpProvider) {
        return new RepositoryModule_ProvideActivateSafeKeyRepositoryFactory(module, activateSafeKeyImpProvider);
    }
}
