/*
 * Hands Dagger an IGetStatusRepsitory built from a GetStatusImp: get() pulls the implementation,
 * lets RepositoryModule.provideGetStatusRepository pass it back as the interface, and throws
 * instead of returning null.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.repository.v1.IGetStatusRepsitory;
import com.ralvalor.scservie_data.repository.v1.GetStatusImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryModule_ProvideGetStatusRepositoryFactory implements Factory<IGetStatusRepsitory> {
    private final RepositoryModule module;
    private final Provider<GetStatusImp> getStatusImpProvider;

    public RepositoryModule_ProvideGetStatusRepositoryFactory(RepositoryModule module,
            Provider<GetStatusImp> getStatusImpProvider) {
        this.module = module;
        this.getStatusImpProvider = getStatusImpProvider;
    }

    @Override
    public IGetStatusRepsitory get() {
        // Each call goes through the module method. Changing provideGetStatusRepository to wrap or
        // replace the object would therefore affect every IGetStatusRepsitory resolved by this
        // factory.
        IGetStatusRepsitory repsitory = module.provideGetStatusRepository(getStatusImpProvider.get());
        if (repsitory == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repsitory;
    }

    public static Factory<IGetStatusRepsitory> create(RepositoryModule module,
            Provider<GetStatusImp> getStatusImpProvider) {
        return new RepositoryModule_ProvideGetStatusRepositoryFactory(module, getStatusImpProvider);
    }
}
