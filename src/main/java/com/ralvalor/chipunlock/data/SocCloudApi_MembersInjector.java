/*
 * Dagger members injector for SocCloudApi. It holds one Provider for each @Inject field, and
 * injectMembers copies each one into the matching field of a given instance. The static create
 * method is the factory for this class. Adding or removing an @Inject field in SocCloudApi
 * requires a matching field, constructor parameter, create parameter and assignment here, all kept
 * in the same order.
 */
package com.ralvalor.chipunlock.data;

import com.ralvalor.scs_domain.interactor.def.IBindIdentify;
import com.ralvalor.scs_domain.interactor.def.IDeletePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scs_domain.interactor.def.IGetUnlockCode;
import com.ralvalor.scs_domain.interactor.def.IModifyIdentify;
import com.ralvalor.scs_domain.interactor.def.IMultiBinDingPhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiChangePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendChangePhoneNumCodeRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendYanZhengMaRequest;
import com.ralvalor.scs_domain.interactor.def.IResolveIdentifyInfo;
import com.ralvalor.scs_domain.interactor.def.IUnBindIdentify;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns SocCloudApi's package-private fields directly, which only compiles because both classes
 * share a package.
 */
public final class SocCloudApi_MembersInjector implements MembersInjector<SocCloudApi> {
    /**
     * Providers are stored unresolved and get() is never called here, so every instance injected
     * by this object shares the same Provider objects, and SocCloudApi calls get() on each
     * request.
     */
    private final Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider;
    private final Provider<IResolveIdentifyInfo> resolveIdentifyInfoProvider;
    private final Provider<IBindIdentify> bindIdentifyProvider;
    private final Provider<IModifyIdentify> modifyIdentifyProvider;
    private final Provider<IUnBindIdentify> unBindIdentifyProvider;
    private final Provider<IGetUnlockCode> getUnlockCodeProvider;
    private final Provider<IDeletePhoneNumRequest> deletePhoneNumRequestProvider;
    private final Provider<IMultiSendYanZhengMaRequest> sendYanZhengMa_bind_multiProvider;
    private final Provider<IMultiBinDingPhoneNumRequest> binDingPhoneNumMultiProvider;
    private final Provider<IMultiSendChangePhoneNumCodeRequest> sendChangePhoneNumCodeMultiProvider;
    private final Provider<IMultiChangePhoneNumRequest> changePhoneNumMultiProvider;

    /**
     * Parameter order must match create and the field list; each parameter has a distinct Provider
     * type, so swapping two of them fails to compile.
     */
    public SocCloudApi_MembersInjector(Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider,
                                       Provider<IResolveIdentifyInfo> resolveIdentifyInfoProvider,
                                       Provider<IBindIdentify> bindIdentifyProvider,
                                       Provider<IModifyIdentify> modifyIdentifyProvider,
                                       Provider<IUnBindIdentify> unBindIdentifyProvider,
                                       Provider<IGetUnlockCode> getUnlockCodeProvider,
                                       Provider<IDeletePhoneNumRequest> deletePhoneNumRequestProvider,
                                       Provider<IMultiSendYanZhengMaRequest> sendYanZhengMa_bind_multiProvider,
                                       Provider<IMultiBinDingPhoneNumRequest> binDingPhoneNumMultiProvider,
                                       Provider<IMultiSendChangePhoneNumCodeRequest> sendChangePhoneNumCodeMultiProvider,
                                       Provider<IMultiChangePhoneNumRequest> changePhoneNumMultiProvider) {
        // There are no null checks, so a null Provider is stored and only fails with
        // NullPointerException once SocCloudApi calls get() on it.
        this.iGetIdentifyDataRequestProvider = iGetIdentifyDataRequestProvider;
        this.resolveIdentifyInfoProvider = resolveIdentifyInfoProvider;
        this.bindIdentifyProvider = bindIdentifyProvider;
        this.modifyIdentifyProvider = modifyIdentifyProvider;
        this.unBindIdentifyProvider = unBindIdentifyProvider;
        this.getUnlockCodeProvider = getUnlockCodeProvider;
        this.deletePhoneNumRequestProvider = deletePhoneNumRequestProvider;
        this.sendYanZhengMa_bind_multiProvider = sendYanZhengMa_bind_multiProvider;
        this.binDingPhoneNumMultiProvider = binDingPhoneNumMultiProvider;
        this.sendChangePhoneNumCodeMultiProvider = sendChangePhoneNumCodeMultiProvider;
        this.changePhoneNumMultiProvider = changePhoneNumMultiProvider;
    }

    @Override
    public void injectMembers(SocCloudApi instance) {
        // Rejects a null target before any field is touched, so an instance is never left
        // half-injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Overwrites any provider already set, so injecting twice just repeats the same
        // assignments.
        instance.iGetIdentifyDataRequestProvider = iGetIdentifyDataRequestProvider;
        instance.resolveIdentifyInfoProvider = resolveIdentifyInfoProvider;
        instance.bindIdentifyProvider = bindIdentifyProvider;
        instance.modifyIdentifyProvider = modifyIdentifyProvider;
        instance.unBindIdentifyProvider = unBindIdentifyProvider;
        instance.getUnlockCodeProvider = getUnlockCodeProvider;
        instance.deletePhoneNumRequestProvider = deletePhoneNumRequestProvider;
        instance.sendYanZhengMa_bind_multiProvider = sendYanZhengMa_bind_multiProvider;
        instance.binDingPhoneNumMultiProvider = binDingPhoneNumMultiProvider;
        instance.sendChangePhoneNumCodeMultiProvider = sendChangePhoneNumCodeMultiProvider;
        instance.changePhoneNumMultiProvider = changePhoneNumMultiProvider;
    }

    /**
     * Static factory that forwards its eleven arguments to the constructor in the same order.
     */
    public static MembersInjector<SocCloudApi> create(Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider,
                                                      Provider<IResolveIdentifyInfo> resolveIdentifyInfoProvider,
                                                      Provider<IBindIdentify> bindIdentifyProvider,
                                                      Provider<IModifyIdentify> modifyIdentifyProvider,
                                                      Provider<IUnBindIdentify> unBindIdentifyProvider,
                                                      Provider<IGetUnlockCode> getUnlockCodeProvider,
                                                      Provider<IDeletePhoneNumRequest> deletePhoneNumRequestProvider,
                                                      Provider<IMultiSendYanZhengMaRequest> sendYanZhengMa_bind_multiProvider,
                                                      Provider<IMultiBinDingPhoneNumRequest> binDingPhoneNumMultiProvider,
                                                      Provider<IMultiSendChangePhoneNumCodeRequest> sendChangePhoneNumCodeMultiProvider,
                                                      Provider<IMultiChangePhoneNumRequest> changePhoneNumMultiProvider) {
        return new SocCloudApi_MembersInjector(iGetIdentifyDataRequestProvider, resolveIdentifyInfoProvider, bindIdentifyProvider, modifyIdentifyProvider, unBindIdentifyProvider, getUnlockCodeProvider, deletePhoneNumRequestProvider, sendYanZhengMa_bind_multiProvider, binDingPhoneNumMultiProvider, sendChangePhoneNumCodeMultiProvider, changePhoneNumMultiProvider);
    }
}
