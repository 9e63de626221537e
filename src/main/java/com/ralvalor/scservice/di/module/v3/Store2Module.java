/*
 * Binds three cloud-store interfaces to implementations, each @Singleton: IPinGroupCloudStore to
 * PinGroupCloudStoreImpl, IIdentifyCloudStore to IdentifyCloudStoreImp, and IBinDingCloudStore to
 * BinDingCloudStoreImp. Each method returns its argument unchanged, so only the exposed type
 * differs.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.respository.cloud.BinDingCloudStoreImp;
import com.ralvalor.scs_data.respository.cloud.IBinDingCloudStore;
import com.ralvalor.scs_data.respository.cloud.IIdentifyCloudStore;
import com.ralvalor.scs_data.respository.cloud.IPinGroupCloudStore;
import com.ralvalor.scs_data.respository.cloud.IdentifyCloudStoreImp;
import com.ralvalor.scs_data.respository.cloud.PinGroupCloudStoreImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class Store2Module {

    @Provides @Singleton
    IPinGroupCloudStore providePinGroupCloudStore(PinGroupCloudStoreImpl pinGroupCloudStore) {
        return pinGroupCloudStore;
    }


    @Provides @Singleton
    IIdentifyCloudStore provideIdentifyCloudStoreImp(IdentifyCloudStoreImp identifyCloudStoreImp) {
        return identifyCloudStoreImp;
    }

    /**
     * Produces the IBinDingCloudStore binding; the injected BinDingCloudStoreImp is returned as
     * is.
     */
    @Provides @Singleton
    IBinDingCloudStore provideSendYanZhengMaCloudStore(BinDingCloudStoreImp sendYanZhengMaCloudStoreImp) {
        return sendYanZhengMaCloudStoreImp;
    }

}
