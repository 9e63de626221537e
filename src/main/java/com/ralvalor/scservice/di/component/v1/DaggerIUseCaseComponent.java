/*
 * Assembles the use-case object graph that SksBinder draws on. The Builder supplies a required
 * application component and a UseCaseModule, which is created if none is given; the constructor
 * then fills every provider field. Executors, repositories, data stores, caches and HTTP clients
 * are not built here: each is fetched from the application component on each get(), and a null
 * result becomes a NullPointerException. Use cases are built from those providers, most then
 * passed through UseCaseModule and cached by ScopedProvider, and inject(SksBinder) gives the
 * binder its set. initialize must run before initialize1, because the second reads fields that the
 * first assigns.
 */
package com.ralvalor.scservice.di.component.v1;

import android.app.Service;
import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.scservice.di.module.UseCaseModule;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvidAddSID2PartyGroupFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvidCellGroupRemoveDevFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvidRemoveCGidsFromPGFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideAddDev2CellGroupFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideAddEntites2SIDUseCaseFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideCellGroupCreateFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideCheckAddingDevReqFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideCreatePartyGroupFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideDestoryCellGroupFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideDestoryPartyGroupFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideForceDestoryCellGroupFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideGetAddingDeviceRequestFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideGetAllDevices4SIDFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideGetChallengeFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideGetCurrentDevOwerGroupIdFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideGetDeviceIDFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideGetEntites4CurrentSIDFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideGetEntitesBySIDFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideGetSID4DevFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideGetStatusFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideInitUseCaseFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvidePrepareInteractorFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideQuerySID4EntitiesFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideQuerySidsByGroupIdFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideRefreshAuthorityFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideReleaseFactory;
import com.ralvalor.scservice.di.module.UseCaseModule_ProvideRemoveEntitiesFromCurrentSIDFactory;
import com.ralvalor.scservice.v1.SksBinder;
import com.ralvalor.scservice.v1.SksBinder_MembersInjector;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.AddDev2CellGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v1.AddDev2CellGroupUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.AddEntites2SIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.AddEntites2SIDUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.AddSID2PartyGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v1.AddSID2PartyGroupUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.CellGroupCreateUseCase;
import com.ralvalor.scservice_domain.interactor.v1.CellGroupCreateUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.CellGroupRemoveDevUseCase;
import com.ralvalor.scservice_domain.interactor.v1.CellGroupRemoveDevUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.CheckAddingDevReqUseCase;
import com.ralvalor.scservice_domain.interactor.v1.CheckAddingDevReqUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.CreateAddingDevRequestUseCase;
import com.ralvalor.scservice_domain.interactor.v1.CreateAddingDevRequestUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.CreatePartyGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v1.CreatePartyGroupUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.DecryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v1.DecryptDataUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.DecryptFileUseCase;
import com.ralvalor.scservice_domain.interactor.v1.DecryptFileUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.DestoryCellGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v1.DestoryCellGroupUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.DestoryPartyGroupUserCase;
import com.ralvalor.scservice_domain.interactor.v1.DestoryPartyGroupUserCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.EncryptData4SIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptData4SIDUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.EncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptDataUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.EncryptFile4SIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptFile4SIDUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.EncryptFileUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptFileUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.ForceDestoryCellGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v1.ForceDestoryCellGroupUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.GetAllDevices4SIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetAllDevices4SIDUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.GetChallengeUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetChallengeUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.GetCurrentDevOwerGroupId;
import com.ralvalor.scservice_domain.interactor.v1.GetCurrentDevOwerGroupId_Factory;
import com.ralvalor.scservice_domain.interactor.v1.GetDeviceIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetDeviceIDUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.GetEntities4CurrentDevSIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetEntities4CurrentDevSIDUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.GetEntitiesBySIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetEntitiesBySIDUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.GetSID4DevUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetSID4DevUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.GetStatusUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetStatusUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.InitUseCase;
import com.ralvalor.scservice_domain.interactor.v1.InitUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.JudgeIsEncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v1.JudgeIsEncryptDataUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.PrepareUseCase;
import com.ralvalor.scservice_domain.interactor.v1.PrepareUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.QuerySID4EntitiesUseCase;
import com.ralvalor.scservice_domain.interactor.v1.QuerySID4EntitiesUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.QuerySidsByGroupIdUseCase;
import com.ralvalor.scservice_domain.interactor.v1.QuerySidsByGroupIdUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.RefreshAuthorityUseCase;
import com.ralvalor.scservice_domain.interactor.v1.RefreshAuthorityUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.ReleaseUseCase;
import com.ralvalor.scservice_domain.interactor.v1.ReleaseUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.RemoveCGidsFromPGUseCase;
import com.ralvalor.scservice_domain.interactor.v1.RemoveCGidsFromPGUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.RemoveEntitiesFromCurrentSIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.RemoveEntitiesFromCurrentSIDUseCase_Factory;
import com.ralvalor.scservice_domain.interactor.v1.def.IAddDev2CellGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IAddEntities2SID;
import com.ralvalor.scservice_domain.interactor.v1.def.IAddSID2PartyGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.ICellGroupCreate;
import com.ralvalor.scservice_domain.interactor.v1.def.ICellGroupRemoveDev;
import com.ralvalor.scservice_domain.interactor.v1.def.ICheckAddingDevReq;
import com.ralvalor.scservice_domain.interactor.v1.def.ICreateAddingDeviceRequest;
import com.ralvalor.scservice_domain.interactor.v1.def.ICreatePartyGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IDestoryCellGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IDestoryPartyGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IForceDestoryCellGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetAllDevices4SID;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetChallenge;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetCurrentDevOwerGroupId;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetDeviceIDInteractor;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetEntities4CurrentDevSID;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetEntitiesBySID;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetSID4CurrentDevice;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetStatus;
import com.ralvalor.scservice_domain.interactor.v1.def.IInitInteractor;
import com.ralvalor.scservice_domain.interactor.v1.def.IPrepareInteractor;
import com.ralvalor.scservice_domain.interactor.v1.def.IQuerySID4EntitiesInteractor;
import com.ralvalor.scservice_domain.interactor.v1.def.IQuerySidsByGroupId;
import com.ralvalor.scservice_domain.interactor.v1.def.IRefreshAuthority;
import com.ralvalor.scservice_domain.interactor.v1.def.IRelease;
import com.ralvalor.scservice_domain.interactor.v1.def.IRemoveCGidsFromPG;
import com.ralvalor.scservice_domain.interactor.v1.def.IRemoveEntitiesFromCurrentSID;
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

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

/**
 * Implements IUseCaseComponent. Instances come only from Builder.build(), because the constructor
 * is private. The only state is the provider fields and the members injector, all assigned once
 * during construction and never reassigned afterwards.
 */
public final class DaggerIUseCaseComponent implements IUseCaseComponent {
	/**
	 * Assigned near the end of initialize1 from the providers of every interactor SksBinder takes.
	 * inject(SksBinder) delegates to it, so it has to be set before any binder is injected, which
	 * the constructor guarantees.
	 */
	private MembersInjector<SksBinder> sksBinderMembersInjector;
	/**
	 * Shared by many use cases, from the challenge, prepare and init cases through the SID-bound
	 * encrypt-data and encrypt-file cases. Like every field copied from the application component,
	 * it is not scoped in this class.
	 */
	private Provider<IVerifyRepository> verifyRepositoryProvider;
	private Provider<ICellGroupRepository> cellGroupRepositoryProvider;
	/**
	 * Every use-case factory in this class takes the thread executor and the post-execution thread
	 * as its first two dependencies. These two providers must therefore exist before any use-case
	 * provider is created.
	 */
	private Provider<IPostExecutionThread> postExecutionThreadProvider;
	private Provider<IThreadExecutor> threadExecutorProvider;
	private Provider<IGetStatusRepsitory> getStatusRepsitoryProvider;
	/**
	 * Most use cases have a pair of fields: a concrete provider, such as getStatusUseCaseProvider,
	 * feeds a module factory whose scoped, interface-typed result goes into a second field, such
	 * as provideGetStatusProvider. SksBinder is given the interface-typed member of each pair,
	 * except for the challenge pair.
	 */
	private Provider<GetStatusUseCase> getStatusUseCaseProvider;
	private Provider<IGetStatus> provideGetStatusProvider;
	/**
	 * The disk, memory, cloud, token, config and auth-cache providers are read only by their
	 * matching accessors. No use case built in this class takes them.
	 */
	private Provider<IDiskDataStore> diskDataStoreProvider;
	private Provider<IMemoryDataStore> memoryDataStoreProvider;
	private Provider<IGetSID4CurrentDevice> provideGetSID4DevProvider;
	private Provider<GetSID4DevUseCase> getSID4DevUseCaseProvider;
	private Provider<ISafeCardRepository> safeCardRepositoryProvider;
	private Provider<GetEntitiesBySIDUseCase> getEntitiesBySIDUseCaseProvider;
	private Provider<IGetEntitiesBySID> provideGetEntitesBySIDProvider;
	private Provider<IInitInteractor> provideInitUseCaseProvider;
	private Provider<InitUseCase> initUseCaseProvider;
	private Provider<Context> contextProvider;
	private Provider<IAccessTokenDataStore> accessTokenDataStoreProvider;
	private Provider<ISyncKeyDataStore> syncKeyDataStoreProvider;
	/**
	 * Typed IWrapKeyDataStore, although the field name uses "warp". The name mirrors the
	 * application component method warpKeyDataStore() that fills it.
	 */
	private Provider<IWrapKeyDataStore> warpKeyDataStoreProvider;
	private Provider<ICellGroupDataStore> cellGroupDataStoreProvider;
	private Provider<IPartyGroupDataStroe> partyGroupDataStroeProvider;
	private Provider<ICertRepository> certRepositoryProvider;
	private Provider<ICloudDataStore> cloudDataStoreProvider;
	/**
	 * Holds a provider of the BusProvider object. busProvider() returns busProvider.get(), so the
	 * field and the accessor share a name but differ in type.
	 */
	private Provider<BusProvider> busProvider;
	private Provider<ICertCloudStore> certCloudStoreProvider;
	private Provider<ICellGroupCloudStore> cellGroupCloudStoreProvider;
	private Provider<IPartyGroupCloudStroe> partyGroupCloudStroeProvider;
	private Provider<ISyncKeyCloudStore> syncKeyCloudStoreProvider;
	private Provider<IWarpKeyCloudStore> warpKeyCloudDataStoreProvider;
	private Provider<IConfigCache> configCacheProvider;
	private Provider<ICreateAddingDeviceRequest> provideGetAddingDeviceRequestProvider;
	private Provider<CreateAddingDevRequestUseCase> createAddingDevRequestUseCaseProvider;
	private Provider<IGetChallenge> provideGetChallengeProvider;
	private Provider<GetChallengeUseCase> getChallengeUseCaseProvider;
	private Provider<ICheckAddingDevReq> provideCheckAddingDevReqProvider;
	private Provider<CheckAddingDevReqUseCase> checkAddingDevReqUseCaseProvider;
	private Provider<IPrepareInteractor> providePrepareInteractorProvider;
	private Provider<PrepareUseCase> prepareUseCaseProvider;
	/**
	 * Of all the use cases here, only PrepareUseCase takes this repository.
	 */
	private Provider<IActivateSafeKey> activiateRepsitoryProvider;
	private Provider<IRefreshAuthority> provideRefreshAuthorityProvider;
	private Provider<RefreshAuthorityUseCase> refreshAuthorityUseCaseProvider;
	private Provider<IRelease> provideReleaseProvider;
	private Provider<ReleaseUseCase> releaseUseCaseProvider;
	private Provider<IDataEncDecRepository> dataEncDecRepositoryProvider;
	private Provider<EncryptFileUseCase> encryptFileUseCaseProvider;
	private Provider<IJsonConverterRepsitory> jsonConverterRepsitoryProvider;
	private Provider<ICreatePartyGroup> provideCreatePartyGroupProvider;
	private Provider<CreatePartyGroupUseCase> createPartyGroupUseCaseProvider;
	private Provider<IBusinessEncDecRepsitory> businessEncDecRepsitoryProvider;
	private Provider<EncryptFile4SIDUseCase> encryptFile4SIDUseCaseProvider;
	/**
	 * This field and okClientProvider share the type OkClient but read different application
	 * component methods, oksClient() and okClient(). The field name is the only thing that tells
	 * them apart, so swapping them would still compile.
	 */
	private Provider<OkClient> oksClientProvider;
	private Provider<DecryptDataUseCase> decryptDataUseCaseProvider;
	/**
	 * This field shares the type OkHttpClient with okHttpClientProvider, but it is filled from
	 * okHttpsClient() rather than okHttpClient().
	 */
	private Provider<OkHttpClient> okHttpsClientProvider;
	private Provider<IRemoveEntitiesFromCurrentSID> provideRemoveEntitiesFromCurrentSIDProvider;
	private Provider<RemoveEntitiesFromCurrentSIDUseCase> removeEntitiesFromCurrentSIDUseCaseProvider;
	private Provider<IAddDev2CellGroup> provideAddDev2CellGroupProvider;
	private Provider<AddDev2CellGroupUseCase> addDev2CellGroupUseCaseProvider;
	private Provider<ISignatureRepository> signatureRepositoryProvider;
	private Provider<IQuerySID4EntitiesInteractor> provideQuerySID4EntitiesProvider;
	private Provider<QuerySID4EntitiesUseCase> querySID4EntitiesUseCaseProvider;
	private Provider<EncryptDataUseCase> encryptDataUseCaseProvider;
	private Provider<IGetAllDevices4SID> provideGetAllDevices4SIDProvider;
	private Provider<GetAllDevices4SIDUseCase> getAllDevices4SIDUseCaseProvider;
	private Provider<IDestoryCellGroup> provideDestoryCellGroupProvider;
	private Provider<DestoryCellGroupUseCase> destoryCellGroupUseCaseProvider;
	private Provider<EncryptData4SIDUseCase> encryptData4SIDUseCaseProvider;
	private Provider<IGetCurrentDevOwerGroupId> provideGetCurrentDevOwerGroupIdProvider;
	private Provider<GetCurrentDevOwerGroupId> getCurrentDevOwerGroupIdProvider;
	private Provider<RemoveCGidsFromPGUseCase> removeCGidsFromPGUseCaseProvider;
	private Provider<IRemoveCGidsFromPG> providRemoveCGidsFromPGProvider;
	/**
	 * gson, converter and errorHandler are only re-exported through their accessors. No use case
	 * in this component takes them.
	 */
	private Provider<Gson> gsonProvider;
	private Provider<IForceDestoryCellGroup> provideForceDestoryCellGroupProvider;
	private Provider<ForceDestoryCellGroupUseCase> forceDestoryCellGroupUseCaseProvider;
	private Provider<IGetEntities4CurrentDevSID> provideGetEntites4CurrentSIDProvider;
	private Provider<GetEntities4CurrentDevSIDUseCase> getEntities4CurrentDevSIDUseCaseProvider;
	private Provider<IAddSID2PartyGroup> providAddSID2PartyGroupProvider;
	private Provider<AddSID2PartyGroupUseCase> addSID2PartyGroupUseCaseProvider;
	private Provider<OkHttpClient> okHttpClientProvider;
	private Provider<DecryptFileUseCase> decryptFileUseCaseProvider;
	private Provider<IPartyGroupKeyRepository> partyGroupKeyRepositoryProvider;
	private Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;
	private Provider<IPartyGroupRepository> partyGroupRepositoryProvider;
	private Provider<IQuerySidsByGroupId> provideQuerySidsByGroupIdProvider;
	private Provider<QuerySidsByGroupIdUseCase> querySidsByGroupIdUseCaseProvider;
	private Provider<Converter> converterProvider;
	private Provider<AddEntites2SIDUseCase> addEntites2SIDUseCaseProvider;
	private Provider<IAddEntities2SID> provideAddEntites2SIDUseCaseProvider;
	private Provider<CellGroupRemoveDevUseCase> cellGroupRemoveDevUseCaseProvider;
	private Provider<ICellGroupRemoveDev> providCellGroupRemoveDevProvider;
	private Provider<JudgeIsEncryptDataUseCase> judgeIsEncryptDataUseCaseProvider;
	private Provider<IGetDeviceIDInteractor> provideGetDeviceIDProvider;
	private Provider<GetDeviceIDUseCase> getDeviceIDUseCaseProvider;
	private Provider<OkClient> okClientProvider;
	private Provider<ICellGroupCreate> provideCellGroupCreateProvider;
	private Provider<CellGroupCreateUseCase> cellGroupCreateUseCaseProvider;
	private Provider<DestoryPartyGroupUserCase> destoryPartyGroupUserCaseProvider;
	private Provider<IDestoryPartyGroup> provideDestoryPartyGroupProvider;
	private Provider<ErrorHandler> errorHandlerProvider;
	private Provider<IAppAuthCache> appAuthCacheProvider;
	private Provider<IMetaDataRepository> metaDataRepositoryProvider;
	private Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

	/**
	 * Runs the two initialisation steps in a fixed order. initialize assigns the
	 * application-component providers and the first use cases, and initialize1 passes those same
	 * fields into further factories. Running initialize1 first would hand those factories null in
	 * place of the executor and repository providers.
	 */
	private DaggerIUseCaseComponent(Builder builder) {
		initialize(builder);
		initialize1(builder);
	}

	/**
	 * Entry point for creating the component. Callers chain iApplicationComponent(...) and,
	 * optionally, useCaseModule(...) on the returned Builder, then call build().
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * First half of the wiring. It creates one delegating Factory per application component
	 * method, then the use cases from the challenge through the adding-device request. Each of
	 * those use cases gets its scoped module provider at once, except the challenge, whose scoped
	 * provider is created at the end of initialize1.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {
		// Each anonymous Factory in this method reads builder.iApplicationComponent when get()
		// runs, not when it is constructed. The Builder therefore stays referenced by this
		// component, and the application component is asked again on every get(); nothing here
		// caches the result.
		this.contextProvider = new Factory<Context>() {
			@Override
			public Context get() {
				Context _context = builder.iApplicationComponent.context();
				// The check runs on every get(). A null returned by the application component
				// therefore fails at the first use of that dependency, such as a context() call,
				// and not during build().
				if (_context == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _context;
			}
		};
		this.configCacheProvider = new Factory<IConfigCache>() {
			@Override
			public IConfigCache get() {
				IConfigCache _iConfigCache = builder.iApplicationComponent
						.configCache();
				if (_iConfigCache == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iConfigCache;
			}
		};
		this.appAuthCacheProvider = new Factory<IAppAuthCache>() {
			@Override
			public IAppAuthCache get() {
				IAppAuthCache _iAppAuthCache = builder.iApplicationComponent
						.appAuthCache();
				if (_iAppAuthCache == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iAppAuthCache;
			}
		};
		this.diskDataStoreProvider = new Factory<IDiskDataStore>() {
			@Override
			public IDiskDataStore get() {
				IDiskDataStore _iDiskDataStore = builder.iApplicationComponent
						.diskDataStore();
				if (_iDiskDataStore == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iDiskDataStore;
			}
		};
		this.memoryDataStoreProvider = new Factory<IMemoryDataStore>() {
			@Override
			public IMemoryDataStore get() {
				IMemoryDataStore _iMemoryDataStore = builder.iApplicationComponent
						.memoryDataStore();
				if (_iMemoryDataStore == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iMemoryDataStore;
			}
		};
		this.syncKeyDataStoreProvider = new Factory<ISyncKeyDataStore>() {
			@Override
			public ISyncKeyDataStore get() {
				ISyncKeyDataStore _iSyncKeyDataStore = builder.iApplicationComponent
						.syncKeyDataStore();
				if (_iSyncKeyDataStore == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iSyncKeyDataStore;
			}
		};
		this.warpKeyDataStoreProvider = new Factory<IWrapKeyDataStore>() {
			@Override
			public IWrapKeyDataStore get() {
				IWrapKeyDataStore _iWrapKeyDataStore = builder.iApplicationComponent
						.warpKeyDataStore();
				if (_iWrapKeyDataStore == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iWrapKeyDataStore;
			}
		};
		this.cellGroupDataStoreProvider = new Factory<ICellGroupDataStore>() {
			@Override
			public ICellGroupDataStore get() {
				ICellGroupDataStore _iCellGroupDataStore = builder.iApplicationComponent
						.cellGroupDataStore();
				if (_iCellGroupDataStore == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iCellGroupDataStore;
			}
		};
		this.partyGroupDataStroeProvider = new Factory<IPartyGroupDataStroe>() {
			@Override
			public IPartyGroupDataStroe get() {
				IPartyGroupDataStroe _iPartyGroupDataStroe = builder.iApplicationComponent
						.partyGroupDataStroe();
				if (_iPartyGroupDataStroe == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iPartyGroupDataStroe;
			}
		};
		this.accessTokenDataStoreProvider = new Factory<IAccessTokenDataStore>() {
			@Override
			public IAccessTokenDataStore get() {
				IAccessTokenDataStore _iAccessTokenDataStore = builder.iApplicationComponent
						.accessTokenDataStore();
				if (_iAccessTokenDataStore == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iAccessTokenDataStore;
			}
		};
		this.certRepositoryProvider = new Factory<ICertRepository>() {
			@Override
			public ICertRepository get() {
				ICertRepository _iCertRepository = builder.iApplicationComponent
						.certRepository();
				if (_iCertRepository == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iCertRepository;
			}
		};
		this.cloudDataStoreProvider = new Factory<ICloudDataStore>() {
			@Override
			public ICloudDataStore get() {
				ICloudDataStore _iCloudDataStore = builder.iApplicationComponent
						.cloudDataStore();
				if (_iCloudDataStore == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iCloudDataStore;
			}
		};
		this.certCloudStoreProvider = new Factory<ICertCloudStore>() {
			@Override
			public ICertCloudStore get() {
				ICertCloudStore _iCertCloudStore = builder.iApplicationComponent
						.certCloudStore();
				if (_iCertCloudStore == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iCertCloudStore;
			}
		};
		this.cellGroupCloudStoreProvider = new Factory<ICellGroupCloudStore>() {
			@Override
			public ICellGroupCloudStore get() {
				ICellGroupCloudStore _iCellGroupCloudStore = builder.iApplicationComponent
						.cellGroupCloudStore();
				if (_iCellGroupCloudStore == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iCellGroupCloudStore;
			}
		};
		this.partyGroupCloudStroeProvider = new Factory<IPartyGroupCloudStroe>() {
			@Override
			public IPartyGroupCloudStroe get() {
				IPartyGroupCloudStroe _iPartyGroupCloudStroe = builder.iApplicationComponent
						.partyGroupCloudStroe();
				if (_iPartyGroupCloudStroe == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iPartyGroupCloudStroe;
			}
		};
		this.syncKeyCloudStoreProvider = new Factory<ISyncKeyCloudStore>() {
			@Override
			public ISyncKeyCloudStore get() {
				ISyncKeyCloudStore _iSyncKeyCloudStore = builder.iApplicationComponent
						.syncKeyCloudStore();
				if (_iSyncKeyCloudStore == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iSyncKeyCloudStore;
			}
		};
		this.warpKeyCloudDataStoreProvider = new Factory<IWarpKeyCloudStore>() {
			@Override
			public IWarpKeyCloudStore get() {
				IWarpKeyCloudStore _iWarpKeyCloudStore = builder.iApplicationComponent
						.warpKeyCloudDataStore();
				if (_iWarpKeyCloudStore == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iWarpKeyCloudStore;
			}
		};
		this.busProvider = new Factory<BusProvider>() {
			@Override
			public BusProvider get() {
				BusProvider _busProvider = builder.iApplicationComponent
						.busProvider();
				if (_busProvider == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _busProvider;
			}
		};
		// Every use-case factory in this class receives this provider. A null executor would make
		// each use-case get() throw.
		this.threadExecutorProvider = new Factory<IThreadExecutor>() {
			@Override
			public IThreadExecutor get() {
				IThreadExecutor _iThreadExecutor = builder.iApplicationComponent
						.threadExecutor();
				if (_iThreadExecutor == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iThreadExecutor;
			}
		};
		// Passed as the second argument to every use-case factory, always right after the thread
		// executor.
		this.postExecutionThreadProvider = new Factory<IPostExecutionThread>() {
			@Override
			public IPostExecutionThread get() {
				IPostExecutionThread _iPostExecutionThread = builder.iApplicationComponent
						.postExecutionThread();
				if (_iPostExecutionThread == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iPostExecutionThread;
			}
		};
		// One of two OkHttpClient sources. This one is filled from okHttpClient();
		// okHttpsClientProvider below is filled from okHttpsClient().
		this.okHttpClientProvider = new Factory<OkHttpClient>() {
			@Override
			public OkHttpClient get() {
				OkHttpClient _okHttpClient = builder.iApplicationComponent
						.okHttpClient();
				if (_okHttpClient == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _okHttpClient;
			}
		};
		// One of two OkClient sources, filled from okClient(). oksClientProvider below is filled
		// from oksClient().
		this.okClientProvider = new Factory<OkClient>() {
			@Override
			public OkClient get() {
				OkClient _okClient = builder.iApplicationComponent.okClient();
				if (_okClient == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _okClient;
			}
		};
		this.okHttpsClientProvider = new Factory<OkHttpClient>() {
			@Override
			public OkHttpClient get() {
				OkHttpClient _okHttpClient = builder.iApplicationComponent
						.okHttpsClient();
				if (_okHttpClient == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _okHttpClient;
			}
		};
		this.oksClientProvider = new Factory<OkClient>() {
			@Override
			public OkClient get() {
				OkClient _okClient = builder.iApplicationComponent.oksClient();
				if (_okClient == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _okClient;
			}
		};
		// Many of the use cases below take this provider, so a null from verifyRepository()
		// affects most of the interactors given to SksBinder.
		this.verifyRepositoryProvider = new Factory<IVerifyRepository>() {
			@Override
			public IVerifyRepository get() {
				IVerifyRepository _iVerifyRepository = builder.iApplicationComponent
						.verifyRepository();
				if (_iVerifyRepository == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iVerifyRepository;
			}
		};
		// Consumed by InitUseCase and GetDeviceIDUseCase.
		this.safeCardRepositoryProvider = new Factory<ISafeCardRepository>() {
			@Override
			public ISafeCardRepository get() {
				ISafeCardRepository _iSafeCardRepository = builder.iApplicationComponent
						.safeCardRepository();
				if (_iSafeCardRepository == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iSafeCardRepository;
			}
		};
		// The most widely used repository in this class: every cell-group, entity and device use
		// case takes it, and so do the encrypt and decrypt use cases.
		this.cellGroupRepositoryProvider = new Factory<ICellGroupRepository>() {
			@Override
			public ICellGroupRepository get() {
				ICellGroupRepository _iCellGroupRepository = builder.iApplicationComponent
						.cellGroupRepository();
				if (_iCellGroupRepository == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iCellGroupRepository;
			}
		};
		// Consumed by CellGroupCreateUseCase, AddDev2CellGroupUseCase and
		// CellGroupRemoveDevUseCase.
		this.wrapKeyRepositoryProvider = new Factory<IWrapKeyRepository>() {
			@Override
			public IWrapKeyRepository get() {
				IWrapKeyRepository _iWrapKeyRepository = builder.iApplicationComponent
						.wrapKeyRepository();
				if (_iWrapKeyRepository == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iWrapKeyRepository;
			}
		};
		// Consumed by CellGroupCreateUseCase and by every party-group use case built in
		// initialize1.
		this.partyGroupRepositoryProvider = new Factory<IPartyGroupRepository>() {
			@Override
			public IPartyGroupRepository get() {
				IPartyGroupRepository _iPartyGroupRepository = builder.iApplicationComponent
						.partyGroupRepository();
				if (_iPartyGroupRepository == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iPartyGroupRepository;
			}
		};
		// Consumed by CellGroupCreateUseCase, CreateAddingDevRequestUseCase and each of the six
		// data or file encrypt and decrypt use cases.
		this.syncKeyRepositoryProvider = new Factory<ISyncKeyRepository>() {
			@Override
			public ISyncKeyRepository get() {
				ISyncKeyRepository _iSyncKeyRepository = builder.iApplicationComponent
						.syncKeyRepository();
				if (_iSyncKeyRepository == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iSyncKeyRepository;
			}
		};
		// Consumed only by CellGroupCreateUseCase.
		this.partyGroupKeyRepositoryProvider = new Factory<IPartyGroupKeyRepository>() {
			@Override
			public IPartyGroupKeyRepository get() {
				IPartyGroupKeyRepository _iPartyGroupKeyRepository = builder.iApplicationComponent
						.partyGroupKeyRepository();
				if (_iPartyGroupKeyRepository == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iPartyGroupKeyRepository;
			}
		};
		// Read only by dataEncDecRepository(). The encrypt and decrypt use cases here take the
		// business repository below instead.
		this.dataEncDecRepositoryProvider = new Factory<IDataEncDecRepository>() {
			@Override
			public IDataEncDecRepository get() {
				IDataEncDecRepository _iDataEncDecRepository = builder.iApplicationComponent
						.dataEncDecRepository();
				if (_iDataEncDecRepository == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iDataEncDecRepository;
			}
		};
		// Shared by EncryptData, EncryptData4SID, DecryptData, EncryptFile, EncryptFile4SID and
		// DecryptFile. JudgeIsEncryptDataUseCase does not receive it.
		this.businessEncDecRepsitoryProvider = new Factory<IBusinessEncDecRepsitory>() {
			@Override
			public IBusinessEncDecRepsitory get() {
				IBusinessEncDecRepsitory _iBusinessEncDecRepsitory = builder.iApplicationComponent
						.businessEncDecRepsitory();
				if (_iBusinessEncDecRepsitory == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iBusinessEncDecRepsitory;
			}
		};
		// Consumed only by InitUseCase.
		this.jsonConverterRepsitoryProvider = new Factory<IJsonConverterRepsitory>() {
			@Override
			public IJsonConverterRepsitory get() {
				IJsonConverterRepsitory _iJsonConverterRepsitory = builder.iApplicationComponent
						.jsonConverterRepsitory();
				if (_iJsonConverterRepsitory == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iJsonConverterRepsitory;
			}
		};
		this.activiateRepsitoryProvider = new Factory<IActivateSafeKey>() {
			@Override
			public IActivateSafeKey get() {
				IActivateSafeKey _iActivateSafeKey = builder.iApplicationComponent
						.activiateRepsitory();
				if (_iActivateSafeKey == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iActivateSafeKey;
			}
		};
		// Consumed only by GetStatusUseCase.
		this.getStatusRepsitoryProvider = new Factory<IGetStatusRepsitory>() {
			@Override
			public IGetStatusRepsitory get() {
				IGetStatusRepsitory _iGetStatusRepsitory = builder.iApplicationComponent
						.getStatusRepsitory();
				if (_iGetStatusRepsitory == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iGetStatusRepsitory;
			}
		};
		// Consumed by EncryptDataUseCase, EncryptData4SIDUseCase and DecryptDataUseCase. The file
		// encrypt and decrypt use cases do not take it.
		this.metaDataRepositoryProvider = new Factory<IMetaDataRepository>() {
			@Override
			public IMetaDataRepository get() {
				IMetaDataRepository _iMetaDataRepository = builder.iApplicationComponent
						.metaDataRepository();
				if (_iMetaDataRepository == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iMetaDataRepository;
			}
		};
		// Consumed by CellGroupCreateUseCase and CreateAddingDevRequestUseCase.
		this.signatureRepositoryProvider = new Factory<ISignatureRepository>() {
			@Override
			public ISignatureRepository get() {
				ISignatureRepository _iSignatureRepository = builder.iApplicationComponent
						.signatureRepository();
				if (_iSignatureRepository == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _iSignatureRepository;
			}
		};
		this.gsonProvider = new Factory<Gson>() {
			@Override
			public Gson get() {
				Gson _gson = builder.iApplicationComponent.gson();
				if (_gson == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _gson;
			}
		};
		this.converterProvider = new Factory<Converter>() {
			@Override
			public Converter get() {
				Converter _converter = builder.iApplicationComponent
						.converter();
				if (_converter == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _converter;
			}
		};
		this.errorHandlerProvider = new Factory<ErrorHandler>() {
			@Override
			public ErrorHandler get() {
				ErrorHandler _errorHandler = builder.iApplicationComponent
						.errorHandler();
				if (_errorHandler == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return _errorHandler;
			}
		};
		// The challenge use case gets no scoped wrapper at this point, and this unscoped provider
		// is the one passed to SksBinder. The scoped, interface-typed provideGetChallengeProvider
		// built at the end of initialize1 is reached only through igetChange(), so the two paths
		// need not yield the same object.
		this.getChallengeUseCaseProvider = GetChallengeUseCase_Factory.create(
				MembersInjectors.<GetChallengeUseCase> noOp(),
				threadExecutorProvider, postExecutionThreadProvider,
				verifyRepositoryProvider);
		// Takes the same executors and verify repository as the challenge case, plus the
		// activate-safe-key repository.
		this.prepareUseCaseProvider = PrepareUseCase_Factory.create(
				MembersInjectors.<PrepareUseCase> noOp(),
				threadExecutorProvider, postExecutionThreadProvider,
				verifyRepositoryProvider, activiateRepsitoryProvider);
		// ScopedProvider keeps the first object the module factory returns and gives it back on
		// every later get(), so one component holds at most one IPrepareInteractor. A second
		// component built from the same Builder gets its own instance.
		this.providePrepareInteractorProvider = ScopedProvider
				.create(UseCaseModule_ProvidePrepareInteractorFactory.create(
						builder.useCaseModule, prepareUseCaseProvider));
		// The only use case that receives jsonConverterRepsitoryProvider. It also takes the
		// safe-card and verify repositories.
		this.initUseCaseProvider = InitUseCase_Factory.create(
				MembersInjectors.<InitUseCase> noOp(), threadExecutorProvider,
				postExecutionThreadProvider, safeCardRepositoryProvider,
				verifyRepositoryProvider, jsonConverterRepsitoryProvider);
		// builder.useCaseModule is read once, here. Unlike the application component, it is not
		// looked up again, so replacing the module on the Builder after build() does not affect
		// this component.
		this.provideInitUseCaseProvider = ScopedProvider
				.create(UseCaseModule_ProvideInitUseCaseFactory.create(
						builder.useCaseModule, initUseCaseProvider));
		// Refresh and release below take exactly the same dependencies as the challenge case: two
		// executors and the verify repository.
		this.refreshAuthorityUseCaseProvider = RefreshAuthorityUseCase_Factory
				.create(MembersInjectors.<RefreshAuthorityUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						verifyRepositoryProvider);
		this.provideRefreshAuthorityProvider = ScopedProvider
				.create(UseCaseModule_ProvideRefreshAuthorityFactory.create(
						builder.useCaseModule, refreshAuthorityUseCaseProvider));
		this.releaseUseCaseProvider = ReleaseUseCase_Factory.create(
				MembersInjectors.<ReleaseUseCase> noOp(),
				threadExecutorProvider, postExecutionThreadProvider,
				verifyRepositoryProvider);
		this.provideReleaseProvider = ScopedProvider
				.create(UseCaseModule_ProvideReleaseFactory.create(
						builder.useCaseModule, releaseUseCaseProvider));
		// Depends only on the status repository besides the two executors.
		this.getStatusUseCaseProvider = GetStatusUseCase_Factory.create(
				MembersInjectors.<GetStatusUseCase> noOp(),
				threadExecutorProvider, postExecutionThreadProvider,
				getStatusRepsitoryProvider);
		this.provideGetStatusProvider = ScopedProvider
				.create(UseCaseModule_ProvideGetStatusFactory.create(
						builder.useCaseModule, getStatusUseCaseProvider));
		// GetSID4Dev and QuerySID4Entities below each need only the cell-group repository besides
		// the executors.
		this.getSID4DevUseCaseProvider = GetSID4DevUseCase_Factory.create(
				MembersInjectors.<GetSID4DevUseCase> noOp(),
				threadExecutorProvider, postExecutionThreadProvider,
				cellGroupRepositoryProvider);
		this.provideGetSID4DevProvider = ScopedProvider
				.create(UseCaseModule_ProvideGetSID4DevFactory.create(
						builder.useCaseModule, getSID4DevUseCaseProvider));
		this.querySID4EntitiesUseCaseProvider = QuerySID4EntitiesUseCase_Factory
				.create(MembersInjectors.<QuerySID4EntitiesUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider);
		this.provideQuerySID4EntitiesProvider = ScopedProvider
				.create(UseCaseModule_ProvideQuerySID4EntitiesFactory.create(
						builder.useCaseModule, querySID4EntitiesUseCaseProvider));
		// The widest dependency set in this component: seven repositories beyond the two
		// executors. Every argument has a distinct Provider type, so the compiler rejects a call
		// whose order differs from the factory's signature.
		this.cellGroupCreateUseCaseProvider = CellGroupCreateUseCase_Factory
				.create(MembersInjectors.<CellGroupCreateUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider, wrapKeyRepositoryProvider,
						syncKeyRepositoryProvider, partyGroupRepositoryProvider,
						partyGroupKeyRepositoryProvider,
						verifyRepositoryProvider, signatureRepositoryProvider);
		this.provideCellGroupCreateProvider = ScopedProvider
				.create(UseCaseModule_ProvideCellGroupCreateFactory.create(
						builder.useCaseModule, cellGroupCreateUseCaseProvider));
		// Add-entities, remove-entities and get-entities-for-current-SID all take the cell-group
		// and verify repositories. GetEntitiesBySIDUseCase further down takes only the cell-group
		// repository.
		this.addEntites2SIDUseCaseProvider = AddEntites2SIDUseCase_Factory
				.create(MembersInjectors.<AddEntites2SIDUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider, verifyRepositoryProvider);
		this.provideAddEntites2SIDUseCaseProvider = ScopedProvider
				.create(UseCaseModule_ProvideAddEntites2SIDUseCaseFactory
						.create(builder.useCaseModule,
								addEntites2SIDUseCaseProvider));
		this.removeEntitiesFromCurrentSIDUseCaseProvider = RemoveEntitiesFromCurrentSIDUseCase_Factory
				.create(MembersInjectors
						.<RemoveEntitiesFromCurrentSIDUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider, verifyRepositoryProvider);
		this.provideRemoveEntitiesFromCurrentSIDProvider = ScopedProvider
				.create(UseCaseModule_ProvideRemoveEntitiesFromCurrentSIDFactory
						.create(builder.useCaseModule,
								removeEntitiesFromCurrentSIDUseCaseProvider));
		this.getEntities4CurrentDevSIDUseCaseProvider = GetEntities4CurrentDevSIDUseCase_Factory
				.create(MembersInjectors
						.<GetEntities4CurrentDevSIDUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider, verifyRepositoryProvider);
		this.provideGetEntites4CurrentSIDProvider = ScopedProvider
				.create(UseCaseModule_ProvideGetEntites4CurrentSIDFactory
						.create(builder.useCaseModule,
								getEntities4CurrentDevSIDUseCaseProvider));
		this.getEntitiesBySIDUseCaseProvider = GetEntitiesBySIDUseCase_Factory
				.create(MembersInjectors.<GetEntitiesBySIDUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider);
		this.provideGetEntitesBySIDProvider = ScopedProvider
				.create(UseCaseModule_ProvideGetEntitesBySIDFactory.create(
						builder.useCaseModule, getEntitiesBySIDUseCaseProvider));
		// The concrete type is CreateAddingDevRequestUseCase, while the module factory and the
		// scoped field use the name GetAddingDeviceRequest. The interface type of the result is
		// ICreateAddingDeviceRequest. Besides the cell-group repository, it needs the sync-key and
		// signature repositories.
		this.createAddingDevRequestUseCaseProvider = CreateAddingDevRequestUseCase_Factory
				.create(MembersInjectors.<CreateAddingDevRequestUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider,
						syncKeyRepositoryProvider,
						signatureRepositoryProvider);
		this.provideGetAddingDeviceRequestProvider = ScopedProvider
				.create(UseCaseModule_ProvideGetAddingDeviceRequestFactory
						.create(builder.useCaseModule,
								createAddingDevRequestUseCaseProvider));
	}

	/**
	 * Second half of the wiring. Every provider read here is assigned by initialize. Inside this
	 * method, order also matters: each use-case provider is created before the scoped provider
	 * that wraps it, and all of them before sksBinderMembersInjector captures them.
	 */
	@SuppressWarnings("unchecked")
	private void initialize1(final Builder builder) {
		// Needs only the cell-group repository besides the executors.
		this.checkAddingDevReqUseCaseProvider = CheckAddingDevReqUseCase_Factory
				.create(MembersInjectors.<CheckAddingDevReqUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider);
		this.provideCheckAddingDevReqProvider = ScopedProvider
				.create(UseCaseModule_ProvideCheckAddingDevReqFactory.create(
						builder.useCaseModule, checkAddingDevReqUseCaseProvider));
		// Adding and removing a device take the same trio of cell-group, verify and wrap-key
		// repositories.
		this.addDev2CellGroupUseCaseProvider = AddDev2CellGroupUseCase_Factory
				.create(MembersInjectors.<AddDev2CellGroupUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider, verifyRepositoryProvider,
						wrapKeyRepositoryProvider);
		this.provideAddDev2CellGroupProvider = ScopedProvider.create(UseCaseModule_ProvideAddDev2CellGroupFactory
				.create(builder.useCaseModule, addDev2CellGroupUseCaseProvider));
		this.cellGroupRemoveDevUseCaseProvider = CellGroupRemoveDevUseCase_Factory
				.create(MembersInjectors.<CellGroupRemoveDevUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider, verifyRepositoryProvider,
						wrapKeyRepositoryProvider);
		this.providCellGroupRemoveDevProvider = ScopedProvider
				.create(UseCaseModule_ProvidCellGroupRemoveDevFactory.create(
						builder.useCaseModule,
						cellGroupRemoveDevUseCaseProvider));
		// The only use case besides InitUseCase that reads the safe-card repository. It takes
		// nothing else apart from the executors.
		this.getDeviceIDUseCaseProvider = GetDeviceIDUseCase_Factory.create(
				MembersInjectors.<GetDeviceIDUseCase> noOp(),
				threadExecutorProvider, postExecutionThreadProvider,
				safeCardRepositoryProvider);
		this.provideGetDeviceIDProvider = ScopedProvider
				.create(UseCaseModule_ProvideGetDeviceIDFactory.create(
						builder.useCaseModule, getDeviceIDUseCaseProvider));
		this.getAllDevices4SIDUseCaseProvider = GetAllDevices4SIDUseCase_Factory
				.create(MembersInjectors.<GetAllDevices4SIDUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider, verifyRepositoryProvider);
		this.provideGetAllDevices4SIDProvider = ScopedProvider
				.create(UseCaseModule_ProvideGetAllDevices4SIDFactory.create(
						builder.useCaseModule, getAllDevices4SIDUseCaseProvider));
		// Destroy takes the cell-group and verify repositories. The forced variant below takes
		// only the cell-group repository.
		this.destoryCellGroupUseCaseProvider = DestoryCellGroupUseCase_Factory
				.create(MembersInjectors.<DestoryCellGroupUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider, verifyRepositoryProvider);
		this.provideDestoryCellGroupProvider = ScopedProvider
				.create(UseCaseModule_ProvideDestoryCellGroupFactory.create(
						builder.useCaseModule, destoryCellGroupUseCaseProvider));
		this.forceDestoryCellGroupUseCaseProvider = ForceDestoryCellGroupUseCase_Factory
				.create(MembersInjectors.<ForceDestoryCellGroupUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						cellGroupRepositoryProvider);
		this.provideForceDestoryCellGroupProvider = ScopedProvider
				.create(UseCaseModule_ProvideForceDestoryCellGroupFactory.create(
						builder.useCaseModule,
						forceDestoryCellGroupUseCaseProvider));
		// Party-group use cases start here. Create, add-SID and remove-cell-group-ids take the
		// party-group and verify repositories, and add-SID also takes the cell-group repository.
		// Query-SIDs, get-owner-group-id and destroy take only the party-group repository.
		this.createPartyGroupUseCaseProvider = CreatePartyGroupUseCase_Factory
				.create(MembersInjectors.<CreatePartyGroupUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						partyGroupRepositoryProvider, verifyRepositoryProvider);
		this.provideCreatePartyGroupProvider = ScopedProvider
				.create(UseCaseModule_ProvideCreatePartyGroupFactory.create(
						builder.useCaseModule, createPartyGroupUseCaseProvider));
		this.addSID2PartyGroupUseCaseProvider = AddSID2PartyGroupUseCase_Factory
				.create(MembersInjectors.<AddSID2PartyGroupUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						partyGroupRepositoryProvider, verifyRepositoryProvider,
						cellGroupRepositoryProvider);
		this.providAddSID2PartyGroupProvider = ScopedProvider
				.create(UseCaseModule_ProvidAddSID2PartyGroupFactory.create(
						builder.useCaseModule, addSID2PartyGroupUseCaseProvider));
		this.removeCGidsFromPGUseCaseProvider = RemoveCGidsFromPGUseCase_Factory
				.create(MembersInjectors.<RemoveCGidsFromPGUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						partyGroupRepositoryProvider, verifyRepositoryProvider);
		this.providRemoveCGidsFromPGProvider = ScopedProvider
				.create(UseCaseModule_ProvidRemoveCGidsFromPGFactory.create(
						builder.useCaseModule, removeCGidsFromPGUseCaseProvider));
		this.querySidsByGroupIdUseCaseProvider = QuerySidsByGroupIdUseCase_Factory
				.create(MembersInjectors.<QuerySidsByGroupIdUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						partyGroupRepositoryProvider);
		this.provideQuerySidsByGroupIdProvider = ScopedProvider
				.create(UseCaseModule_ProvideQuerySidsByGroupIdFactory.create(
						builder.useCaseModule,
						querySidsByGroupIdUseCaseProvider));
		// The field name ends in Provider but holds the concrete GetCurrentDevOwerGroupId class,
		// which has no UseCase suffix. Its scoped, interface-typed counterpart is
		// provideGetCurrentDevOwerGroupIdProvider.
		this.getCurrentDevOwerGroupIdProvider = GetCurrentDevOwerGroupId_Factory
				.create(MembersInjectors.<GetCurrentDevOwerGroupId> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						partyGroupRepositoryProvider);
		this.provideGetCurrentDevOwerGroupIdProvider = ScopedProvider
				.create(UseCaseModule_ProvideGetCurrentDevOwerGroupIdFactory
						.create(builder.useCaseModule,
								getCurrentDevOwerGroupIdProvider));
		this.destoryPartyGroupUserCaseProvider = DestoryPartyGroupUserCase_Factory
				.create(MembersInjectors.<DestoryPartyGroupUserCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						partyGroupRepositoryProvider);
		this.provideDestoryPartyGroupProvider = ScopedProvider
				.create(UseCaseModule_ProvideDestoryPartyGroupFactory.create(
						builder.useCaseModule, destoryPartyGroupUserCaseProvider));
		// From here to JudgeIsEncryptDataUseCase, no use case goes through UseCaseModule or
		// ScopedProvider. SksBinder receives these concrete providers directly, and nothing in
		// this component caches their results.
		this.encryptDataUseCaseProvider = EncryptDataUseCase_Factory.create(
				MembersInjectors.<EncryptDataUseCase> noOp(),
				threadExecutorProvider, postExecutionThreadProvider,
				businessEncDecRepsitoryProvider, metaDataRepositoryProvider,
				syncKeyRepositoryProvider, cellGroupRepositoryProvider);
		// Adds the verify repository, which EncryptDataUseCase lacks. The argument order also
		// differs: cell-group comes before sync-key, matching this factory's own signature.
		this.encryptData4SIDUseCaseProvider = EncryptData4SIDUseCase_Factory
				.create(MembersInjectors.<EncryptData4SIDUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						businessEncDecRepsitoryProvider,
						metaDataRepositoryProvider, cellGroupRepositoryProvider,
						syncKeyRepositoryProvider, verifyRepositoryProvider);
		// Takes the same dependencies, in the same order, as EncryptDataUseCase.
		this.decryptDataUseCaseProvider = DecryptDataUseCase_Factory.create(
				MembersInjectors.<DecryptDataUseCase> noOp(),
				threadExecutorProvider, postExecutionThreadProvider,
				businessEncDecRepsitoryProvider, metaDataRepositoryProvider,
				syncKeyRepositoryProvider, cellGroupRepositoryProvider);
		// The file variants take no metadata repository. EncryptFile and DecryptFile share the
		// order business, sync-key, cell-group.
		this.encryptFileUseCaseProvider = EncryptFileUseCase_Factory.create(
				MembersInjectors.<EncryptFileUseCase> noOp(),
				threadExecutorProvider, postExecutionThreadProvider,
				businessEncDecRepsitoryProvider, syncKeyRepositoryProvider,
				cellGroupRepositoryProvider);
		// Like EncryptData4SIDUseCase, the SID-bound file case adds the verify repository and puts
		// cell-group before sync-key.
		this.encryptFile4SIDUseCaseProvider = EncryptFile4SIDUseCase_Factory
				.create(MembersInjectors.<EncryptFile4SIDUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider,
						businessEncDecRepsitoryProvider,
						cellGroupRepositoryProvider, syncKeyRepositoryProvider,
						verifyRepositoryProvider);
		this.decryptFileUseCaseProvider = DecryptFileUseCase_Factory.create(
				MembersInjectors.<DecryptFileUseCase> noOp(),
				threadExecutorProvider, postExecutionThreadProvider,
				businessEncDecRepsitoryProvider, syncKeyRepositoryProvider,
				cellGroupRepositoryProvider);
		// Needs only the two executors; no repository is passed to it.
		this.judgeIsEncryptDataUseCaseProvider = JudgeIsEncryptDataUseCase_Factory
				.create(MembersInjectors.<JudgeIsEncryptDataUseCase> noOp(),
						threadExecutorProvider, postExecutionThreadProvider);
		// The argument order must match SksBinder_MembersInjector.create, and because every
		// provider here has a distinct type, a misordered call will not compile. The first
		// argument injects nothing into the SksService.Stub supertype, so only SksBinder's own
		// members are filled.
		this.sksBinderMembersInjector = SksBinder_MembersInjector.create(
				MembersInjectors.<com.ralvalor.sks.SksService.Stub> noOp(),
				getChallengeUseCaseProvider, providePrepareInteractorProvider,
				provideInitUseCaseProvider, provideRefreshAuthorityProvider,
				provideReleaseProvider, provideGetStatusProvider,
				provideGetSID4DevProvider, provideQuerySID4EntitiesProvider,
				provideCellGroupCreateProvider,
				provideAddEntites2SIDUseCaseProvider,
				provideRemoveEntitiesFromCurrentSIDProvider,
				provideGetEntites4CurrentSIDProvider,
				provideGetEntitesBySIDProvider,
				provideGetAddingDeviceRequestProvider,
				provideCheckAddingDevReqProvider,
				provideAddDev2CellGroupProvider, providCellGroupRemoveDevProvider,
				provideGetDeviceIDProvider, provideGetAllDevices4SIDProvider,
				provideDestoryCellGroupProvider,
				provideForceDestoryCellGroupProvider,
				provideCreatePartyGroupProvider, providAddSID2PartyGroupProvider,
				providRemoveCGidsFromPGProvider,
				provideQuerySidsByGroupIdProvider,
				provideGetCurrentDevOwerGroupIdProvider,
				provideDestoryPartyGroupProvider, encryptDataUseCaseProvider,
				encryptData4SIDUseCaseProvider, decryptDataUseCaseProvider,
				encryptFileUseCaseProvider, encryptFile4SIDUseCaseProvider,
				decryptFileUseCaseProvider, judgeIsEncryptDataUseCaseProvider);
		// Created after the injector and not passed to it. Only igetChange() reads it.
		this.provideGetChallengeProvider = ScopedProvider
				.create(UseCaseModule_ProvideGetChallengeFactory.create(
						builder.useCaseModule, getChallengeUseCaseProvider));
	}

	/**
	 * Satisfies the interface with a no-op injector: nothing on the context is set.
	 */
	@Override
	public void inject(Context context) {
		MembersInjectors.<Context> noOp().injectMembers(context);
	}

	/**
	 * This accessor and those that follow, through errorHandler(), re-export the application
	 * component's objects through the delegating providers. Each call goes back to the application
	 * component and throws NullPointerException if that component returns null.
	 */
	@Override
	public Context context() {
		return contextProvider.get();
	}

	@Override
	public IConfigCache configCache() {
		return configCacheProvider.get();
	}

	@Override
	public IAppAuthCache appAuthCache() {
		return appAuthCacheProvider.get();
	}

	@Override
	public IDiskDataStore diskDataStore() {
		return diskDataStoreProvider.get();
	}

	@Override
	public IMemoryDataStore memoryDataStore() {
		return memoryDataStoreProvider.get();
	}

	@Override
	public ISyncKeyDataStore syncKeyDataStore() {
		return syncKeyDataStoreProvider.get();
	}

	@Override
	public IWrapKeyDataStore warpKeyDataStore() {
		return warpKeyDataStoreProvider.get();
	}

	@Override
	public ICellGroupDataStore cellGroupDataStore() {
		return cellGroupDataStoreProvider.get();
	}

	@Override
	public IPartyGroupDataStroe partyGroupDataStroe() {
		return partyGroupDataStroeProvider.get();
	}

	@Override
	public IAccessTokenDataStore accessTokenDataStore() {
		return accessTokenDataStoreProvider.get();
	}

	@Override
	public ICertRepository certRepository() {
		return certRepositoryProvider.get();
	}

	@Override
	public ICloudDataStore cloudDataStore() {
		return cloudDataStoreProvider.get();
	}

	@Override
	public ICertCloudStore certCloudStore() {
		return certCloudStoreProvider.get();
	}

	@Override
	public ICellGroupCloudStore cellGroupCloudStore() {
		return cellGroupCloudStoreProvider.get();
	}

	@Override
	public IPartyGroupCloudStroe partyGroupCloudStroe() {
		return partyGroupCloudStroeProvider.get();
	}

	@Override
	public ISyncKeyCloudStore syncKeyCloudStore() {
		return syncKeyCloudStoreProvider.get();
	}

	@Override
	public IWarpKeyCloudStore warpKeyCloudDataStore() {
		return warpKeyCloudDataStoreProvider.get();
	}

	@Override
	public BusProvider busProvider() {
		return busProvider.get();
	}

	@Override
	public IThreadExecutor threadExecutor() {
		return threadExecutorProvider.get();
	}

	@Override
	public IPostExecutionThread postExecutionThread() {
		return postExecutionThreadProvider.get();
	}

	@Override
	public OkHttpClient okHttpClient() {
		// Returns the client from okHttpClient(). okHttpsClient() below returns the same type from
		// a different source.
		return okHttpClientProvider.get();
	}

	@Override
	public OkClient okClient() {
		// Returns the client from okClient(). oksClient() returns the same type from oksClient().
		return okClientProvider.get();
	}

	@Override
	public OkHttpClient okHttpsClient() {
		return okHttpsClientProvider.get();
	}

	@Override
	public OkClient oksClient() {
		return oksClientProvider.get();
	}

	@Override
	public IVerifyRepository verifyRepository() {
		return verifyRepositoryProvider.get();
	}

	@Override
	public ISafeCardRepository safeCardRepository() {
		return safeCardRepositoryProvider.get();
	}

	@Override
	public ICellGroupRepository cellGroupRepository() {
		return cellGroupRepositoryProvider.get();
	}

	@Override
	public IWrapKeyRepository wrapKeyRepository() {
		return wrapKeyRepositoryProvider.get();
	}

	@Override
	public IPartyGroupRepository partyGroupRepository() {
		return partyGroupRepositoryProvider.get();
	}

	@Override
	public ISyncKeyRepository syncKeyRepository() {
		return syncKeyRepositoryProvider.get();
	}

	@Override
	public IPartyGroupKeyRepository partyGroupKeyRepository() {
		return partyGroupKeyRepositoryProvider.get();
	}

	@Override
	public IDataEncDecRepository dataEncDecRepository() {
		return dataEncDecRepositoryProvider.get();
	}

	@Override
	public IBusinessEncDecRepsitory businessEncDecRepsitory() {
		return businessEncDecRepsitoryProvider.get();
	}

	@Override
	public IJsonConverterRepsitory jsonConverterRepsitory() {
		return jsonConverterRepsitoryProvider.get();
	}

	@Override
	public IActivateSafeKey activiateRepsitory() {
		return activiateRepsitoryProvider.get();
	}

	@Override
	public IGetStatusRepsitory getStatusRepsitory() {
		return getStatusRepsitoryProvider.get();
	}

	@Override
	public IMetaDataRepository metaDataRepository() {
		return metaDataRepositoryProvider.get();
	}

	@Override
	public ISignatureRepository signatureRepository() {
		return signatureRepositoryProvider.get();
	}

	@Override
	public Gson gson() {
		return gsonProvider.get();
	}

	@Override
	public Converter converter() {
		return converterProvider.get();
	}

	@Override
	public ErrorHandler errorHandler() {
		return errorHandlerProvider.get();
	}

	/**
	 * Fills the binder's members from the providers gathered in initialize1. For the scoped
	 * interactors, every binder injected by the same component receives the same objects. The
	 * challenge, encryption, decryption and judge use cases come from unscoped providers, so
	 * nothing here makes them shared.
	 */
	@Override
	public void inject(SksBinder binder) {
		sksBinderMembersInjector.injectMembers(binder);
	}

	/**
	 * Same no-op pattern as inject(Context). inject(SksBinder) is the only inject method that sets
	 * any fields.
	 */
	@Override
	public void inject(Service service) {
		MembersInjectors.<Service> noOp().injectMembers(service);
	}

	/**
	 * Returns the scoped IGetChallenge, so repeated calls on one component give the same object.
	 * That object may differ from the GetChallengeUseCase that SksBinder receives through its
	 * unscoped provider.
	 */
	@Override
	public IGetChallenge igetChange() {
		return provideGetChallengeProvider.get();
	}

	/**
	 * Collects the component's two inputs. build() can be called more than once; each call makes a
	 * separate component with its own scoped instances, while all of them share the module object
	 * and this Builder behind their delegating providers.
	 */
	public static final class Builder {
		/**
		 * Optional; build() fills it with a new UseCaseModule when it has not been set.
		 */
		private UseCaseModule useCaseModule;
		/**
		 * Required. The delegating providers read this field again on every get(), so a value set
		 * on this Builder after build() changes what an already built component returns.
		 */
		private IApplicationComponent iApplicationComponent;

		/**
		 * Reachable only through DaggerIUseCaseComponent.builder().
		 */
		private Builder() {
		}

		/**
		 * For example, builder().iApplicationComponent(app).build() creates a default module and
		 * returns a component, while builder().build() throws IllegalStateException before any
		 * provider is made.
		 */
		public IUseCaseComponent build() {
			if (useCaseModule == null) {
				// The default is stored back on the Builder, so a later build() reuses this same
				// module instance.
				this.useCaseModule = new UseCaseModule();
			}
			if (iApplicationComponent == null) {
				throw new IllegalStateException(
						"iApplicationComponent must be set");
			}
			// Passes the Builder itself, which the delegating providers keep for the component's
			// lifetime.
			return new DaggerIUseCaseComponent(this);
		}

		public Builder useCaseModule(UseCaseModule useCaseModule) {
			// Rejects null at once, so a module set through this method is never null when build()
			// runs.
			if (useCaseModule == null) {
				throw new NullPointerException("useCaseModule");
			}
			this.useCaseModule = useCaseModule;
			return this;
		}

		public Builder iApplicationComponent(
				IApplicationComponent iApplicationComponent) {
			// An explicit null is refused here with NullPointerException. A value that was never
			// set is refused in build() with IllegalStateException instead, so the two cases throw
			// different exceptions.
			if (iApplicationComponent == null) {
				throw new NullPointerException("iApplicationComponent");
			}
			this.iApplicationComponent = iApplicationComponent;
			return this;
		}
	}
}
