/*
 * Declares the application-wide Dagger graph for the v1 service layer. Ten modules supply JSON
 * handling, HTTP and HTTPS clients, the Retrofit converter and error handler, an event bus,
 * executors, caches, and the disk, memory and cloud data stores behind the domain repositories.
 * Each parameterless method is a provision method, and only bindings listed here are visible to
 * components that declare this one as a dependency, such as IActivityComponent and
 * IUseCaseComponent. Bindings of the same type are told apart by the ConnSecurity or Scoped
 * qualifiers.
 */
package com.ralvalor.scservice.di.component.v1;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.di.module.AssistModule;
import com.ralvalor.scservice.di.module.CacheModule;
import com.ralvalor.scservice.di.module.EventModule;
import com.ralvalor.scservice.di.module.ExecutorModule;
import com.ralvalor.scservice.di.module.HttpModule;
import com.ralvalor.scservice.di.module.HttpsModule;
import com.ralvalor.scservice.di.module.RepositoryModule;
import com.ralvalor.scservice.di.module.StoreModule;
import com.ralvalor.scservice.di.module.UtilModule;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IActivateSafeKey;
import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.ICertRepository;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.IGetStatusRepsitory;
import com.ralvalor.scservice_domain.repository.v1.IJsonConverterRepsitory;
import com.ralvalor.scservice_domain.repository.v1.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.di.annotation.ConnSecurity;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.eventbus.BusProvider;
import com.ralvalor.scservie_data.repository.v1.datasource.IMemoryDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICertCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICloudDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupCloudStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IDiskDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupDataStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;

import dagger.Component;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

/**
 * Singleton scope makes module bindings annotated Singleton be created once per component
 * instance, so such bindings stay single only while one built component is shared.
 */
@Singleton
@Component(
        modules = {
                ApplicationModule.class,
                AssistModule.class,
                CacheModule.class,
                StoreModule.class,
                EventModule.class,
                ExecutorModule.class,
                HttpModule.class,
                HttpsModule.class,
                RepositoryModule.class,
                UtilModule.class
        }
)
public interface IApplicationComponent {

    // Members-injection method: Dagger fills the Inject members declared on the Context type named
    // here, going by the static parameter type rather than the runtime subclass passed in.
    void inject(Context context);

    Gson gson();

    // The ConnSecurity qualifier is what lets two OkHttpClient bindings coexist; dropping it from
    // either method or from its module provider makes Dagger reject the graph as a duplicate
    // binding.
    @ConnSecurity("http")
    OkHttpClient okHttpClient();

    @ConnSecurity("https")
    OkHttpClient okHttpsClient();

    // The same qualifier scheme separates the http and https Retrofit OkClient wrappers.
    @ConnSecurity("http")
    OkClient okClient();

    @ConnSecurity("https")
    OkClient oksClient();

    // Converter and ErrorHandler are the Retrofit 1 hooks for converting request and response
    // bodies and for mapping failed calls to a Throwable; exposing them makes them injectable in
    // dependent components.
    Converter converter();

    ErrorHandler errorHandler();

    BusProvider busProvider();

    // Each repository is bound by one of the listed modules and re-exposed here so dependent
    // components can inject it; removing a method hides that binding from them even though the
    // module still provides it.
    ISignatureRepository signatureRepository();

    IVerifyRepository verifyRepository();

    ISafeCardRepository safeCardRepository();
    IActivateSafeKey activiateRepsitory();
    IGetStatusRepsitory getStatusRepsitory();
    IBusinessEncDecRepsitory businessEncDecRepsitory();
    IDataEncDecRepository dataEncDecRepository();
    IJsonConverterRepsitory jsonConverterRepsitory();
    ICertRepository certRepository();
    IWrapKeyRepository wrapKeyRepository();
    ISyncKeyRepository syncKeyRepository();
    IPartyGroupRepository partyGroupRepository();
    IPartyGroupKeyRepository partyGroupKeyRepository();
    ICellGroupRepository cellGroupRepository();
    IMetaDataRepository metaDataRepository();




    //=**************--ui提供的类---********************//
    IThreadExecutor threadExecutor();
    // Both executor abstractions are re-exposed for dependent components; their bindings come from
    // the listed modules.
    IPostExecutionThread postExecutionThread();



    //************************************//


    @Scoped("application")
    Context context();
    // Application caches; the Context above carries the application qualifier, which keeps it from
    // clashing with the activity-qualified Context in IActivityComponent.
    IAppAuthCache appAuthCache();
    IConfigCache configCache();
    //***********datasource-disk
    IMemoryDataStore memoryDataStore();
    // Disk stores are exposed alongside the memory store, so dependent components may inject a
    // data source directly as well as through its repository.
    IDiskDataStore diskDataStore();
    ISyncKeyDataStore syncKeyDataStore();
    IWrapKeyDataStore warpKeyDataStore();
    IPartyGroupDataStroe partyGroupDataStroe();
    ICellGroupDataStore cellGroupDataStore();
    IAccessTokenDataStore accessTokenDataStore();






    //******=============cloud---
    ICloudDataStore cloudDataStore();
    // Cloud stores per resource type next to the generic cloudDataStore(); like every provision
    // method, each needs exactly one matching binding in the listed modules.
    ICellGroupCloudStore cellGroupCloudStore();
    IPartyGroupCloudStroe partyGroupCloudStroe();
    ICertCloudStore certCloudStore();
    ISyncKeyCloudStore syncKeyCloudStore();
    IWarpKeyCloudStore warpKeyCloudDataStore();

}
