/*
 * Fills the dependency fields of an already-constructed SksBinder so it can serve requests. The
 * factory method create builds the injector from one injector for the SksService.Stub supertype
 * plus 34 providers. Each call to injectMembers first runs that supertype injector on the binder,
 * then copies every provider reference straight into the same-named field of the binder. The
 * injector keeps no per-binder state, so one instance can fill any number of binders. Nothing here
 * calls get() on any provider, so no use case or interactor is created until the binder itself
 * asks for one.
 */
package com.ralvalor.scservice.v1;

import com.ralvalor.scservice_domain.interactor.v1.DecryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v1.DecryptFileUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptData4SIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptFile4SIDUseCase;
import com.ralvalor.scservice_domain.interactor.v1.EncryptFileUseCase;
import com.ralvalor.scservice_domain.interactor.v1.GetChallengeUseCase;
import com.ralvalor.scservice_domain.interactor.v1.JudgeIsEncryptDataUseCase;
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
import com.ralvalor.sks.SksService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector for SksBinder, so it sets fields on an existing object
 * rather than constructing one. Because it assigns SksBinder fields directly from outside that
 * class, those fields cannot be private; it relies on sitting in the same package as SksBinder.
 */
public final class SksBinder_MembersInjector implements MembersInjector<SksBinder> {
  /**
   * Handles whatever members sit on the SksService.Stub side of the binder's type hierarchy;
   * injectMembers runs it before touching any SksBinder field.
   */
  private final MembersInjector<SksService.Stub> supertypeInjector;
  /**
   * Holds the Provider rather than a resolved instance, so the binder decides when to call get().
   * Whether repeated get() calls return the same object depends on how each binding is scoped
   * elsewhere, not on this class.
   */
  private final Provider<GetChallengeUseCase> getChallengeProvider;
  /**
   * This field and the 25 after it, down to destoryPartyGroupProvider, are typed by interfaces
   * from the def package. The binder therefore sees only the interface, and the bound
   * implementation can be changed without editing this class.
   */
  private final Provider<IPrepareInteractor> prepareProvider;
  private final Provider<IInitInteractor> initProvider;
  private final Provider<IRefreshAuthority> refreshAuthorityProvider;
  private final Provider<IRelease> releaseProvider;
  private final Provider<IGetStatus> getStatusProvider;
  private final Provider<IGetSID4CurrentDevice> getSID4CurrentDeviceProvider;
  private final Provider<IQuerySID4EntitiesInteractor> querySID4EntitiesInteractorProvider;
  private final Provider<ICellGroupCreate> cellGroupCreateProvider;
  private final Provider<IAddEntities2SID> addEntities2SIDProvider;
  private final Provider<IRemoveEntitiesFromCurrentSID> removeEntitiesFromCurrentSIDProvider;
  private final Provider<IGetEntities4CurrentDevSID> getEntities4CurrentDevSIDProvider;
  private final Provider<IGetEntitiesBySID> getEntitiesBySIDProvider;
  private final Provider<ICreateAddingDeviceRequest> createAddingDeviceRequestProvider;
  private final Provider<ICheckAddingDevReq> checkAddingDevReqProvider;
  private final Provider<IAddDev2CellGroup> addDev2CellGroupProvider;
  private final Provider<ICellGroupRemoveDev> cellGroupRemoveDevProvider;
  private final Provider<IGetDeviceIDInteractor> getDeviceIDInteractorProvider;
  private final Provider<IGetAllDevices4SID> getAllDevices4SIDProvider;
  private final Provider<IDestoryCellGroup> destoryCellGroupProvider;
  private final Provider<IForceDestoryCellGroup> forceDestoryCellGroupProvider;
  private final Provider<ICreatePartyGroup> createPartyGroupUseCaseProvider;
  private final Provider<IAddSID2PartyGroup> addSID2PartyGroupProvider;
  private final Provider<IRemoveCGidsFromPG> removeCGidsFromPGProvider;
  private final Provider<IQuerySidsByGroupId> querySidsByGroupIdProvider;
  private final Provider<IGetCurrentDevOwerGroupId> getCurrentDevOwerGroupIdProvider;
  private final Provider<IDestoryPartyGroup> destoryPartyGroupProvider;
  /**
   * The last seven providers, like getChallengeProvider, are typed by concrete use case classes
   * rather than def interfaces, so swapping their implementation means changing the class itself.
   */
  private final Provider<EncryptDataUseCase> encryptDataProvider;
  private final Provider<EncryptData4SIDUseCase> encryptData4SIDProvider;
  private final Provider<DecryptDataUseCase> decryptDataProvider;
  private final Provider<EncryptFileUseCase> encryptFileProvider;
  private final Provider<EncryptFile4SIDUseCase> encryptFile4SIDProvider;
  private final Provider<DecryptFileUseCase> decryptFileProvider;
  /**
   * Every provider field is final and set once in the constructor, so all binders filled by one
   * injector share the same provider objects.
   */
  private final Provider<JudgeIsEncryptDataUseCase> judgeIsEncryptDataProvider;

  /**
   * Takes each dependency positionally, in the same order as the fields. The 34 provider
   * parameters all have different element types, and the first parameter is a MembersInjector, so
   * passing two arguments in swapped positions fails to compile rather than wiring the wrong
   * dependency.
   */
  public SksBinder_MembersInjector(
      MembersInjector<SksService.Stub> supertypeInjector,
      Provider<GetChallengeUseCase> getChallengeProvider,
      Provider<IPrepareInteractor> prepareProvider,
      Provider<IInitInteractor> initProvider,
      Provider<IRefreshAuthority> refreshAuthorityProvider,
      Provider<IRelease> releaseProvider,
      Provider<IGetStatus> getStatusProvider,
      Provider<IGetSID4CurrentDevice> getSID4CurrentDeviceProvider,
      Provider<IQuerySID4EntitiesInteractor> querySID4EntitiesInteractorProvider,
      Provider<ICellGroupCreate> cellGroupCreateProvider,
      Provider<IAddEntities2SID> addEntities2SIDProvider,
      Provider<IRemoveEntitiesFromCurrentSID> removeEntitiesFromCurrentSIDProvider,
      Provider<IGetEntities4CurrentDevSID> getEntities4CurrentDevSIDProvider,
      Provider<IGetEntitiesBySID> getEntitiesBySIDProvider,
      Provider<ICreateAddingDeviceRequest> createAddingDeviceRequestProvider,
      Provider<ICheckAddingDevReq> checkAddingDevReqProvider,
      Provider<IAddDev2CellGroup> addDev2CellGroupProvider,
      Provider<ICellGroupRemoveDev> cellGroupRemoveDevProvider,
      Provider<IGetDeviceIDInteractor> getDeviceIDInteractorProvider,
      Provider<IGetAllDevices4SID> getAllDevices4SIDProvider,
      Provider<IDestoryCellGroup> destoryCellGroupProvider,
      Provider<IForceDestoryCellGroup> forceDestoryCellGroupProvider,
      Provider<ICreatePartyGroup> createPartyGroupUseCaseProvider,
      Provider<IAddSID2PartyGroup> addSID2PartyGroupProvider,
      Provider<IRemoveCGidsFromPG> removeCGidsFromPGProvider,
      Provider<IQuerySidsByGroupId> querySidsByGroupIdProvider,
      Provider<IGetCurrentDevOwerGroupId> getCurrentDevOwerGroupIdProvider,
      Provider<IDestoryPartyGroup> destoryPartyGroupProvider,
      Provider<EncryptDataUseCase> encryptDataProvider,
      Provider<EncryptData4SIDUseCase> encryptData4SIDProvider,
      Provider<DecryptDataUseCase> decryptDataProvider,
      Provider<EncryptFileUseCase> encryptFileProvider,
      Provider<EncryptFile4SIDUseCase> encryptFile4SIDProvider,
      Provider<DecryptFileUseCase> decryptFileProvider,
      Provider<JudgeIsEncryptDataUseCase> judgeIsEncryptDataProvider) {
    // Arguments are stored as given with no null check. A null provider would be copied into the
    // binder unchanged, and the failure would show up only when the binder first calls get() on
    // that field.
    this.supertypeInjector = supertypeInjector;
    // Adding a dependency to SksBinder means touching four places here: a field, a constructor
    // parameter with its assignment, a line in injectMembers, and a parameter and argument in
    // create. Missing the injectMembers line leaves the binder's field unset even though
    // everything still compiles.
    this.getChallengeProvider = getChallengeProvider;
    this.prepareProvider = prepareProvider;
    this.initProvider = initProvider;
    this.refreshAuthorityProvider = refreshAuthorityProvider;
    this.releaseProvider = releaseProvider;
    this.getStatusProvider = getStatusProvider;
    this.getSID4CurrentDeviceProvider = getSID4CurrentDeviceProvider;
    this.querySID4EntitiesInteractorProvider = querySID4EntitiesInteractorProvider;
    this.cellGroupCreateProvider = cellGroupCreateProvider;
    this.addEntities2SIDProvider = addEntities2SIDProvider;
    this.removeEntitiesFromCurrentSIDProvider = removeEntitiesFromCurrentSIDProvider;
    this.getEntities4CurrentDevSIDProvider = getEntities4CurrentDevSIDProvider;
    this.getEntitiesBySIDProvider = getEntitiesBySIDProvider;
    this.createAddingDeviceRequestProvider = createAddingDeviceRequestProvider;
    this.checkAddingDevReqProvider = checkAddingDevReqProvider;
    this.addDev2CellGroupProvider = addDev2CellGroupProvider;
    this.cellGroupRemoveDevProvider = cellGroupRemoveDevProvider;
    this.getDeviceIDInteractorProvider = getDeviceIDInteractorProvider;
    this.getAllDevices4SIDProvider = getAllDevices4SIDProvider;
    this.destoryCellGroupProvider = destoryCellGroupProvider;
    this.forceDestoryCellGroupProvider = forceDestoryCellGroupProvider;
    this.createPartyGroupUseCaseProvider = createPartyGroupUseCaseProvider;
    this.addSID2PartyGroupProvider = addSID2PartyGroupProvider;
    this.removeCGidsFromPGProvider = removeCGidsFromPGProvider;
    this.querySidsByGroupIdProvider = querySidsByGroupIdProvider;
    this.getCurrentDevOwerGroupIdProvider = getCurrentDevOwerGroupIdProvider;
    this.destoryPartyGroupProvider = destoryPartyGroupProvider;
    this.encryptDataProvider = encryptDataProvider;
    this.encryptData4SIDProvider = encryptData4SIDProvider;
    this.decryptDataProvider = decryptDataProvider;
    this.encryptFileProvider = encryptFileProvider;
    this.encryptFile4SIDProvider = encryptFile4SIDProvider;
    this.decryptFileProvider = decryptFileProvider;
    // Once construction finishes, the injector is immutable, because no method reassigns any
    // field.
    this.judgeIsEncryptDataProvider = judgeIsEncryptDataProvider;
  }

  /**
   * Callers must invoke this on a binder before it serves any request; until then every provider
   * field on the binder is still at its default value.
   */
  @Override
  public void injectMembers(SksBinder instance) {
    // Rejects a null binder up front with a descriptive NullPointerException. Without it, the
    // failure would come from inside the supertype injector or from the first field write, with no
    // message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first, so members inherited from SksService.Stub are set before any SksBinder field.
    // The assignments that follow are independent of one another, so their relative order carries
    // no meaning.
    supertypeInjector.injectMembers(instance);
    // Copies references only. The binder ends up holding the same Provider objects as this
    // injector, and calling injectMembers twice on one binder just writes the same references
    // again.
    instance.getChallengeProvider = getChallengeProvider;
    instance.prepareProvider = prepareProvider;
    instance.initProvider = initProvider;
    instance.refreshAuthorityProvider = refreshAuthorityProvider;
    instance.releaseProvider = releaseProvider;
    instance.getStatusProvider = getStatusProvider;
    instance.getSID4CurrentDeviceProvider = getSID4CurrentDeviceProvider;
    instance.querySID4EntitiesInteractorProvider = querySID4EntitiesInteractorProvider;
    instance.cellGroupCreateProvider = cellGroupCreateProvider;
    instance.addEntities2SIDProvider = addEntities2SIDProvider;
    instance.removeEntitiesFromCurrentSIDProvider = removeEntitiesFromCurrentSIDProvider;
    instance.getEntities4CurrentDevSIDProvider = getEntities4CurrentDevSIDProvider;
    instance.getEntitiesBySIDProvider = getEntitiesBySIDProvider;
    instance.createAddingDeviceRequestProvider = createAddingDeviceRequestProvider;
    instance.checkAddingDevReqProvider = checkAddingDevReqProvider;
    instance.addDev2CellGroupProvider = addDev2CellGroupProvider;
    instance.cellGroupRemoveDevProvider = cellGroupRemoveDevProvider;
    instance.getDeviceIDInteractorProvider = getDeviceIDInteractorProvider;
    instance.getAllDevices4SIDProvider = getAllDevices4SIDProvider;
    instance.destoryCellGroupProvider = destoryCellGroupProvider;
    instance.forceDestoryCellGroupProvider = forceDestoryCellGroupProvider;
    instance.createPartyGroupUseCaseProvider = createPartyGroupUseCaseProvider;
    instance.addSID2PartyGroupProvider = addSID2PartyGroupProvider;
    instance.removeCGidsFromPGProvider = removeCGidsFromPGProvider;
    instance.querySidsByGroupIdProvider = querySidsByGroupIdProvider;
    instance.getCurrentDevOwerGroupIdProvider = getCurrentDevOwerGroupIdProvider;
    instance.destoryPartyGroupProvider = destoryPartyGroupProvider;
    instance.encryptDataProvider = encryptDataProvider;
    instance.encryptData4SIDProvider = encryptData4SIDProvider;
    instance.decryptDataProvider = decryptDataProvider;
    instance.encryptFileProvider = encryptFileProvider;
    instance.encryptFile4SIDProvider = encryptFile4SIDProvider;
    instance.decryptFileProvider = decryptFileProvider;
    // After this line, all 34 provider fields on the binder point at the injector's providers, so
    // the binder can call get() on any of them.
    instance.judgeIsEncryptDataProvider = judgeIsEncryptDataProvider;
  }

  /**
   * Static factory taking exactly the constructor's parameters in the same order. It lets the code
   * that wires the graph obtain the injector through the MembersInjector interface without naming
   * this class's constructor.
   */
  public static MembersInjector<SksBinder> create(
      MembersInjector<SksService.Stub> supertypeInjector,
      Provider<GetChallengeUseCase> getChallengeProvider,
      Provider<IPrepareInteractor> prepareProvider,
      Provider<IInitInteractor> initProvider,
      Provider<IRefreshAuthority> refreshAuthorityProvider,
      Provider<IRelease> releaseProvider,
      Provider<IGetStatus> getStatusProvider,
      Provider<IGetSID4CurrentDevice> getSID4CurrentDeviceProvider,
      Provider<IQuerySID4EntitiesInteractor> querySID4EntitiesInteractorProvider,
      Provider<ICellGroupCreate> cellGroupCreateProvider,
      Provider<IAddEntities2SID> addEntities2SIDProvider,
      Provider<IRemoveEntitiesFromCurrentSID> removeEntitiesFromCurrentSIDProvider,
      Provider<IGetEntities4CurrentDevSID> getEntities4CurrentDevSIDProvider,
      Provider<IGetEntitiesBySID> getEntitiesBySIDProvider,
      Provider<ICreateAddingDeviceRequest> createAddingDeviceRequestProvider,
      Provider<ICheckAddingDevReq> checkAddingDevReqProvider,
      Provider<IAddDev2CellGroup> addDev2CellGroupProvider,
      Provider<ICellGroupRemoveDev> cellGroupRemoveDevProvider,
      Provider<IGetDeviceIDInteractor> getDeviceIDInteractorProvider,
      Provider<IGetAllDevices4SID> getAllDevices4SIDProvider,
      Provider<IDestoryCellGroup> destoryCellGroupProvider,
      Provider<IForceDestoryCellGroup> forceDestoryCellGroupProvider,
      Provider<ICreatePartyGroup> createPartyGroupUseCaseProvider,
      Provider<IAddSID2PartyGroup> addSID2PartyGroupProvider,
      Provider<IRemoveCGidsFromPG> removeCGidsFromPGProvider,
      Provider<IQuerySidsByGroupId> querySidsByGroupIdProvider,
      Provider<IGetCurrentDevOwerGroupId> getCurrentDevOwerGroupIdProvider,
      Provider<IDestoryPartyGroup> destoryPartyGroupProvider,
      Provider<EncryptDataUseCase> encryptDataProvider,
      Provider<EncryptData4SIDUseCase> encryptData4SIDProvider,
      Provider<DecryptDataUseCase> decryptDataProvider,
      Provider<EncryptFileUseCase> encryptFileProvider,
      Provider<EncryptFile4SIDUseCase> encryptFile4SIDProvider,
      Provider<DecryptFileUseCase> decryptFileProvider,
      Provider<JudgeIsEncryptDataUseCase> judgeIsEncryptDataProvider) {
    // Each call builds a fresh injector. Two injectors created from the same arguments behave
    // identically, because each only stores the references it is given.
    return new SksBinder_MembersInjector(
        supertypeInjector,
        getChallengeProvider,
        prepareProvider,
        initProvider,
        refreshAuthorityProvider,
        releaseProvider,
        getStatusProvider,
        getSID4CurrentDeviceProvider,
        querySID4EntitiesInteractorProvider,
        cellGroupCreateProvider,
        addEntities2SIDProvider,
        removeEntitiesFromCurrentSIDProvider,
        getEntities4CurrentDevSIDProvider,
        getEntitiesBySIDProvider,
        createAddingDeviceRequestProvider,
        checkAddingDevReqProvider,
        addDev2CellGroupProvider,
        cellGroupRemoveDevProvider,
        getDeviceIDInteractorProvider,
        getAllDevices4SIDProvider,
        destoryCellGroupProvider,
        forceDestoryCellGroupProvider,
        createPartyGroupUseCaseProvider,
        addSID2PartyGroupProvider,
        removeCGidsFromPGProvider,
        querySidsByGroupIdProvider,
        getCurrentDevOwerGroupIdProvider,
        destoryPartyGroupProvider,
        encryptDataProvider,
        encryptData4SIDProvider,
        decryptDataProvider,
        encryptFileProvider,
        encryptFile4SIDProvider,
        decryptFileProvider,
        judgeIsEncryptDataProvider);
  }
}
