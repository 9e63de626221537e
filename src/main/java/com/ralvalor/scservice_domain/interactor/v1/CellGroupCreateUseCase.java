/*
 * Builds the reactive chain that creates a cell group. The cell-group repository first yields a
 * cell-group ID and a default party-group ID, and the sync-key repository turns them into a
 * CreateCellGroupRequest. The wrap-key and party-group repositories then each extend that request
 * before the cell-group repository sends it. Callers set an optional entity list through
 * cellGroupCreate, and the inherited ScsUseCase machinery runs buildObservable. Every stage is a
 * flatMap, so a stage that emits an error ends the chain and the later repositories are never
 * called. On success, the local-save call supplies the emitted HashMap.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.ICellGroupCreate;
import com.ralvalor.scservice_domain.modules.v1.request.CreateCellGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.response.CreateCellGroupRespone;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class CellGroupCreateUseCase extends ScsUseCase<HashMap<String,String>> implements ICellGroupCreate {

    /**
     * Injected constructor that only stores what it is given; nulls are rejected later by
     * buildObservable, not here.
     */
    @Inject
    public CellGroupCreateUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                                  ICellGroupRepository cellGroupRepository,IWrapKeyRepository wrapKeyRepository,
                                  ISyncKeyRepository syncKeyRepository, IPartyGroupRepository partyGroupRepository,
                                  IPartyGroupKeyRepository partyGroupKeyRepository, IVerifyRepository verifyRepository,
                                  ISignatureRepository signatureRepository){
        super(threadExecutor, postExecutionThread);
        this.cellGroupRepository = cellGroupRepository;
        this.wrapKeyRepository = wrapKeyRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.partyGroupRepository = partyGroupRepository;
        this.partyGroupKeyRepository = partyGroupKeyRepository;
        this.verifyRepository = verifyRepository;
        this.signatureRepository = signatureRepository;
    }

    /**
     * Stores the entity list and returns this for chaining. The field is read inside the chain
     * when the request-sending stage runs, not when buildObservable is called.
     */
    @Override
    public ICellGroupCreate cellGroupCreate(List<String> entities) {
        this.entities = entities;
        return this;
    }



    /**
     * Only the cell-group, wrap-key, sync-key, party-group and party-group-key repositories are
     * checked here. A null one yields an error Observable, so a subscriber sees the failure
     * through onError instead of a thrown exception.
     */
    @Override
    public Observable<HashMap<String,String>> buildObservable() {
        if(cellGroupRepository == null || wrapKeyRepository == null || syncKeyRepository == null || partyGroupRepository == null || partyGroupKeyRepository == null ){
            return Observable.error(OkClientException.buildParamErroException("参数为空"));
        }
        // The inherited appId scopes this ID request and every later repository call in the chain.
        return cellGroupRepository.genCellGroupID(this.appId)
                .flatMap(new Func1<HashMap<String, String>, Observable<CreateCellGroupRequest>>() {
                    @Override
                    public Observable<CreateCellGroupRequest> call(HashMap<String, String> stringStringHashMap) {
                        // A null map and a map with a missing or empty ID fail with different
                        // messages. For example, a map holding only "cgID" passes the first check,
                        // but get("pgID") returns null, so TextUtils.isEmpty reports it and the
                        // second error is emitted.
                        if(stringStringHashMap == null){
                            return Observable.error(OkClientException.buildParamErroException("服务端生成CID和默认群组ID的map为空"));
                        }
                        String cgID = stringStringHashMap.get("cgID");
                        String pgID = stringStringHashMap.get("pgID");
                        if(TextUtils.isEmpty(cgID) || TextUtils.isEmpty(pgID)){
                            return Observable.error(OkClientException.buildParamErroException("CID和默认群组ID为空"));
                        }

                        // The signature repository is handed to the sync-key repository together
                        // with the two IDs. The request object this emits is the one every later
                        // stage extends.
                        return syncKeyRepository.genSyncKey(CellGroupCreateUseCase.this.appId, cgID, pgID,
                                signatureRepository);
                    }
                })
                .flatMap(new Func1<CreateCellGroupRequest, Observable<CreateCellGroupRequest>>() {
                    @Override
                    public Observable<CreateCellGroupRequest> call(CreateCellGroupRequest createCellGroupRequest) {
                        // Receives the request from the sync-key stage and emits the request the
                        // wrap-key repository returns for the next stage.
                        return wrapKeyRepository.genWrapKeyForCreateCellGroup(CellGroupCreateUseCase.this.appId, createCellGroupRequest);
                    }
                })
                .flatMap(new Func1<CreateCellGroupRequest, Observable<CreateCellGroupRequest>>() {
                    @Override
                    public Observable<CreateCellGroupRequest> call(CreateCellGroupRequest createCellGroupRequest) {
                        return partyGroupRepository.genDefaultPG4CellGroup(appId, createCellGroupRequest);
                    }
                })
                .flatMap(new Func1<CreateCellGroupRequest, Observable<CreateCellGroupRespone>>() {
                    @Override
                    public Observable<CreateCellGroupRespone> call(CreateCellGroupRequest createCellGroupRequest) {
                        // Entities are set only when ObjectUtils.isListEmpty says the list has
                        // items. Otherwise the request keeps whatever entities the earlier
                        // repositories put in it.
                        if(!ObjectUtils.isListEmpty(entities)){
                            createCellGroupRequest.setEntities(entities);
                        }
                        return cellGroupRepository.createCellGroup(createCellGroupRequest, CellGroupCreateUseCase.this.appId);
                    }
                })
                .flatMap(new Func1<CreateCellGroupRespone, Observable<HashMap<String, String>>>() {
                    @Override
                    public Observable<HashMap<String, String>> call(CreateCellGroupRespone createCellGroupRespone) {
                        // A null response and a response whose isCreateSuccess is false both
                        // become parameter errors, the second carrying the server's failure reason
                        // as its message. Only a successful response reaches the local save.
                        if(createCellGroupRespone == null){
                            return Observable.error(OkClientException.buildParamErroException("创建cellGroup返回为空"));
                        }
                        if(!createCellGroupRespone.isCreateSuccess()){
                            return Observable.error(OkClientException.buildParamErroException(createCellGroupRespone.getCreateFailReason()));
                        }
                        return cellGroupRepository.saveCellGroupInfo2Loacl(createCellGroupRespone, CellGroupCreateUseCase.this.appId);
                    }
                })
                ;
    }

    /**
     * Set by cellGroupCreate and read only by the request-sending stage.
     */
    private List<String> entities;
    private ICellGroupRepository cellGroupRepository;
    private IWrapKeyRepository wrapKeyRepository;
    private ISyncKeyRepository syncKeyRepository;
    private IPartyGroupRepository partyGroupRepository;
    private IPartyGroupKeyRepository partyGroupKeyRepository;
    private IVerifyRepository verifyRepository;
    /**
     * Forwarded unchanged to genSyncKey; it is not part of the null check in buildObservable.
     */
    private ISignatureRepository signatureRepository;
}
