/*
 * Wires the application's data, domain and presentation layers into one dependency graph and uses
 * it to fill injected members of presenters, fragments, a chip manager and a cloud API class. A
 * caller gets a Builder, sets module instances (application2Module is required, the rest get
 * defaults), and build() runs the constructor. The constructor runs initialize and then
 * initialize1, which assign every provider field in dependency order. Most bindings are wrapped in
 * ScopedProvider, so they produce one cached instance per component that every consumer shares.
 * Each inject method passes its argument to a members injector prepared during construction.
 */
package com.ralvalor.scservice.di.component.v3;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.chipunlock.data.SocCloudApi_MembersInjector;
import com.ralvalor.scs_data.cache.ConfigCache2Impl;
import com.ralvalor.scs_data.cache.ConfigCache2Impl_Factory;
import com.ralvalor.scs_data.cache.IConfigCache2;
import com.ralvalor.scs_data.exector.ThreadExecutorImp2_Factory;
import com.ralvalor.scs_data.exector.UIThreadImp2_Factory;
import com.ralvalor.scs_data.net.ApiFactory2;
import com.ralvalor.scs_data.net.ApiFactory2_Factory;
import com.ralvalor.scs_data.net.Converter2;
import com.ralvalor.scs_data.net.ErrorHandler2;
import com.ralvalor.scs_data.net.ErrorHandler2Imp;
import com.ralvalor.scs_data.net.ErrorHandler2Imp_Factory;
import com.ralvalor.scs_data.net.FastJsonConverter2_Factory;
import com.ralvalor.scs_data.net.HttpsBuilder;
import com.ralvalor.scs_data.net.HttpsBuilder_Factory;
import com.ralvalor.scs_data.net.RestsAdapterBuilder2;
import com.ralvalor.scs_data.net.RestsAdapterBuilder2_Factory;
import com.ralvalor.scs_data.persistent.PropertyUtil2;
import com.ralvalor.scs_data.persistent.PropertyUtil2_Factory;
import com.ralvalor.scs_data.respository.BinDingRepositoryImp;
import com.ralvalor.scs_data.respository.BinDingRepositoryImp_Factory;
import com.ralvalor.scs_data.respository.IdentityRepositoryImp;
import com.ralvalor.scs_data.respository.IdentityRepositoryImp_Factory;
import com.ralvalor.scs_data.respository.PinGroupRespositoryImpl;
import com.ralvalor.scs_data.respository.PinGroupRespositoryImpl_Factory;
import com.ralvalor.scs_data.respository.cloud.BinDingCloudStoreImp;
import com.ralvalor.scs_data.respository.cloud.BinDingCloudStoreImp_Factory;
import com.ralvalor.scs_data.respository.cloud.IBinDingCloudStore;
import com.ralvalor.scs_data.respository.cloud.IIdentifyCloudStore;
import com.ralvalor.scs_data.respository.cloud.IPinGroupCloudStore;
import com.ralvalor.scs_data.respository.cloud.IdentifyCloudStoreImp;
import com.ralvalor.scs_data.respository.cloud.IdentifyCloudStoreImp_Factory;
import com.ralvalor.scs_data.respository.cloud.PinGroupCloudStoreImpl;
import com.ralvalor.scs_data.respository.cloud.PinGroupCloudStoreImpl_Factory;
import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.BindIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.BindIdentifyUseCase_Factory;
import com.ralvalor.scs_domain.interactor.DeletePhoneNumUseCase;
import com.ralvalor.scs_domain.interactor.DeletePhoneNumUseCase_Factory;
import com.ralvalor.scs_domain.interactor.GetIdentifyDataUseCase;
import com.ralvalor.scs_domain.interactor.GetIdentifyDataUseCase_Factory;
import com.ralvalor.scs_domain.interactor.GetResetAuthotizedUseCase;
import com.ralvalor.scs_domain.interactor.GetResetAuthotizedUseCase_Factory;
import com.ralvalor.scs_domain.interactor.GetResetPinRequestUseCase;
import com.ralvalor.scs_domain.interactor.GetResetPinRequestUseCase_Factory;
import com.ralvalor.scs_domain.interactor.GetUnlockCodeUseCase;
import com.ralvalor.scs_domain.interactor.GetUnlockCodeUseCase_Factory;
import com.ralvalor.scs_domain.interactor.ModifyIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.ModifyIdentifyUseCase_Factory;
import com.ralvalor.scs_domain.interactor.MultiBinDingPhoneNumUseCase;
import com.ralvalor.scs_domain.interactor.MultiBinDingPhoneNumUseCase_Factory;
import com.ralvalor.scs_domain.interactor.MultiChangePhoneNumUseCase;
import com.ralvalor.scs_domain.interactor.MultiChangePhoneNumUseCase_Factory;
import com.ralvalor.scs_domain.interactor.MultiSendChangePhoneNumCodeUseCase;
import com.ralvalor.scs_domain.interactor.MultiSendChangePhoneNumCodeUseCase_Factory;
import com.ralvalor.scs_domain.interactor.MultiSendYanZhengMaRequestUseCase;
import com.ralvalor.scs_domain.interactor.MultiSendYanZhengMaRequestUseCase_Factory;
import com.ralvalor.scs_domain.interactor.ResetAgainRequestUseCase;
import com.ralvalor.scs_domain.interactor.ResetAgainRequestUseCase_Factory;
import com.ralvalor.scs_domain.interactor.ResetRequestUseCase;
import com.ralvalor.scs_domain.interactor.ResetRequestUseCase_Factory;
import com.ralvalor.scs_domain.interactor.ResolveIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.ResolveIdentifyUseCase_Factory;
import com.ralvalor.scs_domain.interactor.SendResetCodeUseCase;
import com.ralvalor.scs_domain.interactor.SendResetCodeUseCase_Factory;
import com.ralvalor.scs_domain.interactor.UnBindIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.UnBindIdentifyUseCase_Factory;
import com.ralvalor.scs_domain.interactor.def.IBindIdentify;
import com.ralvalor.scs_domain.interactor.def.IDeletePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scs_domain.interactor.def.IGetResetAuthorizedCode;
import com.ralvalor.scs_domain.interactor.def.IGetResetPinRequest;
import com.ralvalor.scs_domain.interactor.def.IGetUnlockCode;
import com.ralvalor.scs_domain.interactor.def.IModifyIdentify;
import com.ralvalor.scs_domain.interactor.def.IMultiBinDingPhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiChangePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendChangePhoneNumCodeRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendYanZhengMaRequest;
import com.ralvalor.scs_domain.interactor.def.IResetAgainRequest;
import com.ralvalor.scs_domain.interactor.def.IResetRequest;
import com.ralvalor.scs_domain.interactor.def.IResolveIdentifyInfo;
import com.ralvalor.scs_domain.interactor.def.ISendResetCode;
import com.ralvalor.scs_domain.interactor.def.IUnBindIdentify;
import com.ralvalor.scs_domain.respository.IBinDingRepository;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;
import com.ralvalor.scservice.bean.ChipManager;
import com.ralvalor.scservice.bean.ChipManager_MembersInjector;
import com.ralvalor.scservice.di.module.v3.Application2Module;
import com.ralvalor.scservice.di.module.v3.Application2Module_ProvideApplicationContextFactory;
import com.ralvalor.scservice.di.module.v3.Assist2Module;
import com.ralvalor.scservice.di.module.v3.Assist2Module_ProvideErrorHandlerFactory;
import com.ralvalor.scservice.di.module.v3.Cache2Module;
import com.ralvalor.scservice.di.module.v3.Cache2Module_ProvideConfigCache2Factory;
import com.ralvalor.scservice.di.module.v3.Executor2Module;
import com.ralvalor.scservice.di.module.v3.Executor2Module_ProvidePostExecutionThread2Factory;
import com.ralvalor.scservice.di.module.v3.Executor2Module_ProvideThreadExector2Factory;
import com.ralvalor.scservice.di.module.v3.Http2Module;
import com.ralvalor.scservice.di.module.v3.Https2Module;
import com.ralvalor.scservice.di.module.v3.Https2Module_ProvideOkHttpsClientFactory;
import com.ralvalor.scservice.di.module.v3.Respository2Module;
import com.ralvalor.scservice.di.module.v3.Respository2Module_ProvideBinDingRepositoryFactory;
import com.ralvalor.scservice.di.module.v3.Respository2Module_ProvideIdentifyRepositoryFactory;
import com.ralvalor.scservice.di.module.v3.Respository2Module_ProvidePinGroupRepositoryFactory;
import com.ralvalor.scservice.di.module.v3.Store2Module;
import com.ralvalor.scservice.di.module.v3.Store2Module_ProvideIdentifyCloudStoreImpFactory;
import com.ralvalor.scservice.di.module.v3.Store2Module_ProvidePinGroupCloudStoreFactory;
import com.ralvalor.scservice.di.module.v3.Store2Module_ProvideSendYanZhengMaCloudStoreFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideDeletePhoneNumFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideGetIdentifyDataFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideGetResetPinRequestUseCaseFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideIBindIdentifyFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideIGetUnlockCodeFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideIModifyIdentifyFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideIResolveIdentifyInfoFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideIUnBindIdentifyFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideMultiBinDingPhoneNumFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideMultiChangePhoneNumFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideMultiSendChangePhoneNumCodeFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideResetAgainRequestFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideResetAuthorizedFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideResetRequestFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideSendResetCodeFactory;
import com.ralvalor.scservice.di.module.v3.UseCase2Module_ProvideSendYanZhengMaMultiFactory;
import com.ralvalor.scservice.di.module.v3.Util2Module;
import com.ralvalor.scservice.di.module.v3.Util2Module_ProvideConverterFactory;
import com.ralvalor.scservice.di.module.v3.Util2Module_ProvideGsonFactory;
import com.ralvalor.scservice.presenter.activity.BindingIdentifyPresenter;
import com.ralvalor.scservice.presenter.activity.BindingIdentifyPresenter_MembersInjector;
import com.ralvalor.scservice.presenter.activity.ChangePhonenumPresenter;
import com.ralvalor.scservice.presenter.activity.ChangePhonenumPresenter_MembersInjector;
import com.ralvalor.scservice.presenter.activity.ChipPresenter;
import com.ralvalor.scservice.presenter.activity.ChipPresenter_MembersInjector;
import com.ralvalor.scservice.presenter.activity.MainPresenter;
import com.ralvalor.scservice.presenter.activity.MainPresenter_MembersInjector;
import com.ralvalor.scservice.presenter.activity.PhoneManagerPresenter;
import com.ralvalor.scservice.presenter.activity.PhoneManagerPresenter_MembersInjector;
import com.ralvalor.scservice.presenter.activity.SettingPhoneNumPresenter;
import com.ralvalor.scservice.presenter.activity.SettingPhoneNumPresenter_MembersInjector;
import com.ralvalor.scservice.presenter.activity.VerificationCodePresenter;
import com.ralvalor.scservice.presenter.activity.VerificationCodePresenter_MembersInjector;
import com.ralvalor.scservice.presenter.fragment.AuthorizedCommitFragment;
import com.ralvalor.scservice.presenter.fragment.AuthorizedCommitFragment_MembersInjector;
import com.ralvalor.scservice.presenter.fragment.ChipFragment;
import com.ralvalor.scservice.presenter.fragment.IBKeyFragment;
import com.ralvalor.scservice.presenter.fragment.IBKeyFragment_MembersInjector;
import com.ralvalor.scservice.presenter.fragment.OverCardFragment;
import com.ralvalor.scservice.presenter.fragment.TfFragment;
import com.ralvalor.scservice.presenter.fragment.UnlockSecurityChipFragment;
import com.ralvalor.scservice.presenter.fragment.UnlockSecurityChipFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Every field is assigned once, during construction, and is not reassigned afterwards. The
 * component therefore holds the cached scoped instances for as long as it lives; dropping the
 * component drops those instances. Provider fields named after a concrete class are unscoped,
 * except errorHandler2ImpProvider. Fields named provideX are scoped, except
 * provideApplicationContextProvider.
 */
public final class DaggerIApplication2Component implements IApplication2Component {

    /**
     * Unscoped: each get builds a new SendResetCodeUseCase. Consumers therefore read the scoped
     * provideSendResetCodeProvider instead.
     */
    private Provider<SendResetCodeUseCase> sendResetCodeUseCaseProvider;
    private Provider<ISendResetCode> provideSendResetCodeProvider;
    private Provider<IGetResetPinRequest> provideGetResetPinRequestUseCaseProvider;
    private Provider<GetResetPinRequestUseCase> getResetPinRequestUseCaseProvider;
    private Provider<IMultiSendChangePhoneNumCodeRequest> provideMultiSendChangePhoneNumCodeProvider;
    /**
     * Concrete use-case providers such as this one feed only the matching scoped module provider.
     * In practice a single instance comes from them, through that wrapper.
     */
    private Provider<MultiChangePhoneNumUseCase> multiChangePhoneNumUseCaseProvider;
    private Provider<IMultiChangePhoneNumRequest> provideMultiChangePhoneNumProvider;
    private MembersInjector<BindingIdentifyPresenter> bindingIdentifyPresenterMembersInjector;
    private Provider<MultiSendYanZhengMaRequestUseCase> multiSendYanZhengMaRequestUseCaseProvider;
    private Provider<IMultiSendYanZhengMaRequest> provideSendYanZhengMaMultiProvider;
    /**
     * Unscoped; only providePinGroupRepositoryProvider reads it.
     */
    private Provider<PinGroupRespositoryImpl> pinGroupRespositoryImplProvider;
    private MembersInjector<ChipPresenter> chipPresenterMembersInjector;
    private Provider<DeletePhoneNumUseCase> deletePhoneNumUseCaseProvider;
    private Provider<IDeletePhoneNumRequest> provideDeletePhoneNumProvider;
    private MembersInjector<VerificationCodePresenter> verificationCodePresenterMembersInjector;
    private Provider<ResetRequestUseCase> resetRequestUseCaseProvider;
    /**
     * Unscoped and built from the application context. Only configCache2ImplProvider reads it.
     */
    private Provider<PropertyUtil2> propertyUtil2Provider;
    private Provider<MultiSendChangePhoneNumCodeUseCase> multiSendChangePhoneNumCodeUseCaseProvider;
    private Provider<IdentifyCloudStoreImp> identifyCloudStoreImpProvider;
    /**
     * The one provideX field without ScopedProvider, so each get calls the module method again.
     * getContext, httpsBuilderProvider and propertyUtil2Provider all read through it.
     */
    private Provider<Context> provideApplicationContextProvider;
    private Provider<GetUnlockCodeUseCase> getUnlockCodeUseCaseProvider;
    private MembersInjector<SettingPhoneNumPresenter> settingPhoneNumPresenterMembersInjector;
    private Provider<BindIdentifyUseCase> bindIdentifyUseCaseProvider;
    private Provider<ResetAgainRequestUseCase> resetAgainRequestUseCaseProvider;
    private Provider<ErrorHandler2Imp> errorHandler2ImpProvider;
    private Provider<GetResetAuthotizedUseCase> getResetAuthotizedUseCaseProvider;
    private Provider<MultiBinDingPhoneNumUseCase> multiBinDingPhoneNumUseCaseProvider;
    /**
     * Unscoped; provideConfigCache2Provider wraps it, so one config cache exists per component.
     */
    private Provider<ConfigCache2Impl> configCache2ImplProvider;
    private Provider<ModifyIdentifyUseCase> modifyIdentifyUseCaseProvider;
    private Provider<IdentityRepositoryImp> identityRepositoryImpProvider;
    private Provider<IGetUnlockCode> provideIGetUnlockCodeProvider;
    /**
     * Scoped config cache, passed to every ApiFactory2 this component creates. All three cloud
     * stores therefore see the same cache.
     */
    private Provider<IConfigCache2> provideConfigCache2Provider;
    private Provider<RestsAdapterBuilder2> restsAdapterBuilder2Provider;
    private Provider<IModifyIdentify> provideIModifyIdentifyProvider;
    private Provider<HttpsBuilder> httpsBuilderProvider;
    /**
     * Scoped HTTPS client. The first get builds it from a fresh HttpsBuilder, and later gets
     * return that same client to every RestsAdapterBuilder2.
     */
    private Provider<OkHttpClient> provideOkHttpsClientProvider;
    private Provider<BinDingRepositoryImp> binDingRepositoryImpProvider;
    private Provider<IBinDingRepository> provideBinDingRepositoryProvider;
    private MembersInjector<PhoneManagerPresenter> phoneManagerPresenterMembersInjector;
    /**
     * Scoped converter built from the FastJsonConverter2 factory. It is shared by every REST
     * adapter builder.
     */
    private Provider<Converter2> provideConverterProvider;
    private Provider<IIdentifyCloudStore> provideIdentifyCloudStoreImpProvider;
    private MembersInjector<AuthorizedCommitFragment> authorizedCommitFragmentMembersInjector;
    private Provider<IResetRequest> provideResetRequestProvider;
    private Provider<GetIdentifyDataUseCase> getIdentifyDataUseCaseProvider;
    private Provider<IIdentifyRepository> provideIdentifyRepositoryProvider;
    /**
     * Scoped error handler bound through Assist2Module. It wraps errorHandler2ImpProvider, which
     * is itself scoped.
     */
    private Provider<ErrorHandler2> provideErrorHandlerProvider;
    private MembersInjector<IBKeyFragment> iBKeyFragmentMembersInjector;
    private Provider<UnBindIdentifyUseCase> unBindIdentifyUseCaseProvider;
    private MembersInjector<UnlockSecurityChipFragment> unlockSecurityChipFragmentMembersInjector;
    private Provider<ResolveIdentifyUseCase> resolveIdentifyUseCaseProvider;
    private Provider<IMultiBinDingPhoneNumRequest> provideMultiBinDingPhoneNumProvider;
    /**
     * Fills eleven use-case providers into SocCloudApi. These cover both the binding and the
     * identify repositories.
     */
    private MembersInjector<SocCloudApi> socCloudApiMembersInjector;
    /**
     * Unscoped, so each cloud store gets its own ApiFactory2 and RestsAdapterBuilder2. Example:
     * the binding, pin-group and identify stores are each built once by their scoped wrappers,
     * which yields up to three ApiFactory2 objects. All three share one converter, error handler,
     * HTTPS client and config cache.
     */
    private Provider<ApiFactory2> apiFactory2Provider;
    private Provider<PinGroupCloudStoreImpl> pinGroupCloudStoreImplProvider;
    private MembersInjector<MainPresenter> mainPresenterMembersInjector;
    private Provider<IGetResetAuthorizedCode> provideResetAuthorizedProvider;
    private Provider<BinDingCloudStoreImp> binDingCloudStoreImpProvider;
    /**
     * Despite its name, this holds the IBinDingCloudStore that backs the binding repository.
     */
    private Provider<IBinDingCloudStore> provideSendYanZhengMaCloudStoreProvider;
    /**
     * Scoped pin-group repository. It is shared by the send-reset-code, reset, reset-authorized,
     * reset-again and reset-PIN use cases.
     */
    private Provider<IPinGroupRepository> providePinGroupRepositoryProvider;
    private Provider<Gson> provideGsonProvider;
    private Provider<IResetAgainRequest> provideResetAgainRequestProvider;
    private MembersInjector<ChipManager> chipManagerMembersInjector;
    /**
     * Scoped post-execution thread. Every use case in the graph receives this same object.
     */
    private Provider<IPostExecutionThread2> providePostExecutionThread2Provider;
    private MembersInjector<ChangePhonenumPresenter> changePhonenumPresenterMembersInjector;
    private Provider<IUnBindIdentify> provideIUnBindIdentifyProvider;
    private Provider<IPinGroupCloudStore> providePinGroupCloudStoreProvider;
    private Provider<IGetIdentifyDataRequest> provideGetIdentifyDataProvider;
    private Provider<IBindIdentify> provideIBindIdentifyProvider;
    private Provider<IResolveIdentifyInfo> provideIResolveIdentifyInfoProvider;
    /**
     * Scoped thread executor. Every use case in the graph receives this same object.
     */
    private Provider<IThreadExecutor2> provideThreadExector2Provider;

    /**
     * The order of the two calls matters. initialize1 reads providers that initialize assigns:
     * both executors, apiFactory2Provider, the identify-data provider and the reset providers.
     * Swapping the calls would hand null providers to the factory create calls.
     */
    private DaggerIApplication2Component(Builder builder) {
        initialize(builder);
        initialize1(builder);
    }

    /**
     * The only way to get an instance, because both this class's constructor and the Builder
     * constructor are private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each assignment reads only fields assigned above it, so lines cannot be moved up past their
     * inputs. The chains run in this order: executors, converter, Gson, error handler, then
     * context to HttpsBuilder to OkHttpClient to RestsAdapterBuilder2. Next come context to
     * PropertyUtil2 to the config cache to ApiFactory2, then the binding store, repository, use
     * cases and injectors. Last comes the pin-group chain.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The module method receives the ThreadExecutorImp2 factory and returns the
        // IThreadExecutor2 to use. ScopedProvider caches that result, so all use cases share one
        // executor.
        this.provideThreadExector2Provider = ScopedProvider.create(Executor2Module_ProvideThreadExector2Factory.create(builder.executor2Module, ThreadExecutorImp2_Factory.create()));
        // Same pattern as the executor: UIThreadImp2 goes through Executor2Module and is cached
        // once per component.
        this.providePostExecutionThread2Provider = ScopedProvider.create(Executor2Module_ProvidePostExecutionThread2Factory.create(builder.executor2Module, UIThreadImp2_Factory.create()));
        this.provideConverterProvider = ScopedProvider.create(Util2Module_ProvideConverterFactory.create(builder.util2Module, FastJsonConverter2_Factory.create()));
        this.provideGsonProvider = ScopedProvider.create(Util2Module_ProvideGsonFactory.create(builder.util2Module));
        // The error handler implementation depends on the scoped Gson. It is scoped itself, so it
        // is constructed only once.
        this.errorHandler2ImpProvider = ScopedProvider.create(ErrorHandler2Imp_Factory.create(provideGsonProvider));
        this.provideErrorHandlerProvider = ScopedProvider.create(Assist2Module_ProvideErrorHandlerFactory.create(builder.assist2Module, errorHandler2ImpProvider));
        // Left unscoped; whatever the module method returns is fetched on each get.
        this.provideApplicationContextProvider = Application2Module_ProvideApplicationContextFactory.create(builder.application2Module);
        // Unscoped, but in this class only the scoped OkHttpClient provider reads it.
        this.httpsBuilderProvider = HttpsBuilder_Factory.create(provideApplicationContextProvider);
        this.provideOkHttpsClientProvider = ScopedProvider.create(Https2Module_ProvideOkHttpsClientFactory.create(builder.https2Module, httpsBuilderProvider));
        // The no-op members injector passed first here, and to most factories below, means nothing
        // is injected into the new object after its constructor runs.
        this.restsAdapterBuilder2Provider = RestsAdapterBuilder2_Factory.create(MembersInjectors.noOp(), provideConverterProvider, provideErrorHandlerProvider, provideOkHttpsClientProvider);
        this.propertyUtil2Provider = PropertyUtil2_Factory.create(provideApplicationContextProvider);
        // Unscoped; its only reader is the scoped cache provider on the next line.
        this.configCache2ImplProvider = ConfigCache2Impl_Factory.create(propertyUtil2Provider);
        this.provideConfigCache2Provider = ScopedProvider.create(Cache2Module_ProvideConfigCache2Factory.create(builder.cache2Module, configCache2ImplProvider));
        // Combines a new RestsAdapterBuilder2 with the shared config cache. It is not cached, so
        // each cloud store factory that asks gets a fresh one.
        this.apiFactory2Provider = ApiFactory2_Factory.create(restsAdapterBuilder2Provider, provideConfigCache2Provider);
        this.binDingCloudStoreImpProvider = BinDingCloudStoreImp_Factory.create(apiFactory2Provider);
        this.provideSendYanZhengMaCloudStoreProvider = ScopedProvider.create(Store2Module_ProvideSendYanZhengMaCloudStoreFactory.create(builder.store2Module, binDingCloudStoreImpProvider));
        // The repository takes the scoped binding cloud store, not the raw implementation. Any
        // repository instance therefore talks to the same store.
        this.binDingRepositoryImpProvider = BinDingRepositoryImp_Factory.create(provideSendYanZhengMaCloudStoreProvider);
        this.provideBinDingRepositoryProvider = ScopedProvider.create(Respository2Module_ProvideBinDingRepositoryFactory.create(builder.respository2Module, binDingRepositoryImpProvider));
        // The use-case layers follow the pattern concrete factory, then scoped module wrapper,
        // then injectors. All six binding use cases get the same executor, post-execution thread
        // and binding repository.
        this.getIdentifyDataUseCaseProvider = GetIdentifyDataUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, provideBinDingRepositoryProvider);
        this.provideGetIdentifyDataProvider = ScopedProvider.create(UseCase2Module_ProvideGetIdentifyDataFactory.create(builder.useCase2Module, getIdentifyDataUseCaseProvider));
        // The fragment receives the scoped identify-data provider. It therefore shares that
        // use-case instance with MainPresenter, SettingPhoneNumPresenter, PhoneManagerPresenter,
        // ChipPresenter, ChipManager and SocCloudApi.
        this.iBKeyFragmentMembersInjector = IBKeyFragment_MembersInjector.create(MembersInjectors.noOp(), provideGetIdentifyDataProvider);
        this.multiSendYanZhengMaRequestUseCaseProvider = MultiSendYanZhengMaRequestUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, provideBinDingRepositoryProvider);
        this.provideSendYanZhengMaMultiProvider = ScopedProvider.create(UseCase2Module_ProvideSendYanZhengMaMultiFactory.create(builder.useCase2Module, multiSendYanZhengMaRequestUseCaseProvider));
        this.multiBinDingPhoneNumUseCaseProvider = MultiBinDingPhoneNumUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, provideBinDingRepositoryProvider);
        this.provideMultiBinDingPhoneNumProvider = ScopedProvider.create(UseCase2Module_ProvideMultiBinDingPhoneNumFactory.create(builder.useCase2Module, multiBinDingPhoneNumUseCaseProvider));
        // Receives the scoped send-code and multi-bind providers. ChangePhonenumPresenter and
        // SocCloudApi get the very same instances.
        this.bindingIdentifyPresenterMembersInjector = BindingIdentifyPresenter_MembersInjector.create(MembersInjectors.noOp(), provideSendYanZhengMaMultiProvider, provideMultiBinDingPhoneNumProvider);
        this.multiSendChangePhoneNumCodeUseCaseProvider = MultiSendChangePhoneNumCodeUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, provideBinDingRepositoryProvider);
        this.provideMultiSendChangePhoneNumCodeProvider = ScopedProvider.create(UseCase2Module_ProvideMultiSendChangePhoneNumCodeFactory.create(builder.useCase2Module, multiSendChangePhoneNumCodeUseCaseProvider));
        this.multiChangePhoneNumUseCaseProvider = MultiChangePhoneNumUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, provideBinDingRepositoryProvider);
        this.provideMultiChangePhoneNumProvider = ScopedProvider.create(UseCase2Module_ProvideMultiChangePhoneNumFactory.create(builder.useCase2Module, multiChangePhoneNumUseCaseProvider));
        // Takes four scoped use cases. The first two are the same objects BindingIdentifyPresenter
        // uses, so any state they keep is visible to both presenters.
        this.changePhonenumPresenterMembersInjector = ChangePhonenumPresenter_MembersInjector.create(MembersInjectors.noOp(), provideSendYanZhengMaMultiProvider, provideMultiBinDingPhoneNumProvider, provideMultiSendChangePhoneNumCodeProvider, provideMultiChangePhoneNumProvider);
        this.deletePhoneNumUseCaseProvider = DeletePhoneNumUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, provideBinDingRepositoryProvider);
        this.provideDeletePhoneNumProvider = ScopedProvider.create(UseCase2Module_ProvideDeletePhoneNumFactory.create(builder.useCase2Module, deletePhoneNumUseCaseProvider));
        // Combines the shared identify-data use case with the scoped delete-phone-number use case.
        this.settingPhoneNumPresenterMembersInjector = SettingPhoneNumPresenter_MembersInjector.create(MembersInjectors.noOp(), provideGetIdentifyDataProvider, provideDeletePhoneNumProvider);
        this.mainPresenterMembersInjector = MainPresenter_MembersInjector.create(MembersInjectors.noOp(), provideGetIdentifyDataProvider);
        // The pin-group store is built from the same unscoped ApiFactory2 provider as the binding
        // store, so it gets its own factory instance.
        this.pinGroupCloudStoreImplProvider = PinGroupCloudStoreImpl_Factory.create(apiFactory2Provider);
        this.providePinGroupCloudStoreProvider = ScopedProvider.create(Store2Module_ProvidePinGroupCloudStoreFactory.create(builder.store2Module, pinGroupCloudStoreImplProvider));
        this.pinGroupRespositoryImplProvider = PinGroupRespositoryImpl_Factory.create(providePinGroupCloudStoreProvider);
        this.providePinGroupRepositoryProvider = ScopedProvider.create(Respository2Module_ProvidePinGroupRepositoryFactory.create(builder.respository2Module, pinGroupRespositoryImplProvider));
        // The four reset use cases in this method all run on the shared executors against the
        // scoped pin-group repository.
        this.sendResetCodeUseCaseProvider = SendResetCodeUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, providePinGroupRepositoryProvider);
        this.provideSendResetCodeProvider = ScopedProvider.create(UseCase2Module_ProvideSendResetCodeFactory.create(builder.useCase2Module, sendResetCodeUseCaseProvider));
        this.resetRequestUseCaseProvider = ResetRequestUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, providePinGroupRepositoryProvider);
        this.provideResetRequestProvider = ScopedProvider.create(UseCase2Module_ProvideResetRequestFactory.create(builder.useCase2Module, resetRequestUseCaseProvider));
        // The verification-code presenter gets the send-reset-code and reset-request use cases,
        // both scoped.
        this.verificationCodePresenterMembersInjector = VerificationCodePresenter_MembersInjector.create(MembersInjectors.noOp(), provideSendResetCodeProvider, provideResetRequestProvider);
        this.getResetAuthotizedUseCaseProvider = GetResetAuthotizedUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, providePinGroupRepositoryProvider);
        this.provideResetAuthorizedProvider = ScopedProvider.create(UseCase2Module_ProvideResetAuthorizedFactory.create(builder.useCase2Module, getResetAuthotizedUseCaseProvider));
        this.resetAgainRequestUseCaseProvider = ResetAgainRequestUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, providePinGroupRepositoryProvider);
        this.provideResetAgainRequestProvider = ScopedProvider.create(UseCase2Module_ProvideResetAgainRequestFactory.create(builder.useCase2Module, resetAgainRequestUseCaseProvider));
    }

    /**
     * A continuation of initialize and valid only after it has run. It finishes the pin-group
     * consumers, then builds the identify store, repository and use cases, and finally the
     * SocCloudApi injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize1(final Builder builder) {
        // Both this fragment and UnlockSecurityChipFragment receive the same scoped
        // reset-authorized use case.
        this.authorizedCommitFragmentMembersInjector = AuthorizedCommitFragment_MembersInjector.create(MembersInjectors.noOp(), provideResetAuthorizedProvider, provideResetAgainRequestProvider);
        this.unlockSecurityChipFragmentMembersInjector = UnlockSecurityChipFragment_MembersInjector.create(MembersInjectors.noOp(), provideResetAuthorizedProvider);
        this.getResetPinRequestUseCaseProvider = GetResetPinRequestUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, providePinGroupRepositoryProvider);
        // Scoped reset-PIN use case, shared by ChipPresenter and ChipManager.
        this.provideGetResetPinRequestUseCaseProvider = ScopedProvider.create(UseCase2Module_ProvideGetResetPinRequestUseCaseFactory.create(builder.useCase2Module, getResetPinRequestUseCaseProvider));
        this.chipPresenterMembersInjector = ChipPresenter_MembersInjector.create(MembersInjectors.noOp(), provideGetResetPinRequestUseCaseProvider, provideGetIdentifyDataProvider);
        // ChipManager gets the same two providers as ChipPresenter, so both hold the same use-case
        // instances.
        this.chipManagerMembersInjector = ChipManager_MembersInjector.create(provideGetResetPinRequestUseCaseProvider, provideGetIdentifyDataProvider);
        this.phoneManagerPresenterMembersInjector = PhoneManagerPresenter_MembersInjector.create(MembersInjectors.noOp(), provideGetIdentifyDataProvider);
        // The third cloud store chain from apiFactory2Provider: identify store, then repository,
        // then the five identify use cases below.
        this.identifyCloudStoreImpProvider = IdentifyCloudStoreImp_Factory.create(apiFactory2Provider);
        this.provideIdentifyCloudStoreImpProvider = ScopedProvider.create(Store2Module_ProvideIdentifyCloudStoreImpFactory.create(builder.store2Module, identifyCloudStoreImpProvider));
        this.identityRepositoryImpProvider = IdentityRepositoryImp_Factory.create(provideIdentifyCloudStoreImpProvider);
        this.provideIdentifyRepositoryProvider = ScopedProvider.create(Respository2Module_ProvideIdentifyRepositoryFactory.create(builder.respository2Module, identityRepositoryImpProvider));
        // Each identify use case is built from the shared executors and the scoped identify
        // repository. Each is then cached by its UseCase2Module wrapper.
        this.resolveIdentifyUseCaseProvider = ResolveIdentifyUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, provideIdentifyRepositoryProvider);
        this.provideIResolveIdentifyInfoProvider = ScopedProvider.create(UseCase2Module_ProvideIResolveIdentifyInfoFactory.create(builder.useCase2Module, resolveIdentifyUseCaseProvider));
        this.bindIdentifyUseCaseProvider = BindIdentifyUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, provideIdentifyRepositoryProvider);
        this.provideIBindIdentifyProvider = ScopedProvider.create(UseCase2Module_ProvideIBindIdentifyFactory.create(builder.useCase2Module, bindIdentifyUseCaseProvider));
        this.modifyIdentifyUseCaseProvider = ModifyIdentifyUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, provideIdentifyRepositoryProvider);
        this.provideIModifyIdentifyProvider = ScopedProvider.create(UseCase2Module_ProvideIModifyIdentifyFactory.create(builder.useCase2Module, modifyIdentifyUseCaseProvider));
        this.unBindIdentifyUseCaseProvider = UnBindIdentifyUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, provideIdentifyRepositoryProvider);
        this.provideIUnBindIdentifyProvider = ScopedProvider.create(UseCase2Module_ProvideIUnBindIdentifyFactory.create(builder.useCase2Module, unBindIdentifyUseCaseProvider));
        this.getUnlockCodeUseCaseProvider = GetUnlockCodeUseCase_Factory.create(MembersInjectors.noOp(), provideThreadExector2Provider, providePostExecutionThread2Provider, provideIdentifyRepositoryProvider);
        this.provideIGetUnlockCodeProvider = ScopedProvider.create(UseCase2Module_ProvideIGetUnlockCodeFactory.create(builder.useCase2Module, getUnlockCodeUseCaseProvider));
        // The eleven providers passed to SocCloudApi are the scoped ones, so the API object and
        // the presenters operate on identical use-case instances.
        this.socCloudApiMembersInjector = SocCloudApi_MembersInjector.create(provideGetIdentifyDataProvider, provideIResolveIdentifyInfoProvider, provideIBindIdentifyProvider, provideIModifyIdentifyProvider, provideIUnBindIdentifyProvider, provideIGetUnlockCodeProvider, provideDeletePhoneNumProvider, provideSendYanZhengMaMultiProvider, provideMultiBinDingPhoneNumProvider, provideMultiSendChangePhoneNumCodeProvider, provideMultiChangePhoneNumProvider);
    }

    /**
     * Every inject method hands the object to the matching prepared injector. Calling inject again
     * on the same object fills its members again, with the same scoped instances.
     */
    @Override
    public void inject(SocCloudApi object) {
        this.socCloudApiMembersInjector.injectMembers(object);
    }

    @Override
    public void inject(AuthorizedCommitFragment object) {
        this.authorizedCommitFragmentMembersInjector.injectMembers(object);
    }

    @Override
    public void inject(ChangePhonenumPresenter object) {
        this.changePhonenumPresenterMembersInjector.injectMembers(object);
    }

    @Override
    public void inject(IBKeyFragment object) {
        this.iBKeyFragmentMembersInjector.injectMembers(object);
    }

    @Override
    public void inject(UnlockSecurityChipFragment object) {
        this.unlockSecurityChipFragmentMembersInjector.injectMembers(object);
    }

    @Override
    public void inject(SettingPhoneNumPresenter object) {
        this.settingPhoneNumPresenterMembersInjector.injectMembers(object);
    }

    @Override
    public void inject(ChipManager object) {
        this.chipManagerMembersInjector.injectMembers(object);
    }

    @Override
    public void inject(MainPresenter object) {
        this.mainPresenterMembersInjector.injectMembers(object);
    }

    @Override
    public void inject(ChipPresenter object) {
        this.chipPresenterMembersInjector.injectMembers(object);
    }

    /**
     * ChipFragment has no injector field; the no-op injector leaves the object unchanged.
     */
    @Override
    public void inject(ChipFragment object) {
        MembersInjectors.<ChipFragment>noOp().injectMembers(object);
    }

    @Override
    public void inject(PhoneManagerPresenter object) {
        this.phoneManagerPresenterMembersInjector.injectMembers(object);
    }

    @Override
    public void inject(VerificationCodePresenter object) {
        this.verificationCodePresenterMembersInjector.injectMembers(object);
    }

    @Override
    public void inject(TfFragment object) {
        // As with ChipFragment, nothing is set on a TfFragment.
        MembersInjectors.<TfFragment>noOp().injectMembers(object);
    }

    @Override
    public void inject(BindingIdentifyPresenter object) {
        this.bindingIdentifyPresenterMembersInjector.injectMembers(object);
    }

    @Override
    public void inject(OverCardFragment object) {
        // OverCardFragment also receives no injected members.
        MembersInjectors.<OverCardFragment>noOp().injectMembers(object);
    }

    /**
     * Reads through the unscoped provider, so each call invokes the Application2Module method
     * again.
     */
    @Override
    public Context getContext() {
        return provideApplicationContextProvider.get();
    }

    /**
     * Collects module instances before construction. Fields stay null until a setter or build
     * assigns them, and the component reads them only inside initialize and initialize1.
     */
    public static final class Builder {
        private Executor2Module executor2Module;
        private Respository2Module respository2Module;
        private Assist2Module assist2Module;
        private Http2Module http2Module;
        private Application2Module application2Module;
        private UseCase2Module useCase2Module;
        private Cache2Module cache2Module;
        private Store2Module store2Module;
        private Https2Module https2Module;
        private Util2Module util2Module;

        private Builder() {
        }

        /**
         * application2Module has no default and must be set, otherwise this throws
         * IllegalStateException. Every other module left unset is default-constructed here before
         * the component is created. Calling build twice returns two separate components that share
         * module objects but not scoped instances.
         */
        public IApplication2Component build() {
            if (application2Module == null) {
                throw new IllegalStateException("application2Module must be set");
            }
            if (cache2Module == null) {
                this.cache2Module = new Cache2Module();
            }
            if (executor2Module == null) {
                this.executor2Module = new Executor2Module();
            }
            if (http2Module == null) {
                this.http2Module = new Http2Module();
            }
            if (https2Module == null) {
                this.https2Module = new Https2Module();
            }
            if (respository2Module == null) {
                this.respository2Module = new Respository2Module();
            }
            if (store2Module == null) {
                this.store2Module = new Store2Module();
            }
            if (useCase2Module == null) {
                this.useCase2Module = new UseCase2Module();
            }
            if (util2Module == null) {
                this.util2Module = new Util2Module();
            }
            if (assist2Module == null) {
                this.assist2Module = new Assist2Module();
            }
            return new DaggerIApplication2Component(this);
        }

        /**
         * Each setter rejects null with a NullPointerException naming the module and returns this
         * for chaining. A later call replaces an earlier one. This module supplies both executor
         * bindings.
         */
        public Builder executor2Module(Executor2Module executor2Module) {
            if (executor2Module == null) {
                throw new NullPointerException("executor2Module");
            }
            this.executor2Module = executor2Module;
            return this;
        }

        /**
         * Supplies the three repository bindings: binding, pin-group and identify.
         */
        public Builder respository2Module(Respository2Module respository2Module) {
            if (respository2Module == null) {
                throw new NullPointerException("respository2Module");
            }
            this.respository2Module = respository2Module;
            return this;
        }

        /**
         * Supplies the ErrorHandler2 binding that every REST adapter builder receives.
         */
        public Builder assist2Module(Assist2Module assist2Module) {
            if (assist2Module == null) {
                throw new NullPointerException("assist2Module");
            }
            this.assist2Module = assist2Module;
            return this;
        }

        /**
         * Stored for build, which default-constructs one when it was not set.
         */
        public Builder http2Module(Http2Module http2Module) {
            if (http2Module == null) {
                throw new NullPointerException("http2Module");
            }
            this.http2Module = http2Module;
            return this;
        }

        /**
         * The only module build requires. It supplies the Context used by getContext, HttpsBuilder
         * and PropertyUtil2.
         */
        public Builder application2Module(Application2Module application2Module) {
            if (application2Module == null) {
                throw new NullPointerException("application2Module");
            }
            this.application2Module = application2Module;
            return this;
        }

        /**
         * Supplies all sixteen use-case bindings, each cached by a ScopedProvider.
         */
        public Builder useCase2Module(UseCase2Module useCase2Module) {
            if (useCase2Module == null) {
                throw new NullPointerException("useCase2Module");
            }
            this.useCase2Module = useCase2Module;
            return this;
        }

        /**
         * Supplies the IConfigCache2 binding wrapped around ConfigCache2Impl.
         */
        public Builder cache2Module(Cache2Module cache2Module) {
            if (cache2Module == null) {
                throw new NullPointerException("cache2Module");
            }
            this.cache2Module = cache2Module;
            return this;
        }

        /**
         * Supplies the three cloud store bindings built on ApiFactory2.
         */
        public Builder store2Module(Store2Module store2Module) {
            if (store2Module == null) {
                throw new NullPointerException("store2Module");
            }
            this.store2Module = store2Module;
            return this;
        }

        /**
         * Supplies the OkHttpClient built from HttpsBuilder.
         */
        public Builder https2Module(Https2Module https2Module) {
            if (https2Module == null) {
                throw new NullPointerException("https2Module");
            }
            this.https2Module = https2Module;
            return this;
        }

        /**
         * Supplies the Converter2 and Gson bindings; Gson feeds the error handler implementation.
         */
        public Builder util2Module(Util2Module util2Module) {
            if (util2Module == null) {
                throw new NullPointerException("util2Module");
            }
            this.util2Module = util2Module;
            return this;
        }
    }
}
