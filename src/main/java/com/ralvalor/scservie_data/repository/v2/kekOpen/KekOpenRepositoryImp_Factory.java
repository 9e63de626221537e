/*
 * A Dagger factory that builds a KekOpenRepositoryImp from seven providers. Each call to get pulls
 * one value from every provider and constructs a new repository, so whether those dependencies are
 * shared depends entirely on how the providers are scoped. The static create method is the entry
 * point that wraps the providers; the constructor only stores them.
 */
package com.ralvalor.scservie_data.repository.v2.kekOpen;

import android.content.Context;

import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetKekCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IGetKekDataStore;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KekOpenRepositoryImp_Factory implements Factory<KekOpenRepositoryImp> {
    private final Provider<IGetKekDataStore> getKekDataStoreProvider;

    private final Provider<IGetKekCloudStore> getKekCloudStoreProvider;

    /**
     * This feeds the repository's IKEKEncDecRepository parameter despite the shorter field name.
     */
    private final Provider<IKEKEncDecRepository> ikekEncRepositoryProvider;

    private final Provider<IKEKBackupRepository> kekBackupRepositoryProvider;

    private final Provider<IAppAuthCache> appAuthCacheProvider;

    private final Provider<SignatureImp> signatureImpProvider;

    /**
     * The repository constructor marks this parameter as the application-scoped Context, so this
     * provider must supply that binding.
     */
    private final Provider<Context> contextProvider;

    public KekOpenRepositoryImp_Factory(Provider<IGetKekDataStore> getKekDataStoreProvider,
            Provider<IGetKekCloudStore> getKekCloudStoreProvider,
            Provider<IKEKEncDecRepository> ikekEncRepositoryProvider,
            Provider<IKEKBackupRepository> kekBackupRepositoryProvider,
            Provider<IAppAuthCache> appAuthCacheProvider,
            Provider<SignatureImp> signatureImpProvider, Provider<Context> contextProvider) {
        this.getKekDataStoreProvider = getKekDataStoreProvider;
        this.getKekCloudStoreProvider = getKekCloudStoreProvider;
        this.ikekEncRepositoryProvider = ikekEncRepositoryProvider;
        this.kekBackupRepositoryProvider = kekBackupRepositoryProvider;
        this.appAuthCacheProvider = appAuthCacheProvider;
        this.signatureImpProvider = signatureImpProvider;
        this.contextProvider = contextProvider;
    }


    @Override
    public KekOpenRepositoryImp get() {
        // Arguments are passed in the repository constructor's exact order: data store, cloud
        // store, enc/dec repository, backup repository, auth cache, signature helper, context.
        // Reordering them would mismatch dependencies whenever two parameters accept the same
        // type.
        return new KekOpenRepositoryImp(getKekDataStoreProvider.get(),
                getKekCloudStoreProvider.get(),
                ikekEncRepositoryProvider.get(),
                kekBackupRepositoryProvider.get(),
                appAuthCacheProvider.get(),
                signatureImpProvider.get(),
                contextProvider.get());
    }

    /**
     * Returns the same object the constructor would, typed as the Factory interface.
     */
    public static Factory<KekOpenRepositoryImp> create(Provider<IGetKekDataStore> getKekDataStoreProvider,
            Provider<IGetKekCloudStore> getKekCloudStoreProvider,
            Provider<IKEKEncDecRepository> ikekEncRepositoryProvider,
            Provider<IKEKBackupRepository> kekBackupRepositoryProvider,
            Provider<IAppAuthCache> appAuthCacheProvider, Provider<SignatureImp> signatureImpProvider, Provider<Context> contextProvider) {
        return new KekOpenRepositoryImp_Factory(getKekDataStoreProvider, getKekCloudStoreProvider,
                ikekEncRepositoryProvider,
                kekBackupRepositoryProvider, appAuthCacheProvider, signatureImpProvider, contextProvider);
    }

}
