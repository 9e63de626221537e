/*
 * Binds each repository interface from the domain layer to its implementation class, so code that
 * injects an interface receives the matching object from the data layer. Every method returns its
 * argument untouched. Dagger builds that argument itself, so each implementation class needs an
 * injectable constructor or a binding of its own. The @Singleton marks ask the component to keep
 * one instance per binding for its lifetime. Factory classes such as
 * RepositoryModule_ProvideCertRepositoryFactory call these methods and throw NullPointerException
 * if one returns null.
 */
package com.ralvalor.scservice.di.module;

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
import com.ralvalor.scservie_data.repository.v1.ActivateSafeKeyImp;
import com.ralvalor.scservie_data.repository.v1.BusinessEncDecImp;
import com.ralvalor.scservie_data.repository.v1.CellGroupImp;
import com.ralvalor.scservie_data.repository.v1.CertRepositoryImp;
import com.ralvalor.scservie_data.repository.v1.DataEncDecImp;
import com.ralvalor.scservie_data.repository.v1.GetStatusImp;
import com.ralvalor.scservie_data.repository.v1.JsonConverterImp;
import com.ralvalor.scservie_data.repository.v1.MetaDataImp;
import com.ralvalor.scservie_data.repository.v1.PartyGroupImp;
import com.ralvalor.scservie_data.repository.v1.PartyGroupKeyImp;
import com.ralvalor.scservie_data.repository.v1.SafeCardImp;
import com.ralvalor.scservie_data.repository.v1.SyncKeyImp;
import com.ralvalor.scservie_data.repository.v1.VerifyImp;
import com.ralvalor.scservie_data.repository.v1.datasource.WrapKeyImp;
import com.ralvalor.scservie_data.utils.SignatureImp;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * repository库
 */
@dagger.Module
public class RepositoryModule  {

    /**
     * Returning the parameter itself means no wrapping or copying takes place, so the object
     * injected as IActivateSafeKey is the same ActivateSafeKeyImp that Dagger constructed.
     */
    @Provides @Singleton
    IActivateSafeKey provideActivateSafeKeyRepository(ActivateSafeKeyImp activateSafeKeyImp){
        return activateSafeKeyImp;
    }

    @Provides @Singleton
    IBusinessEncDecRepsitory provideBusinessEncDecRepository(BusinessEncDecImp businessEncDecImp){
        return businessEncDecImp;
    }
    @Provides @Singleton
    ICellGroupRepository provideCellGroupRepository(CellGroupImp cellGroupImp){
        return cellGroupImp;
    }
    @Provides @Singleton
    ICertRepository provideCertRepository(CertRepositoryImp certRepositoryImp){
        return certRepositoryImp;
    }
    @Provides @Singleton
    IDataEncDecRepository provideDataEncDecRepository(DataEncDecImp dataEncDecImp){
        return dataEncDecImp;
    }
    @Provides @Singleton
    IGetStatusRepsitory provideGetStatusRepository(GetStatusImp getStatusImp){
        return getStatusImp;
    }
    @Provides @Singleton
    IJsonConverterRepsitory provideJsonConverterRepository(JsonConverterImp jsonConverterImp){
        return jsonConverterImp;
    }
    @Provides @Singleton
    IMetaDataRepository provideMetaDataRepository(MetaDataImp metaDataImp){
        return metaDataImp;
    }
    @Provides @Singleton
    IPartyGroupKeyRepository providePartyGroupKeyRepository(PartyGroupKeyImp partyGroupKeyImp){
        return partyGroupKeyImp;
    }
    @Provides @Singleton
    ISafeCardRepository provideSafeCardRepository(SafeCardImp safeCardImp){
        return safeCardImp;
    }
    /**
     * SignatureImp comes from the utils package rather than repository.v1, but it is bound the
     * same way as the others.
     */
    @Provides @Singleton
    ISignatureRepository provideSignatureRepository(SignatureImp signatureImp){
        return signatureImp;
    }
    @Provides @Singleton
    ISyncKeyRepository provideSyncKeyRepository(SyncKeyImp syncKeyImp){
        return syncKeyImp;
    }
    /**
     * Despite the method name provideTokenRepository, this binds IVerifyRepository to VerifyImp,
     * and the matching factory is RepositoryModule_ProvideTokenRepositoryFactory.
     */
    @Provides @Singleton
    IVerifyRepository provideTokenRepository(VerifyImp tokenImp){
        return tokenImp;
    }
    /**
     * WrapKeyImp is taken from the datasource subpackage, so moving it means updating the import
     * above, not this method.
     */
    @Provides @Singleton
    IWrapKeyRepository provideWrapKeyRepository(WrapKeyImp wrapKeyImp){
        return wrapKeyImp;
    }

    /**
     * This method uses the provider prefix, unlike its siblings. Dagger keys bindings by return
     * type, so only IPartyGroupRepository matters for injection, and two methods returning the
     * same type in one component would clash.
     */
    @Provides @Singleton
    IPartyGroupRepository providerPartyGroupRepository(PartyGroupImp partyGroupImp) {
        return partyGroupImp;
    }
}
