/*
 * Dagger Factory that builds GetKekRepositoryImp from eight Providers, one per constructor
 * argument. Each get() call asks every provider for its current value and constructs a fresh
 * repository, so any reuse or scoping depends on the providers themselves and not on this class.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;

import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetKekCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IGetKekDataStore;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetKekRepositoryImp_Factory implements Factory<GetKekRepositoryImp> {
    private final Provider<Context> contextProvider;
    private final Provider<IGetKekDataStore> getKekDataStoreProvider;
    private final Provider<IGetKekCloudStore> getKekCloudStoreProvider;
    private final Provider<IKEKEncDecRepository> ikekEncDecRepositoryProvider;
    private final Provider<IKEKBackupRepository> kekBackupRepositoryProvider;
    private final Provider<IAppAuthCache> appAuthCacheProvider;
    private final Provider<SignatureImp> signatureImpProvider;
    private final Provider<IConfigCache> configCacheProvider;

    public GetKekRepositoryImp_Factory(Provider<Context> contextProvider, Provider<IGetKekDataStore> getKekDataStoreProvider, Provider<IGetKekCloudStore> getKekCloudStoreProvider, Provider<IKEKEncDecRepository> ikekEncDecRepositoryProvider, Provider<IKEKBackupRepository> kekBackupRepositoryProvider, Provider<IAppAuthCache> appAuthCacheProvider, Provider<SignatureImp> signatureImpProvider, Provider<IConfigCache> configCacheProvider) {
        this.contextProvider = contextProvider;
        this.getKekDataStoreProvider = getKekDataStoreProvider;
        this.getKekCloudStoreProvider = getKekCloudStoreProvider;
        this.ikekEncDecRepositoryProvider = ikekEncDecRepositoryProvider;
        this.kekBackupRepositoryProvider = kekBackupRepositoryProvider;
        this.appAuthCacheProvider = appAuthCacheProvider;
        this.signatureImpProvider = signatureImpProvider;
        this.configCacheProvider = configCacheProvider;
    }

    @Override
    public GetKekRepositoryImp get() {
        // Providers are read once per call, in the constructor's parameter order: context, data
        // store, cloud store, enc/dec repository, backup repository, auth cache, SignatureImp and
        // config cache.
        return new GetKekRepositoryImp(contextProvider.get(), getKekDataStoreProvider.get(), getKekCloudStoreProvider.get(), ikekEncDecRepositoryProvider.get(), kekBackupRepositoryProvider.get(), appAuthCacheProvider.get(), signatureImpProvider.get(), configCacheProvider.get());
    }

    /**
     * Static creator that does the same as the constructor and returns the factory typed as
     * Factory<GetKekRepositoryImp>.
     */
    public static Factory<GetKekRepositoryImp> create(Provider<Context> contextProvider, Provider<IGetKekDataStore> getKekDataStoreProvider, Provider<IGetKekCloudStore> getKekCloudStoreProvider, Provider<IKEKEncDecRepository> ikekEncDecRepositoryProvider, Provider<IKEKBackupRepository> kekBackupRepositoryProvider, Provider<IAppAuthCache> appAuthCacheProvider, Provider<SignatureImp> signatureImpProvider, Provider<IConfigCache> configCacheProvider) {
        return new GetKekRepositoryImp_Factory(contextProvider, getKekDataStoreProvider, getKekCloudStoreProvider, ikekEncDecRepositoryProvider, kekBackupRepositoryProvider, appAuthCacheProvider, signatureImpProvider, configCacheProvider);
    }
}
