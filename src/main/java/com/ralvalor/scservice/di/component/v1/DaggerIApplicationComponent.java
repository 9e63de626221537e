/*
 * Wires the application's object graph with Dagger. The builder collects ten module instances, and
 * the private constructor runs initialize once. Initialize creates a provider for every
 * dependency, passing providers assigned earlier in the same method as inputs wherever a
 * dependency needs them. Most providers are wrapped in ScopedProvider, so their object is built on
 * the first get() and reused for the life of this component; the rest are plain factories handed
 * on as inputs. The application context is the root: disk utilities, the auth cache, the HTTPS
 * REST stack and the key, signature, cell group, party group and metadata repositories all sit on
 * top of it, and the public accessors only call get() on a stored provider.
 */
package com.ralvalor.scservice.di.component.v1;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.di.module.ApplicationModule_ProvideApplicationContextFactory;
import com.ralvalor.scservice.di.module.AssistModule;
import com.ralvalor.scservice.di.module.AssistModule_ProvideErrorHandlerFactory;
import com.ralvalor.scservice.di.module.CacheModule;
import com.ralvalor.scservice.di.module.CacheModule_ProvideAppAuthCacheFactory;
import com.ralvalor.scservice.di.module.CacheModule_ProvideConfigCacheFactory;
import com.ralvalor.scservice.di.module.EventModule;
import com.ralvalor.scservice.di.module.EventModule_ProviderEventBusFactory;
import com.ralvalor.scservice.di.module.ExecutorModule;
import com.ralvalor.scservice.di.module.ExecutorModule_ProvidePostExecutionThreadFactory;
import com.ralvalor.scservice.di.module.ExecutorModule_ProvideThreadExecutorFactory;
import com.ralvalor.scservice.di.module.HttpModule;
import com.ralvalor.scservice.di.module.HttpModule_ProvideOkClientFactory;
import com.ralvalor.scservice.di.module.HttpModule_ProvideOkHttpClientFactory;
import com.ralvalor.scservice.di.module.HttpsModule;
import com.ralvalor.scservice.di.module.HttpsModule_ProvideOkHttpsClientFactory;
import com.ralvalor.scservice.di.module.HttpsModule_ProvideOksClientFactory;
import com.ralvalor.scservice.di.module.RepositoryModule;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideActivateSafeKeyRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideBusinessEncDecRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideCellGroupRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideCertRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideDataEncDecRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideGetStatusRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideJsonConverterRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideMetaDataRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvidePartyGroupKeyRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideSafeCardRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideSignatureRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideSyncKeyRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideTokenRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProvideWrapKeyRepositoryFactory;
import com.ralvalor.scservice.di.module.RepositoryModule_ProviderPartyGroupRepositoryFactory;
import com.ralvalor.scservice.di.module.StoreModule;
import com.ralvalor.scservice.di.module.StoreModule_ProvideAccessTokenDataStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideCellGroupCloudStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideCellGroupDataStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideCertCloudStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideCertDataStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideCloudDataStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideDartyGroupDataStroeFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideDartyGroupKeyDataStroeFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideDiskDataStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideIWarpKeyCloudDataStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideMemoryDataStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideMetaDataClodStroeFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvidePartyGroupCloudStroeFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvidePartyGroupKeyCloudStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideSyncKeyCloudStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideSyncKeyDataStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideSyncPubKeyDataStoreFactory;
import com.ralvalor.scservice.di.module.StoreModule_ProvideWarpKeyDataStoreFactory;
import com.ralvalor.scservice.di.module.UtilModule;
import com.ralvalor.scservice.di.module.UtilModule_ProvideConverterFactory;
import com.ralvalor.scservice.di.module.UtilModule_ProvideGsonFactory;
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
import com.ralvalor.scservie_data.cache.AppAuthCacheImp;
import com.ralvalor.scservie_data.cache.AppAuthCacheImp_Factory;
import com.ralvalor.scservie_data.cache.ConfigCacheImp;
import com.ralvalor.scservie_data.cache.ConfigCacheImp_Factory;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.ecrypt.DataHandle;
import com.ralvalor.scservie_data.ecrypt.DataHandle_Factory;
import com.ralvalor.scservie_data.eventbus.BusProvider;
import com.ralvalor.scservie_data.executor.ThreadExecutorImp_Factory;
import com.ralvalor.scservie_data.executor.UIThreadImp_Factory;
import com.ralvalor.scservie_data.net.ApiFactory;
import com.ralvalor.scservie_data.net.ApiFactory_Factory;
import com.ralvalor.scservie_data.net.ErrorHandlerImp;
import com.ralvalor.scservie_data.net.ErrorHandlerImp_Factory;
import com.ralvalor.scservie_data.net.FastJsonConverter_Factory;
import com.ralvalor.scservie_data.net.OkHttpsClient;
import com.ralvalor.scservie_data.net.OkHttpsClient_Factory;
import com.ralvalor.scservie_data.net.RestsAdapterBuilder;
import com.ralvalor.scservie_data.net.RestsAdapterBuilder_Factory;
import com.ralvalor.scservie_data.persistent.DbUtil;
import com.ralvalor.scservie_data.persistent.DbUtil_Factory;
import com.ralvalor.scservie_data.persistent.PreferencesUtil;
import com.ralvalor.scservie_data.persistent.PreferencesUtil_Factory;
import com.ralvalor.scservie_data.persistent.PropertyUtil;
import com.ralvalor.scservie_data.persistent.PropertyUtil_Factory;
import com.ralvalor.scservie_data.repository.v1.ActivateSafeKeyImp;
import com.ralvalor.scservie_data.repository.v1.ActivateSafeKeyImp_Factory;
import com.ralvalor.scservie_data.repository.v1.BusinessEncDecImp;
import com.ralvalor.scservie_data.repository.v1.BusinessEncDecImp_Factory;
import com.ralvalor.scservie_data.repository.v1.CellGroupImp;
import com.ralvalor.scservie_data.repository.v1.CellGroupImp_Factory;
import com.ralvalor.scservie_data.repository.v1.CertRepositoryImp;
import com.ralvalor.scservie_data.repository.v1.CertRepositoryImp_Factory;
import com.ralvalor.scservie_data.repository.v1.DataEncDecImp;
import com.ralvalor.scservie_data.repository.v1.DataEncDecImp_Factory;
import com.ralvalor.scservie_data.repository.v1.GetStatusImp;
import com.ralvalor.scservie_data.repository.v1.GetStatusImp_Factory;
import com.ralvalor.scservie_data.repository.v1.JsonConverterImp_Factory;
import com.ralvalor.scservie_data.repository.v1.MetaDataImp;
import com.ralvalor.scservie_data.repository.v1.MetaDataImp_Factory;
import com.ralvalor.scservie_data.repository.v1.PartyGroupImp;
import com.ralvalor.scservie_data.repository.v1.PartyGroupImp_Factory;
import com.ralvalor.scservie_data.repository.v1.PartyGroupKeyImp_Factory;
import com.ralvalor.scservie_data.repository.v1.SafeCardImp;
import com.ralvalor.scservie_data.repository.v1.SafeCardImp_Factory;
import com.ralvalor.scservie_data.repository.v1.SyncKeyImp;
import com.ralvalor.scservie_data.repository.v1.SyncKeyImp_Factory;
import com.ralvalor.scservie_data.repository.v1.VerifyImp;
import com.ralvalor.scservie_data.repository.v1.VerifyImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.IMemoryDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.MemoryDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.WrapKeyImp;
import com.ralvalor.scservie_data.repository.v1.datasource.WrapKeyImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.CellGroupCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.CellGroupCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.CertCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.CertCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.CloudDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.CloudDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICertCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICloudDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IMetaDataCloudStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupCloudStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ISyncKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.MetaDataCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.MetaDataCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.PartyGroupCloudStroeImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.PartyGroupCloudStroeImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.PartyGroupKeyCloudImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.PartyGroupKeyCloudImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.SyncKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.SyncKeyCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.WarpKeyCloudStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.WarpKeyCloudStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.AccessTokenDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.AccessTokenDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CellGroupDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CellGroupDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CertDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.CertDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.DiskDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.DiskDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICertDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IDiskDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupDataStroe;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ISyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.PartyGroupDataStroeImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.PartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.PartyGroupKeyDataStore_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncKeyDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncKeyDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncPubKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.SyncPubKeyDataStore_Factory;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.WrapKeyDataStoreImp;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.WrapKeyDataStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ChallengeStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.ChallengeStoreImp_Factory;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.TicketStoreImp;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.TicketStoreImp_Factory;
import com.ralvalor.scservie_data.utils.SignatureImp;
import com.ralvalor.scservie_data.utils.SignatureImp_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

/**
 * Implements IApplicationComponent by handing out objects from the providers wired in initialize.
 * Instances can come only from builder().build(), because the constructor is private.
 */
public final class DaggerIApplicationComponent implements IApplicationComponent {
  /**
   * Root of the graph: every context-taking factory in initialize receives this provider, and
   * context() returns its value.
   */
  private Provider<Context> provideApplicationContextProvider;
  private Provider<IPostExecutionThread> providePostExecutionThreadProvider;
  private Provider<IThreadExecutor> provideThreadExecutorProvider;
  /**
   * HTTPS-side client from HttpsModule, built from an OkHttpsClient. It feeds
   * provideOksClientProvider, and through it the REST adapter, ApiFactory and every cloud store.
   * okHttpsClient() exposes it.
   */
  private Provider<OkHttpClient> provideOkHttpsClientProvider;
  private Provider<Gson> provideGsonProvider;
  /**
   * Unscoped, so nothing in this class caches the RestsAdapterBuilder. ApiFactory_Factory is its
   * only consumer here.
   */
  private Provider<RestsAdapterBuilder> restsAdapterBuilderProvider;
  private Provider<IPartyGroupKeyRepository> providePartyGroupKeyRepositoryProvider;
  private Provider<ErrorHandler> provideErrorHandlerProvider;
  /**
   * Plain HTTP client from HttpModule. Only provideOkClientProvider and okHttpClient() read it.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Converter> provideConverterProvider;
  private Provider<OkHttpsClient> okHttpsClientProvider;
  private Provider<IConfigCache> provideConfigCacheProvider;
  /**
   * Passed to more than twenty of the factories in initialize. Because this binding is scoped,
   * they all share one auth cache instance.
   */
  private Provider<IAppAuthCache> provideAppAuthCacheProvider;
  private Provider<ApiFactory> apiFactoryProvider;
  /**
   * Unscoped. ConfigCacheImp and DiskDataStoreImp both take this factory, so they need not receive
   * the same PropertyUtil object.
   */
  private Provider<PropertyUtil> propertyUtilProvider;
  private Provider<IDiskDataStore> provideDiskDataStoreProvider;
  private Provider<BusProvider> providerEventBusProvider;
  private Provider<IMemoryDataStore> provideMemoryDataStoreProvider;
  private Provider<OkClient> provideOkClientProvider;
  /**
   * Unscoped and built from the context. The ticket, challenge, disk, sync key, wrap key, cell
   * group, access token, cert, sync public key and party group key stores each take it.
   */
  private Provider<DbUtil> dbUtilProvider;
  private Provider<CellGroupDataStoreImp> cellGroupDataStoreImpProvider;
  private Provider<ICellGroupDataStore> provideCellGroupDataStoreProvider;
  private Provider<PartyGroupKeyDataStore> partyGroupKeyDataStoreProvider;
  private Provider<IPartyGroupKeyDataStore> provideDartyGroupKeyDataStroeProvider;
  private Provider<CertCloudStoreImp> certCloudStoreImpProvider;
  private Provider<ICertCloudStore> provideCertCloudStoreProvider;
  private Provider<IAccessTokenDataStore> provideAccessTokenDataStoreProvider;
  /**
   * Scoped directly on its factory, so DataEncDecImp and BusinessEncDecImp share one DataHandle.
   */
  private Provider<DataHandle> dataHandleProvider;
  private Provider<DataEncDecImp> dataEncDecImpProvider;
  private Provider<IDataEncDecRepository> provideDataEncDecRepositoryProvider;
  private Provider<ISyncKeyCloudStore> provideSyncKeyCloudStoreProvider;
  private Provider<CertRepositoryImp> certRepositoryImpProvider;
  private Provider<ICertRepository> provideCertRepositoryProvider;
  private Provider<ISyncPubKeyDataStore> provideSyncPubKeyDataStoreProvider;
  /**
   * Unscoped SignatureImp factory. WrapKeyImp, CellGroupImp and PartyGroupImp take it directly,
   * while signatureRepository(), SyncKeyImp, BusinessEncDecImp and MetaDataImp go through the
   * scoped provideSignatureRepositoryProvider instead.
   */
  private Provider<SignatureImp> signatureImpProvider;
  private Provider<ISignatureRepository> provideSignatureRepositoryProvider;
  private Provider<SyncKeyImp> syncKeyImpProvider;
  private Provider<ISyncKeyRepository> provideSyncKeyRepositoryProvider;
  private Provider<IPartyGroupCloudStroe> providePartyGroupCloudStroeProvider;
  private Provider<IPartyGroupKeyCloudStore> providePartyGroupKeyCloudStoreProvider;
  private Provider<ICellGroupCloudStore> provideCellGroupCloudStoreProvider;
  private Provider<WrapKeyImp> wrapKeyImpProvider;
  private Provider<IWrapKeyRepository> provideWrapKeyRepositoryProvider;
  private Provider<IWrapKeyDataStore> provideWarpKeyDataStoreProvider;
  private Provider<IWarpKeyCloudStore> provideIWarpKeyCloudDataStoreProvider;
  private Provider<CellGroupImp> cellGroupImpProvider;
  private Provider<ICellGroupRepository> provideCellGroupRepositoryProvider;
  private Provider<VerifyImp> verifyImpProvider;
  /**
   * Holds the IVerifyRepository binding built from VerifyImp. verifyRepository() reads it, and
   * PartyGroupImp depends on it.
   */
  private Provider<IVerifyRepository> provideTokenRepositoryProvider;
  private Provider<CloudDataStoreImp> cloudDataStoreImpProvider;
  private Provider<ICloudDataStore> provideCloudDataStoreProvider;
  private Provider<IPartyGroupDataStroe> provideDartyGroupDataStroeProvider;
  private Provider<ISyncKeyDataStore> provideSyncKeyDataStoreProvider;
  private Provider<ISafeCardRepository> provideSafeCardRepositoryProvider;
  private Provider<PartyGroupImp> partyGroupImpProvider;
  private Provider<IPartyGroupRepository> providerPartyGroupRepositoryProvider;
  private Provider<DiskDataStoreImp> diskDataStoreImpProvider;
  private Provider<BusinessEncDecImp> businessEncDecImpProvider;
  private Provider<IBusinessEncDecRepsitory> provideBusinessEncDecRepositoryProvider;
  private Provider<IJsonConverterRepsitory> provideJsonConverterRepositoryProvider;
  private Provider<ActivateSafeKeyImp> activateSafeKeyImpProvider;
  private Provider<IActivateSafeKey> provideActivateSafeKeyRepositoryProvider;
  private Provider<GetStatusImp> getStatusImpProvider;
  private Provider<IGetStatusRepsitory> provideGetStatusRepositoryProvider;
  private Provider<IMetaDataCloudStroe> provideMetaDataClodStroeProvider;
  private Provider<MetaDataImp> metaDataImpProvider;
  private Provider<IMetaDataRepository> provideMetaDataRepositoryProvider;
  private Provider<PartyGroupCloudStroeImp> partyGroupCloudStroeImpProvider;
  private Provider<PartyGroupKeyCloudImp> partyGroupKeyCloudImpProvider;
  private Provider<SafeCardImp> safeCardImpProvider;
  private Provider<AccessTokenDataStoreImp> accessTokenDataStoreImpProvider;
  private Provider<AppAuthCacheImp> appAuthCacheImpProvider;
  private Provider<CellGroupCloudStoreImp> cellGroupCloudStoreImpProvider;
  private Provider<CertDataStoreImp> certDataStoreImpProvider;
  private Provider<ICertDataStore> provideCertDataStoreProvider;
  private Provider<ChallengeStoreImp> challengeStoreImpProvider;
  private Provider<ConfigCacheImp> configCacheImpProvider;
  private Provider<ErrorHandlerImp> errorHandlerImpProvider;
  private Provider<MetaDataCloudStoreImp> metaDataCloudStoreImpProvider;
  private Provider<PreferencesUtil> preferencesUtilProvider;
  /**
   * HTTPS OkClient that wraps the client from provideOkHttpsClientProvider. RestsAdapterBuilder
   * takes it as the Retrofit client for REST calls.
   */
  private Provider<OkClient> provideOksClientProvider;
  private Provider<SyncKeyCloudStoreImp> syncKeyCloudStoreImpProvider;
  private Provider<SyncKeyDataStoreImp> syncKeyDataStoreImpProvider;
  private Provider<SyncPubKeyDataStore> syncPubKeyDataStoreProvider;
  private Provider<TicketStoreImp> ticketStoreImpProvider;
  private Provider<WarpKeyCloudStoreImp> warpKeyCloudStoreImpProvider;
  private Provider<WrapKeyDataStoreImp> wrapKeyDataStoreImpProvider;

  /**
   * build() has already filled every module field before calling this, so initialize never reads a
   * null module from the builder.
   */
  private DaggerIApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder. Only applicationModule has to be set before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Each factory receives the current value of the fields passed to it,
   * so a provider must be assigned before any later line hands it on; moving a line above the one
   * that assigns its input would give that factory null. For example, syncKeyDataStoreImpProvider
   * needs provideSyncKeyCloudStoreProvider, which is assigned just before it. Nothing is
   * constructed here: objects are built on the first get().
   */
  private void initialize(final Builder builder) {
    // The context is scoped, so every context-taking factory below gets the same object from
    // ApplicationModule.
    this.provideApplicationContextProvider = ScopedProvider.create(ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    this.propertyUtilProvider = PropertyUtil_Factory.create(provideApplicationContextProvider);
    this.configCacheImpProvider = ConfigCacheImp_Factory.create(propertyUtilProvider);
    // ConfigCacheImp's factory is unscoped, but the CacheModule binding over it is scoped.
    // configCache() and ApiFactory therefore share one IConfigCache.
    this.provideConfigCacheProvider = ScopedProvider.create(CacheModule_ProvideConfigCacheFactory.create(builder.cacheModule, configCacheImpProvider));
    this.dbUtilProvider = DbUtil_Factory.create(provideApplicationContextProvider);
    this.ticketStoreImpProvider = TicketStoreImp_Factory.create(dbUtilProvider);
    this.challengeStoreImpProvider = ChallengeStoreImp_Factory.create(dbUtilProvider);
    // The auth cache implementation is built from the ticket and challenge stores, both of which
    // sit on DbUtil. Those two providers must be assigned before this line.
    this.appAuthCacheImpProvider = AppAuthCacheImp_Factory.create(ticketStoreImpProvider, challengeStoreImpProvider);
    // Created this early because the disk store, ApiFactory and many later stores take this scoped
    // binding.
    this.provideAppAuthCacheProvider = ScopedProvider.create(CacheModule_ProvideAppAuthCacheFactory.create(builder.cacheModule, appAuthCacheImpProvider));
    this.preferencesUtilProvider = PreferencesUtil_Factory.create(provideApplicationContextProvider);
    // The disk store combines the database, preferences, properties and auth cache. Scoping on the
    // next line makes it one instance for both diskDataStore() and VerifyImp.
    this.diskDataStoreImpProvider = DiskDataStoreImp_Factory.create(dbUtilProvider, preferencesUtilProvider, propertyUtilProvider, provideAppAuthCacheProvider);
    this.provideDiskDataStoreProvider = ScopedProvider.create(StoreModule_ProvideDiskDataStoreFactory.create(builder.storeModule, diskDataStoreImpProvider));
    // The memory store's factory takes no inputs. Scoping keeps one instance for both
    // memoryDataStore() and VerifyImp.
    this.provideMemoryDataStoreProvider = ScopedProvider.create(StoreModule_ProvideMemoryDataStoreFactory.create(builder.storeModule, MemoryDataStoreImp_Factory.create()));
    // The converter comes from UtilModule over FastJsonConverter's factory and later feeds
    // RestsAdapterBuilder. Gson on the next line feeds ErrorHandlerImp.
    this.provideConverterProvider = ScopedProvider.create(UtilModule_ProvideConverterFactory.create(builder.utilModule, FastJsonConverter_Factory.create()));
    this.provideGsonProvider = ScopedProvider.create(UtilModule_ProvideGsonFactory.create(builder.utilModule));
    // ErrorHandlerImp is scoped on its own and again through AssistModule's binding on the next
    // line. Each of the two providers caches its own result after the first get().
    this.errorHandlerImpProvider = ScopedProvider.create(ErrorHandlerImp_Factory.create(provideGsonProvider));
    this.provideErrorHandlerProvider = ScopedProvider.create(AssistModule_ProvideErrorHandlerFactory.create(builder.assistModule, errorHandlerImpProvider));
    // The members injector is a no-op, so no fields are injected after construction; the context
    // provider is this factory's only real input.
    this.okHttpsClientProvider = OkHttpsClient_Factory.create(MembersInjectors.<OkHttpsClient>noOp(), provideApplicationContextProvider);
    this.provideOkHttpsClientProvider = ScopedProvider.create(HttpsModule_ProvideOkHttpsClientFactory.create(builder.httpsModule, okHttpsClientProvider));
    // The REST-side OkClient wraps the scoped HTTPS client from the line above, so that client
    // provider must be assigned first.
    this.provideOksClientProvider = ScopedProvider.create(HttpsModule_ProvideOksClientFactory.create(builder.httpsModule, provideOkHttpsClientProvider));
    // RestsAdapterBuilder joins the converter, the error handler and the HTTPS OkClient. It is
    // unscoped and reaches the cloud stores only through ApiFactory.
    this.restsAdapterBuilderProvider = RestsAdapterBuilder_Factory.create(MembersInjectors.<RestsAdapterBuilder>noOp(), provideConverterProvider, provideErrorHandlerProvider, provideOksClientProvider);
    // ApiFactory adds the auth and config caches to the adapter builder. Every cloud store created
    // below takes this unscoped factory.
    this.apiFactoryProvider = ApiFactory_Factory.create(restsAdapterBuilderProvider, provideAppAuthCacheProvider, provideConfigCacheProvider);
    this.syncKeyCloudStoreImpProvider = SyncKeyCloudStoreImp_Factory.create(provideAppAuthCacheProvider, apiFactoryProvider);
    this.provideSyncKeyCloudStoreProvider = ScopedProvider.create(StoreModule_ProvideSyncKeyCloudStoreFactory.create(builder.storeModule, syncKeyCloudStoreImpProvider));
    // The sync key disk store takes the scoped sync key cloud store as well as the auth cache and
    // DbUtil, so it has to follow the two lines before it.
    this.syncKeyDataStoreImpProvider = SyncKeyDataStoreImp_Factory.create(provideAppAuthCacheProvider, dbUtilProvider, provideSyncKeyCloudStoreProvider);
    this.provideSyncKeyDataStoreProvider = ScopedProvider.create(StoreModule_ProvideSyncKeyDataStoreFactory.create(builder.storeModule, syncKeyDataStoreImpProvider));
    this.wrapKeyDataStoreImpProvider = WrapKeyDataStoreImp_Factory.create(dbUtilProvider, provideAppAuthCacheProvider);
    this.provideWarpKeyDataStoreProvider = ScopedProvider.create(StoreModule_ProvideWarpKeyDataStoreFactory.create(builder.storeModule, wrapKeyDataStoreImpProvider));
    // The cell group, wrap key and access token disk stores all follow the same pattern: an
    // unscoped implementation over DbUtil and the auth cache, then a scoped StoreModule binding.
    this.cellGroupDataStoreImpProvider = CellGroupDataStoreImp_Factory.create(provideAppAuthCacheProvider, dbUtilProvider);
    this.provideCellGroupDataStoreProvider = ScopedProvider.create(StoreModule_ProvideCellGroupDataStoreFactory.create(builder.storeModule, cellGroupDataStoreImpProvider));
    // The party group data store's factory takes no inputs; only the StoreModule binding over it
    // is scoped.
    this.provideDartyGroupDataStroeProvider = ScopedProvider.create(StoreModule_ProvideDartyGroupDataStroeFactory.create(builder.storeModule, PartyGroupDataStroeImp_Factory.create()));
    this.accessTokenDataStoreImpProvider = AccessTokenDataStoreImp_Factory.create(dbUtilProvider, provideAppAuthCacheProvider);
    this.provideAccessTokenDataStoreProvider = ScopedProvider.create(StoreModule_ProvideAccessTokenDataStoreFactory.create(builder.storeModule, accessTokenDataStoreImpProvider));
    this.certCloudStoreImpProvider = CertCloudStoreImp_Factory.create(apiFactoryProvider, provideAppAuthCacheProvider);
    this.provideCertCloudStoreProvider = ScopedProvider.create(StoreModule_ProvideCertCloudStoreFactory.create(builder.storeModule, certCloudStoreImpProvider));
    this.certDataStoreImpProvider = CertDataStoreImp_Factory.create(provideAppAuthCacheProvider, dbUtilProvider);
    this.provideCertDataStoreProvider = ScopedProvider.create(StoreModule_ProvideCertDataStoreFactory.create(builder.storeModule, certDataStoreImpProvider));
    // The cert repository is built from the auth cache plus both cert stores, cloud and disk,
    // which is why both store bindings are assigned first.
    this.certRepositoryImpProvider = CertRepositoryImp_Factory.create(provideAppAuthCacheProvider, provideCertCloudStoreProvider, provideCertDataStoreProvider);
    this.provideCertRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideCertRepositoryFactory.create(builder.repositoryModule, certRepositoryImpProvider));
    this.cloudDataStoreImpProvider = CloudDataStoreImp_Factory.create(apiFactoryProvider, provideAppAuthCacheProvider);
    // This general cloud store is consumed in this class by VerifyImp and by cloudDataStore().
    this.provideCloudDataStoreProvider = ScopedProvider.create(StoreModule_ProvideCloudDataStoreFactory.create(builder.storeModule, cloudDataStoreImpProvider));
    this.cellGroupCloudStoreImpProvider = CellGroupCloudStoreImp_Factory.create(apiFactoryProvider, provideAppAuthCacheProvider);
    this.provideCellGroupCloudStoreProvider = ScopedProvider.create(StoreModule_ProvideCellGroupCloudStoreFactory.create(builder.storeModule, cellGroupCloudStoreImpProvider));
    this.partyGroupCloudStroeImpProvider = PartyGroupCloudStroeImp_Factory.create(apiFactoryProvider, provideAppAuthCacheProvider);
    this.providePartyGroupCloudStroeProvider = ScopedProvider.create(StoreModule_ProvidePartyGroupCloudStroeFactory.create(builder.storeModule, partyGroupCloudStroeImpProvider));
    this.warpKeyCloudStoreImpProvider = WarpKeyCloudStoreImp_Factory.create(provideAppAuthCacheProvider, apiFactoryProvider);
    // The warp key cloud store is needed later by WrapKeyImp, PartyGroupImp and BusinessEncDecImp.
    this.provideIWarpKeyCloudDataStoreProvider = ScopedProvider.create(StoreModule_ProvideIWarpKeyCloudDataStoreFactory.create(builder.storeModule, warpKeyCloudStoreImpProvider));
    // The event bus and the two executors depend only on their own modules and on factories
    // without inputs, so their position here is free.
    this.providerEventBusProvider = ScopedProvider.create(EventModule_ProviderEventBusFactory.create(builder.eventModule));
    this.provideThreadExecutorProvider = ScopedProvider.create(ExecutorModule_ProvideThreadExecutorFactory.create(builder.executorModule, ThreadExecutorImp_Factory.create()));
    this.providePostExecutionThreadProvider = ScopedProvider.create(ExecutorModule_ProvidePostExecutionThreadFactory.create(builder.executorModule, UIThreadImp_Factory.create()));
    // Plain HTTP client and OkClient from HttpModule, kept apart from the HTTPS pair above. The
    // OkClient wraps this client, so the client provider is assigned first.
    this.provideOkHttpClientProvider = ScopedProvider.create(HttpModule_ProvideOkHttpClientFactory.create(builder.httpModule));
    this.provideOkClientProvider = ScopedProvider.create(HttpModule_ProvideOkClientFactory.create(builder.httpModule, provideOkHttpClientProvider));
    // DataHandle is scoped on its own factory with no module binding, so the encryption layers
    // share one instance.
    this.dataHandleProvider = ScopedProvider.create(DataHandle_Factory.create(provideApplicationContextProvider));
    this.dataEncDecImpProvider = DataEncDecImp_Factory.create(provideApplicationContextProvider, dataHandleProvider);
    // The data encryption repository is consumed by SignatureImp, SyncKeyImp, WrapKeyImp,
    // CellGroupImp, PartyGroupImp and BusinessEncDecImp.
    this.provideDataEncDecRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideDataEncDecRepositoryFactory.create(builder.repositoryModule, dataEncDecImpProvider));
    this.syncPubKeyDataStoreProvider = SyncPubKeyDataStore_Factory.create(provideAppAuthCacheProvider, dbUtilProvider);
    this.provideSyncPubKeyDataStoreProvider = ScopedProvider.create(StoreModule_ProvideSyncPubKeyDataStoreFactory.create(builder.storeModule, syncPubKeyDataStoreProvider));
    // SignatureImp takes six providers, among them the cert repository and three sync key stores
    // (disk, cloud and public key), all assigned above.
    this.signatureImpProvider = SignatureImp_Factory.create(provideAppAuthCacheProvider, provideDataEncDecRepositoryProvider, provideSyncKeyDataStoreProvider, provideCertRepositoryProvider, provideSyncKeyCloudStoreProvider, provideSyncPubKeyDataStoreProvider);
    // The party group key store mixes DbUtil, the access token store, the cell group cloud store
    // and the raw context, so all four must already exist.
    this.partyGroupKeyDataStoreProvider = PartyGroupKeyDataStore_Factory.create(provideAppAuthCacheProvider, dbUtilProvider, provideAccessTokenDataStoreProvider, provideCellGroupCloudStoreProvider, provideApplicationContextProvider);
    this.provideDartyGroupKeyDataStroeProvider = ScopedProvider.create(StoreModule_ProvideDartyGroupKeyDataStroeFactory.create(builder.storeModule, partyGroupKeyDataStoreProvider));
    // The scoped signature repository wraps the same unscoped SignatureImp factory that several
    // implementations below use directly.
    this.provideSignatureRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideSignatureRepositoryFactory.create(builder.repositoryModule, signatureImpProvider));
    // SyncKeyImp takes nine providers, including the signature repository assigned just above, so
    // it must come after that line.
    this.syncKeyImpProvider = SyncKeyImp_Factory.create(provideDataEncDecRepositoryProvider, provideAppAuthCacheProvider, provideSyncKeyDataStoreProvider, provideSyncKeyCloudStoreProvider, provideSyncPubKeyDataStoreProvider, provideCertRepositoryProvider, provideAccessTokenDataStoreProvider, provideCellGroupCloudStoreProvider, provideSignatureRepositoryProvider);
    this.provideSyncKeyRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideSyncKeyRepositoryFactory.create(builder.repositoryModule, syncKeyImpProvider));
    // WrapKeyImp depends on the sync key repository. The repositories must keep this order, each
    // using the one before it: sync key, then wrap key, then cell group, then verify, then party
    // group.
    this.wrapKeyImpProvider = WrapKeyImp_Factory.create(provideAppAuthCacheProvider, provideWarpKeyDataStoreProvider, provideIWarpKeyCloudDataStoreProvider, provideDataEncDecRepositoryProvider, signatureImpProvider, provideSyncKeyRepositoryProvider);
    this.provideWrapKeyRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideWrapKeyRepositoryFactory.create(builder.repositoryModule, wrapKeyImpProvider));
    // CellGroupImp takes twelve providers, including both the wrap key and sync key repositories
    // and the party group key store.
    this.cellGroupImpProvider = CellGroupImp_Factory.create(provideCellGroupCloudStoreProvider, signatureImpProvider, provideSyncKeyDataStoreProvider, provideAppAuthCacheProvider, provideWarpKeyDataStoreProvider, provideCellGroupDataStoreProvider, provideDartyGroupKeyDataStroeProvider, provideDataEncDecRepositoryProvider, provideWrapKeyRepositoryProvider, provideSyncKeyRepositoryProvider, provideSyncPubKeyDataStoreProvider, provideAccessTokenDataStoreProvider);
    this.provideCellGroupRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideCellGroupRepositoryFactory.create(builder.repositoryModule, cellGroupImpProvider));
    // VerifyImp reads the disk, cloud and memory stores plus the cell group repository, so it
    // comes after that repository's binding.
    this.verifyImpProvider = VerifyImp_Factory.create(provideDiskDataStoreProvider, provideCloudDataStoreProvider, provideMemoryDataStoreProvider, provideAccessTokenDataStoreProvider, provideCellGroupRepositoryProvider, provideAppAuthCacheProvider, provideCellGroupDataStoreProvider, provideWarpKeyDataStoreProvider);
    // This token-named binding wraps VerifyImp. verifyRepository() and PartyGroupImp both read it.
    this.provideTokenRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideTokenRepositoryFactory.create(builder.repositoryModule, verifyImpProvider));
    this.safeCardImpProvider = SafeCardImp_Factory.create(provideAppAuthCacheProvider);
    this.provideSafeCardRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideSafeCardRepositoryFactory.create(builder.repositoryModule, safeCardImpProvider));
    // PartyGroupKeyCloudImp needs only ApiFactory, unlike the other cloud stores, which also take
    // the auth cache.
    this.partyGroupKeyCloudImpProvider = PartyGroupKeyCloudImp_Factory.create(apiFactoryProvider);
    this.providePartyGroupKeyCloudStoreProvider = ScopedProvider.create(StoreModule_ProvidePartyGroupKeyCloudStoreFactory.create(builder.storeModule, partyGroupKeyCloudImpProvider));
    // PartyGroupImp takes thirteen providers, the largest set in this class, including the verify
    // binding, the sync key repository and the unscoped SignatureImp factory.
    this.partyGroupImpProvider = PartyGroupImp_Factory.create(provideAccessTokenDataStoreProvider, providePartyGroupCloudStroeProvider, provideDartyGroupKeyDataStroeProvider, provideCellGroupCloudStoreProvider, provideDataEncDecRepositoryProvider, provideSyncKeyDataStoreProvider, provideWarpKeyDataStoreProvider, provideTokenRepositoryProvider, providePartyGroupKeyCloudStoreProvider, provideAppAuthCacheProvider, signatureImpProvider, provideSyncKeyRepositoryProvider, provideIWarpKeyCloudDataStoreProvider);
    this.providerPartyGroupRepositoryProvider = ScopedProvider.create(RepositoryModule_ProviderPartyGroupRepositoryFactory.create(builder.repositoryModule, partyGroupImpProvider));
    // The party group key repository's factory takes no inputs, unlike the party group key stores
    // above.
    this.providePartyGroupKeyRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvidePartyGroupKeyRepositoryFactory.create(builder.repositoryModule, PartyGroupKeyImp_Factory.create()));
    // BusinessEncDecImp takes nine providers: the shared DataHandle, the party group key and wrap
    // key stores on disk and cloud, and the data encryption, signature, sync key and wrap key
    // repositories.
    this.businessEncDecImpProvider = BusinessEncDecImp_Factory.create(dataHandleProvider, provideDartyGroupKeyDataStroeProvider, providePartyGroupKeyCloudStoreProvider, provideIWarpKeyCloudDataStoreProvider, provideWarpKeyDataStoreProvider, provideDataEncDecRepositoryProvider, provideSignatureRepositoryProvider, provideSyncKeyRepositoryProvider, provideWrapKeyRepositoryProvider);
    this.provideBusinessEncDecRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideBusinessEncDecRepositoryFactory.create(builder.repositoryModule, businessEncDecImpProvider));
    // The JSON converter, activate and get-status repositories need at most the context, so they
    // could sit anywhere after the context line.
    this.provideJsonConverterRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideJsonConverterRepositoryFactory.create(builder.repositoryModule, JsonConverterImp_Factory.create()));
    this.activateSafeKeyImpProvider = ActivateSafeKeyImp_Factory.create(provideApplicationContextProvider);
    this.provideActivateSafeKeyRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideActivateSafeKeyRepositoryFactory.create(builder.repositoryModule, activateSafeKeyImpProvider));
    this.getStatusImpProvider = GetStatusImp_Factory.create(provideApplicationContextProvider);
    this.provideGetStatusRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideGetStatusRepositoryFactory.create(builder.repositoryModule, getStatusImpProvider));
    this.metaDataCloudStoreImpProvider = MetaDataCloudStoreImp_Factory.create(apiFactoryProvider);
    this.provideMetaDataClodStroeProvider = ScopedProvider.create(StoreModule_ProvideMetaDataClodStroeFactory.create(builder.storeModule, metaDataCloudStoreImpProvider));
    // The metadata repository comes last. It needs its own cloud store plus the sync key and
    // signature repositories, both assigned earlier.
    this.metaDataImpProvider = MetaDataImp_Factory.create(provideMetaDataClodStroeProvider, provideSyncKeyRepositoryProvider, provideSignatureRepositoryProvider);
    this.provideMetaDataRepositoryProvider = ScopedProvider.create(RepositoryModule_ProvideMetaDataRepositoryFactory.create(builder.repositoryModule, metaDataImpProvider));
  }

  @Override
  public void inject(Context context) {
    // MembersInjectors.noOp() does nothing, so calling inject leaves the given context unchanged.
    MembersInjectors.<Context>noOp().injectMembers(context);
  }

  /**
   * Every accessor in this class is backed by a ScopedProvider, so repeated calls on one component
   * return the same object; the first call builds it.
   */
  @Override
  public Context context() {
    return provideApplicationContextProvider.get();
  }

  @Override
  public IPostExecutionThread postExecutionThread() {
    return providePostExecutionThreadProvider.get();
  }

  @Override
  public IThreadExecutor threadExecutor() {
    return provideThreadExecutorProvider.get();
  }

  /**
   * Returns the client from the scoped provider that also feeds oksClient() and the REST stack.
   */
  @Override
  public OkHttpClient okHttpsClient() {
    return provideOkHttpsClientProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  /**
   * Backed by a binding whose implementation factory takes no inputs.
   */
  @Override
  public IPartyGroupKeyRepository partyGroupKeyRepository() {
    return providePartyGroupKeyRepositoryProvider.get();
  }

  /**
   * The same scoped ErrorHandler binding that RestsAdapterBuilder receives through its provider.
   */
  @Override
  public ErrorHandler errorHandler() {
    return provideErrorHandlerProvider.get();
  }

  @Override
  public Converter converter() {
    return provideConverterProvider.get();
  }

  @Override
  public IConfigCache configCache() {
    return provideConfigCacheProvider.get();
  }

  /**
   * Shares its instance with every store and repository that was given
   * provideAppAuthCacheProvider.
   */
  @Override
  public IAppAuthCache appAuthCache() {
    return provideAppAuthCacheProvider.get();
  }

  @Override
  public IDiskDataStore diskDataStore() {
    return provideDiskDataStoreProvider.get();
  }

  @Override
  public BusProvider busProvider() {
    return providerEventBusProvider.get();
  }

  @Override
  public IMemoryDataStore memoryDataStore() {
    return provideMemoryDataStoreProvider.get();
  }

  /**
   * The HTTPS-backed OkClient used by the REST stack; okClient() further down returns the
   * HttpModule one instead.
   */
  @Override
  public OkClient oksClient() {
    return provideOksClientProvider.get();
  }

  @Override
  public ICellGroupDataStore cellGroupDataStore() {
    return provideCellGroupDataStoreProvider.get();
  }

  /**
   * Reads the provideDartyGroupDataStroeProvider field, whose implementation factory takes no
   * inputs.
   */
  @Override
  public IPartyGroupDataStroe partyGroupDataStroe() {
    return provideDartyGroupDataStroeProvider.get();
  }

  @Override
  public ICertCloudStore certCloudStore() {
    return provideCertCloudStoreProvider.get();
  }

  @Override
  public IAccessTokenDataStore accessTokenDataStore() {
    return provideAccessTokenDataStoreProvider.get();
  }

  @Override
  public IDataEncDecRepository dataEncDecRepository() {
    return provideDataEncDecRepositoryProvider.get();
  }

  @Override
  public ICertRepository certRepository() {
    return provideCertRepositoryProvider.get();
  }

  /**
   * Returns the scoped wrapper; the unscoped SignatureImp factory used inside initialize is not
   * reached through this method.
   */
  @Override
  public ISignatureRepository signatureRepository() {
    return provideSignatureRepositoryProvider.get();
  }

  @Override
  public ISyncKeyRepository syncKeyRepository() {
    return provideSyncKeyRepositoryProvider.get();
  }

  @Override
  public ICellGroupCloudStore cellGroupCloudStore() {
    return provideCellGroupCloudStoreProvider.get();
  }

  @Override
  public IWrapKeyRepository wrapKeyRepository() {
    return provideWrapKeyRepositoryProvider.get();
  }

  @Override
  public IWrapKeyDataStore warpKeyDataStore() {
    return provideWarpKeyDataStoreProvider.get();
  }

  @Override
  public ICellGroupRepository cellGroupRepository() {
    return provideCellGroupRepositoryProvider.get();
  }

  /**
   * Reads provideTokenRepositoryProvider, which holds the VerifyImp-backed binding.
   */
  @Override
  public IVerifyRepository verifyRepository() {
    return provideTokenRepositoryProvider.get();
  }

  @Override
  public ICloudDataStore cloudDataStore() {
    return provideCloudDataStoreProvider.get();
  }

  @Override
  public ISafeCardRepository safeCardRepository() {
    return provideSafeCardRepositoryProvider.get();
  }

  @Override
  public IPartyGroupRepository partyGroupRepository() {
    return providerPartyGroupRepositoryProvider.get();
  }

  @Override
  public IBusinessEncDecRepsitory businessEncDecRepsitory() {
    return provideBusinessEncDecRepositoryProvider.get();
  }

  @Override
  public IJsonConverterRepsitory jsonConverterRepsitory() {
    return provideJsonConverterRepositoryProvider.get();
  }

  /**
   * Backed by ActivateSafeKeyImp, whose only input is the application context.
   */
  @Override
  public IActivateSafeKey activiateRepsitory() {
    return provideActivateSafeKeyRepositoryProvider.get();
  }

  @Override
  public IGetStatusRepsitory getStatusRepsitory() {
    return provideGetStatusRepositoryProvider.get();
  }

  /**
   * Building this pulls in the metadata cloud store, ApiFactory and the sync key and signature
   * repositories on first use.
   */
  @Override
  public IMetaDataRepository metaDataRepository() {
    return provideMetaDataRepositoryProvider.get();
  }

  @Override
  public ISyncKeyDataStore syncKeyDataStore() {
    return provideSyncKeyDataStoreProvider.get();
  }

  @Override
  public IPartyGroupCloudStroe partyGroupCloudStroe() {
    return providePartyGroupCloudStroeProvider.get();
  }

  @Override
  public ISyncKeyCloudStore syncKeyCloudStore() {
    return provideSyncKeyCloudStoreProvider.get();
  }

  @Override
  public IWarpKeyCloudStore warpKeyCloudDataStore() {
    return provideIWarpKeyCloudDataStoreProvider.get();
  }

  /**
   * Comes from HttpModule rather than HttpsModule; no other binding in this class takes it except
   * provideOkClientProvider.
   */
  @Override
  public OkHttpClient okHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  /**
   * Wraps the okHttpClient() binding, not the HTTPS client.
   */
  @Override
  public OkClient okClient() {
    return provideOkClientProvider.get();
  }

  /**
   * Collects module instances for one component. Each setter rejects null and returns the builder
   * for chaining, and calling the same setter again replaces the earlier module.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;
    private AssistModule assistModule;
    private CacheModule cacheModule;
    private EventModule eventModule;
    private ExecutorModule executorModule;
    private HttpModule httpModule;
    private HttpsModule httpsModule;
    private RepositoryModule repositoryModule;
    private StoreModule storeModule;
    private UtilModule utilModule;

    /**
     * Only DaggerIApplicationComponent.builder() creates builders.
     */
    private Builder() {
    }

    /**
     * Can be called more than once. Each call returns a new component with its own scoped
     * instances, and the defaults chosen on the first call remain in the builder's fields for
     * later calls.
     */
    public IApplicationComponent build() {
      // The application module has no default; every other module falls back to a fresh instance.
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      if (assistModule == null) {
        this.assistModule = new AssistModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (eventModule == null) {
        this.eventModule = new EventModule();
      }
      if (executorModule == null) {
        this.executorModule = new ExecutorModule();
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      if (httpsModule == null) {
        this.httpsModule = new HttpsModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (utilModule == null) {
        this.utilModule = new UtilModule();
      }
      // Modules are read only in initialize, so changing the builder afterwards has no effect on
      // the component returned here.
      return new DaggerIApplicationComponent(this);
    }

    /**
     * Required. Without it build() throws IllegalStateException, and passing null here throws
     * NullPointerException rather than clearing the field.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }

    /**
     * Optional. If it is never set, build() uses a new AssistModule, which supplies the
     * ErrorHandler binding.
     */
    public Builder assistModule(AssistModule assistModule) {
      if (assistModule == null) {
        throw new NullPointerException("assistModule");
      }
      this.assistModule = assistModule;
      return this;
    }

    /**
     * Supplies both the config cache and auth cache bindings.
     */
    public Builder cacheModule(CacheModule cacheModule) {
      if (cacheModule == null) {
        throw new NullPointerException("cacheModule");
      }
      this.cacheModule = cacheModule;
      return this;
    }

    /**
     * Supplies every store binding created in initialize, both disk and cloud.
     */
    public Builder storeModule(StoreModule storeModule) {
      if (storeModule == null) {
        throw new NullPointerException("storeModule");
      }
      this.storeModule = storeModule;
      return this;
    }

    public Builder eventModule(EventModule eventModule) {
      if (eventModule == null) {
        throw new NullPointerException("eventModule");
      }
      this.eventModule = eventModule;
      return this;
    }

    /**
     * Supplies the thread executor and the post-execution thread bindings.
     */
    public Builder executorModule(ExecutorModule executorModule) {
      if (executorModule == null) {
        throw new NullPointerException("executorModule");
      }
      this.executorModule = executorModule;
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      if (httpModule == null) {
        throw new NullPointerException("httpModule");
      }
      this.httpModule = httpModule;
      return this;
    }

    /**
     * Replacing this module changes both okHttpsClient() and the OkClient the REST stack uses.
     */
    public Builder httpsModule(HttpsModule httpsModule) {
      if (httpsModule == null) {
        throw new NullPointerException("httpsModule");
      }
      this.httpsModule = httpsModule;
      return this;
    }

    /**
     * Supplies every repository binding, from certificates through metadata.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      if (repositoryModule == null) {
        throw new NullPointerException("repositoryModule");
      }
      this.repositoryModule = repositoryModule;
      return this;
    }

    /**
     * Supplies the converter and Gson bindings that the REST adapter and the error handler depend
     * on.
     */
    public Builder utilModule(UtilModule utilModule) {
      if (utilModule == null) {
        throw new NullPointerException("utilModule");
      }
      this.utilModule = utilModule;
      return this;
    }
  }
}
