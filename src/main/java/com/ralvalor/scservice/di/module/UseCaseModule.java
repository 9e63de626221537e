/*
 * Binds each use-case interface of the domain layer to one concrete class, so a dependent that
 * injects, for example, IEncryptData receives an EncryptDataUseCase. All 35 @Provides methods
 * return their parameter unchanged. The module constructs nothing itself, so Dagger must be able
 * to build each parameter type from elsewhere in the graph. Every method carries the same
 * @PerActivity annotation, so all these bindings share whatever lifetime that annotation gives
 * them in the component that installs this module.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.interactor.v1.AddDev2CellGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v1.AddEntites2SIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.AddSID2PartyGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v1.CellGroupCreateUseCase;
import com.ralvalor.scservice_domain.interactor.v1.CellGroupRemoveDevUseCase;
import com.ralvalor.scservice_domain.interactor.v1.CheckAddingDevReqUseCase;
import com.ralvalor.scservice_domain.interactor.v1.CreateAddingDevRequestUseCase;
import com.ralvalor.scservice_domain.interactor.v1.CreatePartyGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v1.DecryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v1.DecryptFileUseCase;
import com.ralvalor.scservice_domain.interactor.v1.DestoryCellGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v1.DestoryPartyGroupUserCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptData4SIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptFile4SIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptFileUseCase;
import com.ralvalor.scservice_domain.interactor.v1.ForceDestoryCellGroupUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetAllDevices4SIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetChallengeUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetCurrentDevOwerGroupId;
import com.ralvalor.scservice_domain.interactor.v1.GetDeviceIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetEntities4CurrentDevSIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetEntitiesBySIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetSID4DevUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetStatusUseCase;
import com.ralvalor.scservice_domain.interactor.v1.InitUseCase;
import com.ralvalor.scservice_domain.interactor.v1.JudgeIsEncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v1.PrepareUseCase;
import com.ralvalor.scservice_domain.interactor.v1.QueryCurrentDevicePGIdsUseCase;
import com.ralvalor.scservice_domain.interactor.v1.QuerySID4EntitiesUseCase;
import com.ralvalor.scservice_domain.interactor.v1.QuerySidsByGroupIdUseCase;
import com.ralvalor.scservice_domain.interactor.v1.RefreshAuthorityUseCase;
import com.ralvalor.scservice_domain.interactor.v1.ReleaseUseCase;
import com.ralvalor.scservice_domain.interactor.v1.RemoveCGidsFromPGUseCase;
import com.ralvalor.scservice_domain.interactor.v1.RemoveEntitiesFromCurrentSIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.def.IAddDev2CellGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IAddEntities2SID;
import com.ralvalor.scservice_domain.interactor.v1.def.IAddSID2PartyGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.ICellGroupCreate;
import com.ralvalor.scservice_domain.interactor.v1.def.ICellGroupRemoveDev;
import com.ralvalor.scservice_domain.interactor.v1.def.ICheckAddingDevReq;
import com.ralvalor.scservice_domain.interactor.v1.def.ICreateAddingDeviceRequest;
import com.ralvalor.scservice_domain.interactor.v1.def.ICreatePartyGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IDecryptData;
import com.ralvalor.scservice_domain.interactor.v1.def.IDecryptFile;
import com.ralvalor.scservice_domain.interactor.v1.def.IDestoryCellGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IDestoryPartyGroup;
import com.ralvalor.scservice_domain.interactor.v1.def.IEncryptData;
import com.ralvalor.scservice_domain.interactor.v1.def.IEncryptData4SID;
import com.ralvalor.scservice_domain.interactor.v1.def.IEncryptFile;
import com.ralvalor.scservice_domain.interactor.v1.def.IEncryptFile4SID;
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
import com.ralvalor.scservice_domain.interactor.v1.def.IJudgeIsEncryptData;
import com.ralvalor.scservice_domain.interactor.v1.def.IPrepareInteractor;
import com.ralvalor.scservice_domain.interactor.v1.def.IQueryCurrentDevicePGIds;
import com.ralvalor.scservice_domain.interactor.v1.def.IQuerySID4EntitiesInteractor;
import com.ralvalor.scservice_domain.interactor.v1.def.IQuerySidsByGroupId;
import com.ralvalor.scservice_domain.interactor.v1.def.IRefreshAuthority;
import com.ralvalor.scservice_domain.interactor.v1.def.IRelease;
import com.ralvalor.scservice_domain.interactor.v1.def.IRemoveCGidsFromPG;
import com.ralvalor.scservice_domain.interactor.v1.def.IRemoveEntitiesFromCurrentSID;
import com.ralvalor.scservie_data.di.annotation.PerActivity;

import dagger.Provides;

/****
 * 用于对IInteractor的重新提供
 */

@dagger.Module
public class UseCaseModule {

    /**
     * Dagger keys this binding by the return type IAddSID2PartyGroup, not by the method name, so
     * renaming the method changes nothing at injection sites.
     */
    @PerActivity
    @Provides
    IAddSID2PartyGroup providAddSID2PartyGroup(AddSID2PartyGroupUseCase asidpguc){
        return asidpguc;
    }

    @PerActivity
    @Provides
    ICellGroupRemoveDev providCellGroupRemoveDev(CellGroupRemoveDevUseCase cgrduc) { return cgrduc;}

    /**
     * Injection sites asking for IRemoveCGidsFromPG get the RemoveCGidsFromPGUseCase instance
     * Dagger built for the parameter.
     */
    @PerActivity
    @Provides
    IRemoveCGidsFromPG providRemoveCGidsFromPG(RemoveCGidsFromPGUseCase rcgfpguc){  return rcgfpguc; }

    /**
     * Declaring the parameter as the concrete AddDev2CellGroupUseCase is what makes Dagger build
     * that class. The return type hides it behind IAddDev2CellGroup.
     */
    @PerActivity
    @Provides
    IAddDev2CellGroup provideAddDev2CellGroup(AddDev2CellGroupUseCase adcguc){
        return adcguc;
    }

    /**
     * Maps IAddEntities2SID to AddEntites2SIDUseCase. The two names are spelt differently, and
     * each import must match its declaration exactly.
     */
    @PerActivity
    @Provides
    IAddEntities2SID provideAddEntites2SIDUseCase(AddEntites2SIDUseCase aesiduc){
        return aesiduc;
    }

    /**
     * Swapping the implementation behind ICellGroupCreate only requires changing this parameter
     * type; dependents stay untouched.
     */
    @PerActivity
    @Provides
    ICellGroupCreate provideCellGroupCreate(CellGroupCreateUseCase cgcuc){
        return cgcuc;
    }

    /**
     * The parameter name cadruc is reused at provideGetAddingDeviceRequest for a different type.
     * This is harmless because each name is local to its method.
     */
    @PerActivity
    @Provides
    ICheckAddingDevReq provideCheckAddingDevReq(CheckAddingDevReqUseCase cadruc){
        return cadruc;
    }

    /**
     * Dependents that inject ICreatePartyGroup get CreatePartyGroupUseCase without seeing its
     * constructor arguments, which Dagger supplies.
     */
    @PerActivity
    @Provides
    ICreatePartyGroup provideCreatePartyGroup(CreatePartyGroupUseCase cpguc){
        return cpguc;
    }

    /**
     * Data decryption and file decryption are separate keys, so IDecryptData and IDecryptFile can
     * point at different classes independently.
     */
    @PerActivity
    @Provides
    IDecryptData provideDecryptData(DecryptDataUseCase dduc){
        return dduc;
    }

    /**
     * Maps IDecryptFile to DecryptFileUseCase.
     */
    @PerActivity
    @Provides
    IDecryptFile provideDecryptFile(DecryptFileUseCase dfuc){
        return dfuc;
    }

    /**
     * Only the normal destroy is bound here; IForceDestoryCellGroup has its own binding further
     * down.
     */
    @PerActivity
    @Provides
    IDestoryCellGroup provideDestoryCellGroup(DestoryCellGroupUseCase dcguc){
        return dcguc;
    }

    /**
     * The backing class is named DestoryPartyGroupUserCase, with User rather than Use, and the
     * import and parameter type must use that exact name.
     */
    @PerActivity
    @Provides
    IDestoryPartyGroup provideDestoryPartyGroup(DestoryPartyGroupUserCase dpguc){
        return dpguc;
    }

    /**
     * IEncryptData and IEncryptData4SID are distinct keys, so each resolves to its own class.
     */
    @PerActivity
    @Provides
    IEncryptData provideEncryptData(EncryptDataUseCase educ){
        return educ;
    }

    /**
     * Maps IEncryptData4SID to EncryptData4SIDUseCase.
     */
    @PerActivity
    @Provides
    IEncryptData4SID provideEncryptData4SID(EncryptData4SIDUseCase edsiduc){
        return edsiduc;
    }

    /**
     * Maps IEncryptFile to EncryptFileUseCase, separate from the SID variant below.
     */
    @PerActivity
    @Provides
    IEncryptFile provideEncryptFile(EncryptFileUseCase efuc){
        return efuc;
    }

    /**
     * Maps IEncryptFile4SID to EncryptFile4SIDUseCase.
     */
    @PerActivity
    @Provides
    IEncryptFile4SID provideEncryptFile4SID(EncryptFile4SIDUseCase efsiduc){
        return efsiduc;
    }

    /**
     * Maps IForceDestoryCellGroup to ForceDestoryCellGroupUseCase.
     */
    @PerActivity
    @Provides
    IForceDestoryCellGroup provideForceDestoryCellGroup(ForceDestoryCellGroupUseCase fdcguc){
        return fdcguc;
    }

    /**
     * The method name says Get, but the key is the return type ICreateAddingDeviceRequest, which
     * is bound to CreateAddingDevRequestUseCase.
     */
    @PerActivity
    @Provides
    ICreateAddingDeviceRequest provideGetAddingDeviceRequest(CreateAddingDevRequestUseCase cadruc){
        return cadruc;
    }

    /**
     * Maps IGetAllDevices4SID to GetAllDevices4SIDUseCase.
     */
    @PerActivity
    @Provides
    IGetAllDevices4SID provideGetAllDevices4SID(GetAllDevices4SIDUseCase gadsiduc){
        return gadsiduc;
    }

    /**
     * Maps IGetChallenge to GetChallengeUseCase.
     */
    @PerActivity
    @Provides
    IGetChallenge provideGetChallenge(GetChallengeUseCase gcuc){
        return gcuc;
    }

    /**
     * The concrete class GetCurrentDevOwerGroupId has no UseCase suffix, unlike its neighbours,
     * yet it is still what Dagger builds for IGetCurrentDevOwerGroupId.
     */
    @PerActivity
    @Provides
    IGetCurrentDevOwerGroupId provideGetCurrentDevOwerGroupId(GetCurrentDevOwerGroupId id){
        return id;
    }

    /**
     * The interface name ends in Interactor while the class ends in UseCase; only the types matter
     * for the binding.
     */
    @PerActivity
    @Provides
    IGetDeviceIDInteractor provideGetDeviceID(GetDeviceIDUseCase gdiduc){
        return gdiduc;
    }

    /**
     * Maps IGetEntities4CurrentDevSID to GetEntities4CurrentDevSIDUseCase; the method name spells
     * it Entites.
     */
    @PerActivity
    @Provides
    IGetEntities4CurrentDevSID provideGetEntites4CurrentSID(GetEntities4CurrentDevSIDUseCase gecdsiduc){
        return gecdsiduc;
    }

    /**
     * Maps IGetEntitiesBySID to GetEntitiesBySIDUseCase.
     */
    @PerActivity
    @Provides
    IGetEntitiesBySID provideGetEntitesBySID(GetEntitiesBySIDUseCase gebsiduc){
        return gebsiduc;
    }

    /**
     * The key is IGetSID4CurrentDevice, even though the method and class names say SID4Dev.
     */
    @PerActivity
    @Provides
    IGetSID4CurrentDevice provideGetSID4Dev(GetSID4DevUseCase gsidduc){
        return gsidduc;
    }

    /**
     * Maps IGetStatus to GetStatusUseCase.
     */
    @PerActivity
    @Provides
    IGetStatus provideGetStatus(GetStatusUseCase gsuc){
        return gsuc;
    }

    /**
     * Maps IInitInteractor to InitUseCase.
     */
    @PerActivity
    @Provides
    IInitInteractor provideInitUseCase(InitUseCase iuc) {
        return iuc;
    }

    /**
     * Maps IJudgeIsEncryptData to JudgeIsEncryptDataUseCase.
     */
    @PerActivity
    @Provides
    IJudgeIsEncryptData provideJudgeIsEncryptData(JudgeIsEncryptDataUseCase jieduc){
        return jieduc;
    }

    /**
     * Maps IPrepareInteractor to PrepareUseCase.
     */
    @PerActivity
    @Provides
    IPrepareInteractor providePrepareInteractor(PrepareUseCase puc) {
        return puc;
    }

    /**
     * Maps IQueryCurrentDevicePGIds to QueryCurrentDevicePGIdsUseCase.
     */
    @PerActivity
    @Provides
    IQueryCurrentDevicePGIds provideQueryCurrentDevicePartyGroupIds(QueryCurrentDevicePGIdsUseCase qcdpgiuc){
        return qcdpgiuc;
    }

    /**
     * Maps IQuerySID4EntitiesInteractor to QuerySID4EntitiesUseCase.
     */
    @PerActivity
    @Provides
    IQuerySID4EntitiesInteractor provideQuerySID4Entities(QuerySID4EntitiesUseCase qsideuc){
        return qsideuc;
    }

    /**
     * Maps IQuerySidsByGroupId to QuerySidsByGroupIdUseCase.
     */
    @PerActivity
    @Provides
    IQuerySidsByGroupId provideQuerySidsByGroupId(QuerySidsByGroupIdUseCase qsbgiuc){
        return qsbgiuc;
    }

    /**
     * Maps IRefreshAuthority to RefreshAuthorityUseCase.
     */
    @PerActivity
    @Provides
    IRefreshAuthority provideRefreshAuthority(RefreshAuthorityUseCase rauc){
        return rauc;
    }

    /**
     * Maps IRelease to ReleaseUseCase.
     */
    @PerActivity
    @Provides
    IRelease provideRelease(ReleaseUseCase ruc){
        return ruc;
    }

    /**
     * Maps IRemoveEntitiesFromCurrentSID to RemoveEntitiesFromCurrentSIDUseCase. Each new use case
     * needs its own method like this, with a return type not yet bound in the component.
     */
    @PerActivity
    @Provides
    IRemoveEntitiesFromCurrentSID provideRemoveEntitiesFromCurrentSID(RemoveEntitiesFromCurrentSIDUseCase refcsiduc){
        return refcsiduc;
    }
}
