/*
 * Creates a cell group as one Rx chain. Server-generated cell group and default party group IDs
 * feed sync key generation, and the resulting request is then given wrap keys and a default party
 * group in turn. It optionally receives the caller's entity list, is submitted, and on success is
 * saved locally. Callers first set entities through cellGroupCreate, which returns the same
 * object, and then run the chain that buildObservable assembles. Each step is joined with flatMap,
 * so an error from any step stops all later steps.
 */
package com.ralvalor.scservice_domain.interactor.v2;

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
import com.ralvalor.scservice_domain.utils.ObservableLog;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class CellGroupCreateUseCase extends com.ralvalor.scservice_domain.interactor.v1.ScsUseCase<HashMap<String, String>> implements ICellGroupCreate {
    private ICellGroupRepository cellGroupRepository;
    /**
     * Optional entity IDs set by cellGroupCreate; a null or empty list leaves the request's
     * entities untouched. The field is read only when the submit step runs, so a later
     * cellGroupCreate call made before that point replaces the list that is sent.
     */
    private List<String> entities;
    private IWrapKeyRepository wrapKeyRepository;
    private ISyncKeyRepository syncKeyRepository;
    private IPartyGroupRepository partyGroupRepository;
    private IPartyGroupKeyRepository partyGroupKeyRepository;
    private IVerifyRepository verifyRepository;
    private ISignatureRepository signatureRepository;

    @Inject
    public CellGroupCreateUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread, ICellGroupRepository cellGroupRepository,IWrapKeyRepository wrapKeyRepository,ISyncKeyRepository syncKeyRepository,IPartyGroupRepository partyGroupRepository,IPartyGroupKeyRepository partyGroupKeyRepository,IVerifyRepository verifyRepository,ISignatureRepository signatureRepository){
        super(threadExecutor, postExecutionThread);
        this.cellGroupRepository = cellGroupRepository;
        this.wrapKeyRepository = wrapKeyRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.partyGroupRepository = partyGroupRepository;
        this.partyGroupKeyRepository = partyGroupKeyRepository;
        this.verifyRepository = verifyRepository;
        this.signatureRepository = signatureRepository;
    }

    @Override
    public ICellGroupCreate cellGroupCreate(List<String> entities) {
        // Stores the list and returns this, so the call can be chained before the use case is
        // executed.
        this.entities = entities;
        return this;
    }

    @Override
    public Observable<HashMap<String, String>> buildObservable() {
        // Fails fast with a parameter error before any server or key work if any of these five
        // repositories is missing.
        if (cellGroupRepository ==null || wrapKeyRepository ==null ||syncKeyRepository ==null||partyGroupRepository ==null||partyGroupKeyRepository ==null){
            return ObservableLog.error(OkClientException.buildParamErroException("参数为空"));
        }
        return cellGroupRepository.genCellGroupID(appId)
                .flatMap(new Func1<HashMap<String, String>, Observable<CreateCellGroupRequest>>() {
                    @Override
                    public Observable<CreateCellGroupRequest> call(HashMap<String, String> hashMap) {
                        // A null map from the server ends the chain with a parameter error before
                        // any key generation starts.
                        if (hashMap ==null){
                            return ObservableLog.error(OkClientException.buildParamErroException("服务端生成CID和默认群组ID的map为空"));
                        }
                        String cid = hashMap.get("cgID");
                        String pid = hashMap.get("pgID");
                        // Both values must be non-empty under the keys cgID and pgID; if either is
                        // null or empty, the chain fails rather than generating keys for a partial
                        // ID pair.
                        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(pid)){
                            return ObservableLog.error(OkClientException.buildParamErroException("CID和默认群组ID为空"));
                        }
                        // The signature repository is handed to sync key generation, which
                        // produces the CreateCellGroupRequest that every later step receives and
                        // passes on.
                        return syncKeyRepository.genSyncKey(appId,cid,pid,signatureRepository);
                    }
                })
                .flatMap(new Func1<CreateCellGroupRequest, Observable<CreateCellGroupRequest>>() {
                    @Override
                    public Observable<CreateCellGroupRequest> call(CreateCellGroupRequest createCellGroupRequest) {
                        // Wrap key generation receives the request after sync key generation and
                        // emits the request that default party group generation then receives.
                        return wrapKeyRepository.genWrapKeyForCreateCellGroup(appId,createCellGroupRequest);
                    }
                })
                .flatMap(new Func1<CreateCellGroupRequest, Observable<CreateCellGroupRequest>>() {
                    @Override
                    public Observable<CreateCellGroupRequest> call(CreateCellGroupRequest createCellGroupRequest) {
                        return partyGroupRepository.genDefaultPG4CellGroup(appId,createCellGroupRequest);
                    }
                })
                .flatMap(new Func1<CreateCellGroupRequest, Observable<CreateCellGroupRespone>>() {
                    @Override
                    public Observable<CreateCellGroupRespone> call(CreateCellGroupRequest createCellGroupRequest) {
                        // Entities are attached only when the list has items; otherwise the
                        // request goes out as the earlier steps built it.
                        if (!ObjectUtils.isListEmpty(entities)){
                            createCellGroupRequest.setEntities(entities);
                        }
                        return cellGroupRepository.createCellGroup(createCellGroupRequest,appId);
                    }
                })
                .flatMap(new Func1<CreateCellGroupRespone, Observable<HashMap<String, String>>>() {
                    @Override
                    public Observable<HashMap<String, String>> call(CreateCellGroupRespone respone) {
                        // A null response, or one whose isCreateSuccess is false, becomes an
                        // error. In the second case the response's own fail reason is the error
                        // message.
                        if (respone ==null){
                            return ObservableLog.error(OkClientException.buildParamErroException("创建cellGroup返回为空"));
                        }
                        if (!respone.isCreateSuccess()){
                            return ObservableLog.error(OkClientException.buildParamErroException(respone.getCreateFailReason()));
                        }
                        // Only a successful creation reaches local storage, and the map this save
                        // emits is what subscribers finally receive.
                        return cellGroupRepository.saveCellGroupInfo2Loacl(respone,appId);
                    }
                })
                ;
    }
}
