/*
 * A Dagger factory that creates an UploadCertInfoRepositoryImp from providers for the context,
 * config cache and cloud store. Each call to get builds a new repository from fresh provider
 * values, and the static create method wraps the three providers.
 */
package com.ralvalor.scservie_data.repository.v2.updateInfo;

import android.content.Context;

import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo.IUploadCertInfoCloudStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadCertInfoRepositoryImp_Factory implements Factory<UploadCertInfoRepositoryImp> {
    private final Provider<Context> contextProvider;
    private final Provider<IConfigCache> configCacheProvider;
    private final Provider<IUploadCertInfoCloudStore> uploadCertInfoCloudStoreProvider;

    public UploadCertInfoRepositoryImp_Factory(Provider<Context> contextProvider,
                                               Provider<IConfigCache> configCacheProvider,
                                               Provider<IUploadCertInfoCloudStore> uploadCertInfoCloudStoreProvider) {
        this.contextProvider = contextProvider;
        this.configCacheProvider = configCacheProvider;
        this.uploadCertInfoCloudStoreProvider = uploadCertInfoCloudStoreProvider;
    }

    @Override
    public UploadCertInfoRepositoryImp get() {
        // The context comes first, matching the repository constructor, where it is the
        // application-scoped parameter.
        return new UploadCertInfoRepositoryImp(contextProvider.get(),configCacheProvider.get(),uploadCertInfoCloudStoreProvider.get());
    }

    /**
     * Returns the factory through its Factory interface type; the constructor only stores the
     * providers and resolves nothing.
     */
    public static Factory<UploadCertInfoRepositoryImp> create(Provider<Context> contextProvider,
                                                              Provider<IConfigCache> configCacheProvider,
                                                              Provider<IUploadCertInfoCloudStore> uploadCertInfoCloudStoreProvider) {
        return new UploadCertInfoRepositoryImp_Factory(contextProvider,configCacheProvider,uploadCertInfoCloudStoreProvider);
    }

}
