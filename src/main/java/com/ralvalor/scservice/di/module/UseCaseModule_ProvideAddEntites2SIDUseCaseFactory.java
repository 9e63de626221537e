/*
 * Supplies the IAddEntities2SID binding for dependency injection by pairing a UseCaseModule with a
 * provider of AddEntites2SIDUseCase. Building the factory, directly or through the static create
 * method, only stores the two references, and nothing is made until get() runs. Each get() call
 * pulls one AddEntites2SIDUseCase from the provider and hands it to the module's
 * provideAddEntites2SIDUseCase method. It then returns that method's result after rejecting null.
 * The factory keeps no result between calls, so any sharing of instances must come from the
 * provider it was given or from whatever wraps it.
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Because Factory extends the javax.inject Provider interface, an instance of this class can be
 * passed anywhere a Provider of IAddEntities2SID is expected, which lets other factories depend on
 * it.
 */
public final class UseCaseModule_ProvideAddEntites2SIDUseCaseFactory implements Factory<IAddEntities2SID> {
  /**
   * Its provideAddEntites2SIDUseCase method turns the use case into the interface type; being
   * final, every get() call goes through this same module object.
   */
  private final UseCaseModule module;

  /**
   * Read lazily, once per get() call rather than at construction, so the use case is not created
   * until something asks for IAddEntities2SID.
   */
  private final Provider<AddEntites2SIDUseCase> addEntites2SIDUseCaseProvider;

  /**
   * Neither argument is checked here, so a null module or provider is accepted and only shows up
   * as a NullPointerException on the first get() call.
   */
  public UseCaseModule_ProvideAddEntites2SIDUseCaseFactory(UseCaseModule module,
      Provider<AddEntites2SIDUseCase> addEntites2SIDUseCaseProvider) {
    this.module = module;
    this.addEntites2SIDUseCaseProvider = addEntites2SIDUseCaseProvider;
  }

  /**
   * Produces one IAddEntities2SID per call: two calls to get() mean two calls to the provider and
   * two to the module method, with nothing cached in between.
   */
  @Override
  public IAddEntities2SID get() {
    // The provider is asked first and its result passed straight in, so an exception while
    // building the use case leaves get() before the module method runs.
    IAddEntities2SID provided = module.provideAddEntites2SIDUseCase(addEntites2SIDUseCaseProvider.get());
    // Keeps the rule that this binding is never null; without it a null would pass quietly into
    // the object being injected and fail later, away from its cause.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    // Reached only with a non-null value, so callers of get() need no null check of their own.
    return provided;
  }

  /**
   * Static alternative to the constructor that returns the object typed as Factory, so callers
   * depend only on the interface; it stores the same references and does no other work.
   */
  public static Factory<IAddEntities2SID> create(UseCaseModule module,
      Provider<AddEntites2SIDUseCase> addEntites2SIDUseCaseProvider) {
    return new UseCaseModule_ProvideAddEntites2SIDUseCaseFactory(module, addEntites2SIDUseCaseProvider);
  }
}
