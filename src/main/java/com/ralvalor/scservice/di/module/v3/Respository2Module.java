/*
 * Binds three domain repository interfaces to their data-layer implementations:
 * IPinGroupRepository to PinGroupRespositoryImpl, IIdentifyRepository to IdentityRepositoryImp,
 * and IBinDingRepository to BinDingRepositoryImp. Each binding is @Singleton, so every consumer in
 * a component shares one repository object per interface.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.respository.BinDingRepositoryImp;
import com.ralvalor.scs_data.respository.IdentityRepositoryImp;
import com.ralvalor.scs_data.respository.PinGroupRespositoryImpl;
import com.ralvalor.scs_domain.respository.IBinDingRepository;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class Respository2Module {

    /**
     * Returns the injected implementation unchanged; only its static type changes.
     */
    @Provides
    @Singleton
    IPinGroupRepository providePinGroupRepository(PinGroupRespositoryImpl pinGroupRespository) {
        return pinGroupRespository;
    }

    @Provides
    @Singleton
    IIdentifyRepository provideIdentifyRepository(IdentityRepositoryImp identityRepositoryImp) {
        return identityRepositoryImp;
    }

    /**
     * The parameter receives a BinDingRepositoryImp, which is returned as IBinDingRepository.
     */
    @Provides
    @Singleton
    IBinDingRepository provideBinDingRepository(BinDingRepositoryImp pinGroupRespository) {
        return pinGroupRespository;
    }
}
