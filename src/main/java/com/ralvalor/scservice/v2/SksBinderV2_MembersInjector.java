/*
 * Fills the provider fields of an SksBinderV2 instance. The constructor or create captures one
 * MembersInjector for SksService.Stub and thirty-two Provider objects. injectMembers first hands
 * the instance to the Stub injector, then copies each Provider reference into the same-named field
 * of the instance. Only Provider references move here and no use case object is obtained, so each
 * one is built or looked up later, whenever the binder calls get() on its field. Every field is
 * final, so one injector can serve any number of binders, and all of them receive the very same
 * Provider objects.
 */
package com.ralvalor.scservice.v2;

import com.ralvalor.scservice_domain.interactor.v2.JudgeIsEncryptDataUseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddDev2Entity;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddDeviceForcibly;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddEntity2PartyGroup;
import com.ralvalor.scservice_domain.interactor.v2.def.ICheckAddingRequest;
import com.ralvalor.scservice_domain.interactor.v2.def.IClearCacheData;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreateAddingDeviceRequest;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreateEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreatePartyGroup;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreateSyncPowerRequest;
import com.ralvalor.scservice_domain.interactor.v2.def.IDecryptData;
import com.ralvalor.scservice_domain.interactor.v2.def.IDecryptFile;
import com.ralvalor.scservice_domain.interactor.v2.def.IDestoryEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.IDestoryPartyGroup;
import com.ralvalor.scservice_domain.interactor.v2.def.IEncryptData;
import com.ralvalor.scservice_domain.interactor.v2.def.IEncryptFile;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetChallenge;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetDeviceID;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetDevicesByEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetEntities;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetEntitiesByGroupId;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetSGroup4Entities;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetStatus;
import com.ralvalor.scservice_domain.interactor.v2.def.IHandleScheduleItem;
import com.ralvalor.scservice_domain.interactor.v2.def.IInitInteractor;
import com.ralvalor.scservice_domain.interactor.v2.def.IJudgeCurDevIsAddedToEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.IPrepareInteractor;
import com.ralvalor.scservice_domain.interactor.v2.def.IRefreshAuthority;
import com.ralvalor.scservice_domain.interactor.v2.def.IRelease;
import com.ralvalor.scservice_domain.interactor.v2.def.IRemoveDevFromEntity;
import com.ralvalor.scservice_domain.interactor.v2.def.IRemoveEntityFromPartyGroup;
import com.ralvalor.scservice_domain.interactor.v2.def.ISyncSecPower;
import com.ralvalor.sks.v2.SksService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements dagger.MembersInjector for SksBinderV2, so it fills fields on an instance that
 * already exists rather than constructing one; all its state is the thirty-three final references
 * set once in the constructor.
 */
public final class SksBinderV2_MembersInjector implements MembersInjector<SksBinderV2> {
  /**
   * Injector for the superclass side of the binder, which is an SksService.Stub; injectMembers
   * runs it before any subclass field is set, so members that SksService.Stub declares are handled
   * by it and not by this class.
   */
  private final MembersInjector<SksService.Stub> supertypeInjector;
  /**
   * Each Provider field from here down pairs with a field of the same name on SksBinderV2 and
   * holds the Provider itself, not a resolved value; the field's type fixes which binding the slot
   * accepts, so a Provider of the wrong use case type is rejected at compile time.
   */
  private final Provider<IGetChallenge> getChallengeProvider;
  private final Provider<IPrepareInteractor> prepareProvider;
  private final Provider<IInitInteractor> initProvider;
  private final Provider<IRefreshAuthority> refreshAuthorityProvider;
  private final Provider<IRelease> releaseProvider;
  private final Provider<IGetStatus> getStatusProvider;
  private final Provider<IHandleScheduleItem> handleScheduleItemProvider;
  private final Provider<ICreateEntity> createEntityProvider;
  /**
   * The field is named getEntities4DevProvider but its type is Provider<IGetEntities>; the
   * binder's field of that same name must also accept that type for the assignment in
   * injectMembers to compile.
   */
  private final Provider<IGetEntities> getEntities4DevProvider;
  private final Provider<IAddDeviceForcibly> addDeviceForciblyProvider;
  private final Provider<ICreateAddingDeviceRequest> createAddingDeviceRequestProvider;
  /**
   * Likewise checkAddingDevReqProvider carries Provider<ICheckAddingRequest>; the name and the
   * type differ, and only the type decides what is injected.
   */
  private final Provider<ICheckAddingRequest> checkAddingDevReqProvider;
  private final Provider<IRemoveDevFromEntity> removeDevFromEntityProvider;
  private final Provider<IGetDeviceID> getDeviceIDProvider;
  private final Provider<IClearCacheData> clearCacheDataProvider;
  private final Provider<IJudgeCurDevIsAddedToEntity> judgeCurDevIsAddedToEntityProvider;
  private final Provider<IGetDevicesByEntity> getDevicesByEntityProvider;
  private final Provider<IDestoryEntity> destoryEntityProvider;
  private final Provider<ICreateSyncPowerRequest> createSyncPowerRequestProvider;
  private final Provider<ISyncSecPower> syncSecPowerProvider;
  private final Provider<ICreatePartyGroup> createPartyGroupProvider;
  private final Provider<IAddEntity2PartyGroup> addEntity2PartyGroupProvider;
  private final Provider<IRemoveEntityFromPartyGroup> removeEntityFromPartyGroupProvider;
  private final Provider<IGetEntitiesByGroupId> getEntitiesByGroupIdProvider;
  private final Provider<IGetSGroup4Entities> getSGroup4EntitiesProvider;
  private final Provider<IDestoryPartyGroup> destoryPartyGroupProvider;
  private final Provider<IEncryptData> encryptDataProvider;
  private final Provider<IDecryptData> decryptDataProvider;
  private final Provider<IEncryptFile> encryptFileProvider;
  private final Provider<IDecryptFile> decryptFileProvider;
  /**
   * Unlike the other slots, this one is typed with the class JudgeIsEncryptDataUseCase from the
   * interactor.v2 package rather than an interface from its def subpackage, so whatever the binder
   * receives through it is of that class or a subclass.
   */
  private final Provider<JudgeIsEncryptDataUseCase> judgeIsEncryptDataProvider;
  private final Provider<IAddDev2Entity> addDev2EntityProvider;

  /**
   * Stores the thirty-three arguments as given, without checking any of them; a null Provider is
   * kept and later copied into the binder as is, while a null supertypeInjector makes
   * injectMembers throw when it calls it.
   */
  public SksBinderV2_MembersInjector(MembersInjector<SksService.Stub> supertypeInjector,
      Provider<IGetChallenge> getChallengeProvider,
      Provider<IPrepareInteractor> prepareProvider,
      Provider<IInitInteractor> initProvider,
      Provider<IRefreshAuthority> refreshAuthorityProvider,
      Provider<IRelease> releaseProvider,
      Provider<IGetStatus> getStatusProvider,
      Provider<IHandleScheduleItem> handleScheduleItemProvider,
      Provider<ICreateEntity> createEntityProvider,
      Provider<IGetEntities> getEntities4DevProvider,
      Provider<IAddDeviceForcibly> addDeviceForciblyProvider,
      Provider<ICreateAddingDeviceRequest> createAddingDeviceRequestProvider,
      Provider<ICheckAddingRequest> checkAddingDevReqProvider,
      Provider<IRemoveDevFromEntity> removeDevFromEntityProvider,
      Provider<IGetDeviceID> getDeviceIDProvider,
      Provider<IClearCacheData> clearCacheDataProvider,
      Provider<IJudgeCurDevIsAddedToEntity> judgeCurDevIsAddedToEntityProvider,
      Provider<IGetDevicesByEntity> getDevicesByEntityProvider,
      Provider<IDestoryEntity> destoryEntityProvider,
      Provider<ICreateSyncPowerRequest> createSyncPowerRequestProvider,
      Provider<ISyncSecPower> syncSecPowerProvider,
      Provider<ICreatePartyGroup> createPartyGroupProvider,
      Provider<IAddEntity2PartyGroup> addEntity2PartyGroupProvider,
      Provider<IRemoveEntityFromPartyGroup> removeEntityFromPartyGroupProvider,
      Provider<IGetEntitiesByGroupId> getEntitiesByGroupIdProvider,
      Provider<IGetSGroup4Entities> getSGroup4EntitiesProvider,
      Provider<IDestoryPartyGroup> destoryPartyGroupProvider,
      Provider<IEncryptData> encryptDataProvider,
      Provider<IDecryptData> decryptDataProvider,
      Provider<IEncryptFile> encryptFileProvider,
      Provider<IDecryptFile> decryptFileProvider,
      Provider<JudgeIsEncryptDataUseCase> judgeIsEncryptDataProvider,
      Provider<IAddDev2Entity> addDev2EntityProvider) {
    // Plain field copies; because every field is final these are the only writes they ever get,
    // and after construction the injector holds no changing state.
    this.supertypeInjector = supertypeInjector;
    this.getChallengeProvider = getChallengeProvider;
    this.prepareProvider = prepareProvider;
    this.initProvider = initProvider;
    this.refreshAuthorityProvider = refreshAuthorityProvider;
    this.releaseProvider = releaseProvider;
    this.getStatusProvider = getStatusProvider;
    this.handleScheduleItemProvider = handleScheduleItemProvider;
    this.createEntityProvider = createEntityProvider;
    this.getEntities4DevProvider = getEntities4DevProvider;
    this.addDeviceForciblyProvider = addDeviceForciblyProvider;
    this.createAddingDeviceRequestProvider = createAddingDeviceRequestProvider;
    this.checkAddingDevReqProvider = checkAddingDevReqProvider;
    this.removeDevFromEntityProvider = removeDevFromEntityProvider;
    this.getDeviceIDProvider = getDeviceIDProvider;
    this.clearCacheDataProvider = clearCacheDataProvider;
    this.judgeCurDevIsAddedToEntityProvider = judgeCurDevIsAddedToEntityProvider;
    this.getDevicesByEntityProvider = getDevicesByEntityProvider;
    this.destoryEntityProvider = destoryEntityProvider;
    this.createSyncPowerRequestProvider = createSyncPowerRequestProvider;
    this.syncSecPowerProvider = syncSecPowerProvider;
    this.createPartyGroupProvider = createPartyGroupProvider;
    this.addEntity2PartyGroupProvider = addEntity2PartyGroupProvider;
    this.removeEntityFromPartyGroupProvider = removeEntityFromPartyGroupProvider;
    this.getEntitiesByGroupIdProvider = getEntitiesByGroupIdProvider;
    this.getSGroup4EntitiesProvider = getSGroup4EntitiesProvider;
    this.destoryPartyGroupProvider = destoryPartyGroupProvider;
    this.encryptDataProvider = encryptDataProvider;
    this.decryptDataProvider = decryptDataProvider;
    this.encryptFileProvider = encryptFileProvider;
    this.decryptFileProvider = decryptFileProvider;
    this.judgeIsEncryptDataProvider = judgeIsEncryptDataProvider;
    this.addDev2EntityProvider = addDev2EntityProvider;
  }

  /**
   * Populates an existing SksBinderV2 in place and returns nothing; calling it twice on one binder
   * writes the same Provider references again, and calling it on several binders gives them all
   * shared Provider objects.
   */
  @Override
  public void injectMembers(SksBinderV2 instance) {
    // A null instance is rejected up front with a NullPointerException carrying a message, before
    // the supertype injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the subclass assignments, so Stub members are set first; dropping this call
    // leaves whatever the Stub injector fills unset while the thirty-two fields below are still
    // written, and if it throws, none of those fields is assigned.
    supertypeInjector.injectMembers(instance);
    // Writing the binder's fields directly from this class needs each target field to be
    // non-private; this class is in the same package, so package-private fields suffice, and
    // making one private breaks these lines. The binder receives the Provider, so it decides when
    // and how often to call get().
    instance.getChallengeProvider = getChallengeProvider;
    instance.prepareProvider = prepareProvider;
    instance.initProvider = initProvider;
    instance.refreshAuthorityProvider = refreshAuthorityProvider;
    instance.releaseProvider = releaseProvider;
    instance.getStatusProvider = getStatusProvider;
    instance.handleScheduleItemProvider = handleScheduleItemProvider;
    instance.createEntityProvider = createEntityProvider;
    instance.getEntities4DevProvider = getEntities4DevProvider;
    instance.addDeviceForciblyProvider = addDeviceForciblyProvider;
    instance.createAddingDeviceRequestProvider = createAddingDeviceRequestProvider;
    instance.checkAddingDevReqProvider = checkAddingDevReqProvider;
    instance.removeDevFromEntityProvider = removeDevFromEntityProvider;
    instance.getDeviceIDProvider = getDeviceIDProvider;
    instance.clearCacheDataProvider = clearCacheDataProvider;
    instance.judgeCurDevIsAddedToEntityProvider = judgeCurDevIsAddedToEntityProvider;
    instance.getDevicesByEntityProvider = getDevicesByEntityProvider;
    instance.destoryEntityProvider = destoryEntityProvider;
    instance.createSyncPowerRequestProvider = createSyncPowerRequestProvider;
    instance.syncSecPowerProvider = syncSecPowerProvider;
    instance.createPartyGroupProvider = createPartyGroupProvider;
    instance.addEntity2PartyGroupProvider = addEntity2PartyGroupProvider;
    instance.removeEntityFromPartyGroupProvider = removeEntityFromPartyGroupProvider;
    instance.getEntitiesByGroupIdProvider = getEntitiesByGroupIdProvider;
    instance.getSGroup4EntitiesProvider = getSGroup4EntitiesProvider;
    instance.destoryPartyGroupProvider = destoryPartyGroupProvider;
    instance.encryptDataProvider = encryptDataProvider;
    instance.decryptDataProvider = decryptDataProvider;
    instance.encryptFileProvider = encryptFileProvider;
    instance.decryptFileProvider = decryptFileProvider;
    instance.judgeIsEncryptDataProvider = judgeIsEncryptDataProvider;
    // Last of the thirty-two copies; adding a slot needs a field, a constructor parameter and
    // assignment, a create parameter and argument, and a line here, or the new binder field is
    // never written by this injector.
    instance.addDev2EntityProvider = addDev2EntityProvider;
  }

  /**
   * Static factory that takes the same thirty-three arguments in the same order as the constructor
   * and returns the new injector typed as MembersInjector<SksBinderV2>, so callers depend only on
   * that interface.
   */
  public static MembersInjector<SksBinderV2> create(MembersInjector<SksService.Stub> supertypeInjector,
      Provider<IGetChallenge> getChallengeProvider,
      Provider<IPrepareInteractor> prepareProvider,
      Provider<IInitInteractor> initProvider,
      Provider<IRefreshAuthority> refreshAuthorityProvider,
      Provider<IRelease> releaseProvider,
      Provider<IGetStatus> getStatusProvider,
      Provider<IHandleScheduleItem> handleScheduleItemProvider,
      Provider<ICreateEntity> createEntityProvider,
      Provider<IGetEntities> getEntities4DevProvider,
      Provider<IAddDeviceForcibly> addDeviceForciblyProvider,
      Provider<ICreateAddingDeviceRequest> createAddingDeviceRequestProvider,
      Provider<ICheckAddingRequest> checkAddingDevReqProvider,
      Provider<IRemoveDevFromEntity> removeDevFromEntityProvider,
      Provider<IGetDeviceID> getDeviceIDProvider,
      Provider<IClearCacheData> clearCacheDataProvider,
      Provider<IJudgeCurDevIsAddedToEntity> judgeCurDevIsAddedToEntityProvider,
      Provider<IGetDevicesByEntity> getDevicesByEntityProvider,
      Provider<IDestoryEntity> destoryEntityProvider,
      Provider<ICreateSyncPowerRequest> createSyncPowerRequestProvider,
      Provider<ISyncSecPower> syncSecPowerProvider,
      Provider<ICreatePartyGroup> createPartyGroupProvider,
      Provider<IAddEntity2PartyGroup> addEntity2PartyGroupProvider,
      Provider<IRemoveEntityFromPartyGroup> removeEntityFromPartyGroupProvider,
      Provider<IGetEntitiesByGroupId> getEntitiesByGroupIdProvider,
      Provider<IGetSGroup4Entities> getSGroup4EntitiesProvider,
      Provider<IDestoryPartyGroup> destoryPartyGroupProvider,
      Provider<IEncryptData> encryptDataProvider,
      Provider<IDecryptData> decryptDataProvider,
      Provider<IEncryptFile> encryptFileProvider,
      Provider<IDecryptFile> decryptFileProvider,
      Provider<JudgeIsEncryptDataUseCase> judgeIsEncryptDataProvider,
      Provider<IAddDev2Entity> addDev2EntityProvider) {
    // Arguments are passed by position; every Provider parameter has a distinct type argument, so
    // swapping two of them fails to compile rather than mixing bindings silently, and each call
    // yields a fresh injector instance.
    return new SksBinderV2_MembersInjector(supertypeInjector, getChallengeProvider, prepareProvider, initProvider, refreshAuthorityProvider, releaseProvider, getStatusProvider, handleScheduleItemProvider, createEntityProvider, getEntities4DevProvider, addDeviceForciblyProvider, createAddingDeviceRequestProvider, checkAddingDevReqProvider, removeDevFromEntityProvider, getDeviceIDProvider, clearCacheDataProvider, judgeCurDevIsAddedToEntityProvider, getDevicesByEntityProvider, destoryEntityProvider, createSyncPowerRequestProvider, syncSecPowerProvider, createPartyGroupProvider, addEntity2PartyGroupProvider, removeEntityFromPartyGroupProvider, getEntitiesByGroupIdProvider, getSGroup4EntitiesProvider, destoryPartyGroupProvider, encryptDataProvider, decryptDataProvider, encryptFileProvider, decryptFileProvider, judgeIsEncryptDataProvider, addDev2EntityProvider);
  }
}
