/*
 * Dagger factory that holds one Provider per WrapKeyImp constructor dependency. Each get() builds
 * a new WrapKeyImp, pulling every dependency from its provider at that moment. The providers are
 * passed in the constructor's parameter order, so reordering the WrapKeyImp constructor means
 * changing them here too. create() is a static way to build the factory from the same six
 * providers.
 */
package com.ralvalor.scservie_data.repository.v1.datasource;

import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.utils.SignatureImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrapKeyImp_Factory implements Factory<WrapKeyImp> {
    private final Provider<IAppAuthCache> appAuthCacheProvider;

    private final Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider;

    private final Provider<IWarpKeyCloudStore> warpKeyCloudDataStoreProvider;

    private final Provider<IDataEncDecRepository> dataEncDecRepositoryProvider;

    private final Provider<SignatureImp> signatureImpProvider;

    private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

    /**
     * Only stores the providers; no dependency is resolved until get() is called.
     */
    public WrapKeyImp_Factory(
            Provider<IAppAuthCache> appAuthCacheProvider,
            Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
            Provider<IWarpKeyCloudStore> warpKeyCloudDataStoreProvider,
            Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
            Provider<SignatureImp> signatureImpProvider,
            Provider<ISyncKeyRepository> syncKeyRepositoryProvider) {
        this.appAuthCacheProvider = appAuthCacheProvider;
        this.wrapKeyDataStoreProvider = wrapKeyDataStoreProvider;
        this.warpKeyCloudDataStoreProvider = warpKeyCloudDataStoreProvider;
        this.dataEncDecRepositoryProvider = dataEncDecRepositoryProvider;
        this.signatureImpProvider = signatureImpProvider;
        this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    }

    /**
     * Each call asks all six providers again, so whether dependencies are shared depends on how
     * the providers are scoped.
     */
    @Override public WrapKeyImp get() {
        return new WrapKeyImp(
                appAuthCacheProvider.get(), wrapKeyDataStoreProvider.get(), warpKeyCloudDataStoreProvider.get(), dataEncDecRepositoryProvider.get(), signatureImpProvider.get(), syncKeyRepositoryProvider.get());
    }

    /**
     * Takes the same arguments in the same order as the constructor and passes them straight
     * through.
     */
    public static Factory<WrapKeyImp> create(
            Provider<IAppAuthCache> appAuthCacheProvider,
            Provider<IWrapKeyDataStore> wrapKeyDataStoreProvider,
            Provider<IWarpKeyCloudStore> warpKeyCloudDataStoreProvider,
            Provider<IDataEncDecRepository> dataEncDecRepositoryProvider,
            Provider<SignatureImp> signatureImpProvider,
            Provider<ISyncKeyRepository> syncKeyRepositoryProvider) {
        return new WrapKeyImp_Factory(
                appAuthCacheProvider,
                wrapKeyDataStoreProvider,
                warpKeyCloudDataStoreProvider,
                dataEncDecRepositoryProvider,
                signatureImpProvider,
                syncKeyRepositoryProvider);
    }
}
