/*
 * Resolves ISignatureRepository by taking a SignatureImp from signatureImpProvider and passing it
 * through RepositoryModule.provideSignatureRepository; SignatureImp lives in the data layer's
 * utils package. The returned object is the same SignatureImp, and it is checked for null before
 * it reaches the caller.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservie_data.utils.SignatureImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSignatureRepositoryFactory implements Factory<ISignatureRepository> {
    private final RepositoryModule module;
    private final Provider<SignatureImp> signatureImpProvider;

    public RepositoryModule_ProvideSignatureRepositoryFactory(RepositoryModule module,
            Provider<SignatureImp> signatureImpProvider) {
        this.module = module;
        this.signatureImpProvider = signatureImpProvider;
    }

    @Override
    public ISignatureRepository get() {
        // Nothing is stored between calls, so a second get() asks the provider again and repeats
        // the module call.
        ISignatureRepository repository = module.provideSignatureRepository(signatureImpProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<ISignatureRepository> create(RepositoryModule module,
            Provider<SignatureImp> signatureImpProvider) {
        return new RepositoryModule_ProvideSignatureRepositoryFactory(module, signatureImpProvider);
    }
}
