/*
 * Removes one device from a cell group by one of two paths. After checking its repositories and
 * the device ID set by removeDevFromCellGroup, buildObservable first runs the party-group-key
 * unwrap step. Only then does it compare the target ID with the current device's ID. When they
 * match, the current device's cell-group IDs are looked up and the device removes itself.
 * Otherwise removeOtherDevFromCellGroup fetches the cell-group info, removes the device locally,
 * creates new wrap keys from the updated cell group and confirms the removal with the server.
 * Stages are chained with flatMap, so the first error stops the rest.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.ICellGroupRemoveDev;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtCellGroupInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtSyncWrapKeys;
import com.ralvalor.scservice_domain.modules.v1.request.PrepareRemoveDevReqBean;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class CellGroupRemoveDevUseCase extends ScsUseCase<Boolean> implements ICellGroupRemoveDev {

    /**
     * Injected constructor that only stores the repositories; null checks happen in
     * buildObservable.
     */
    @Inject
    public CellGroupRemoveDevUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                                     ICellGroupRepository cellGroupRepository,
                                     IVerifyRepository verifyRepository, IWrapKeyRepository wrapKeyRepository){
        super(threadExecutor, postExecutionThread);
        this.cellGroupRepository = cellGroupRepository;
        this.verifyRepository = verifyRepository;
        this.wrapKeyRepository = wrapKeyRepository;
    }

    /**
     * Records the target device ID and returns this for chaining. It must be called before the
     * chain runs, because buildObservable rejects a null or empty ID and both branches read the
     * field again later.
     */
    @Override
    public ICellGroupRemoveDev removeDevFromCellGroup(String toDeldevID) {
        this.toDeldevID = toDeldevID;
        return this;
    }

    /**
     * Null repositories and a null or empty target ID are returned as error Observables, so a
     * subscriber sees them through onError rather than as thrown exceptions.
     */
    @Override
    public Observable<Boolean> buildObservable() {
        if(cellGroupRepository == null || wrapKeyRepository == null || verifyRepository == null){
            return Observable.error(OkClientException.buildParamErroException("参数为空"));
        }
        if(toDeldevID == null || toDeldevID.isEmpty()){
            return Observable.error(OkClientException.buildParamErroException("参数为空"));
        }
        if(TextUtils.isEmpty(toDeldevID)){
            return Observable.error(OkClientException.buildParamErroException("待删除设备ID为空"));
        }

        // The unwrap step must emit before the device comparison runs. Its value is discarded and
        // replaced by an empty string, so the next stage uses it only as a trigger.
        return cellGroupRepository.handleUnwrapPGKey(this.appId)
                .flatMap(new Func1<Object, Observable<String>>() {
                    @Override
                    public Observable<String> call(Object o) {
                        return Observable.just("");
                    }
                })
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        // The current device ID is fetched when this stage runs. Because equals is
                        // called on toDeldevID, which the checks above made non-null, a null
                        // selfDevID simply selects the other-device path.
                        String selfDevID = cellGroupRepository.getCurrentDevID(appId);
                        if(toDeldevID.equals(selfDevID)){
                            // For self-removal, the cell-group ID string from the verify
                            // repository is passed unchanged to removeDevSelfFromCellGroup, and
                            // its Boolean becomes the result.
                            return verifyRepository.getCurrentDeivceCGIds(appId)
                                    .flatMap(new Func1<String, Observable<Boolean>>() {
                                        @Override
                                        public Observable<Boolean> call(String cellGroupIDs) {
                                            return cellGroupRepository.removeDevSelfFromCellGroup(appId, cellGroupIDs);
                                        }
                                    });
                        }else{
                            return removeOtherDevFromCellGroup();
                        }
                    }
                });
    }

    //删除非自己的设备
    private Observable<Boolean> removeOtherDevFromCellGroup(){
        // The cell-group ID string is used whole as the bean's cell-group ID. A null or empty
        // string ends the chain with an error before any bean is built.
        return verifyRepository.getCurrentDeivceCGIds(appId)
                .flatMap(new Func1<String, Observable<PrepareRemoveDevReqBean>>() {
                    @Override
                    public Observable<PrepareRemoveDevReqBean> call(String currentDeivceCGIds) {
                        if(TextUtils.isEmpty(currentDeivceCGIds)){
                            return Observable.error(OkClientException.buildParamErroException("查询不到cellGroupID"));
                        }
                        // The bean created here is the one object carried through every later
                        // stage, each stage adding fields to it. For example, a target of "devB"
                        // gives a chips list of ["devB"].
                        PrepareRemoveDevReqBean prepareRemoveDevReqBean = new PrepareRemoveDevReqBean();
                        prepareRemoveDevReqBean.setCellGroupID(currentDeivceCGIds);
                        List<String> toDelChipList = new ArrayList<String>();
                        toDelChipList.add(toDeldevID);
                        prepareRemoveDevReqBean.setChips(toDelChipList);
                        return Observable.just(prepareRemoveDevReqBean);
                    }
                })
                .flatMap(new Func1<PrepareRemoveDevReqBean, Observable<PrepareRemoveDevReqBean>>() {
                    @Override
                    public Observable<PrepareRemoveDevReqBean> call(final PrepareRemoveDevReqBean prepareRemoveDevReqBean) {
                        return cellGroupRepository.getCellGroupInfo(appId, prepareRemoveDevReqBean.getCellGroupID())
                                .flatMap(new Func1<ExtCellGroupInfo, Observable<PrepareRemoveDevReqBean>>() {
                                    @Override
                                    public Observable<PrepareRemoveDevReqBean> call(ExtCellGroupInfo extCellGroupInfo) {
                                        prepareRemoveDevReqBean.setExtCellGroupInfo(extCellGroupInfo);
                                        return Observable.just(prepareRemoveDevReqBean);
                                    }
                                });
                    }
                })
                .flatMap(new Func1<PrepareRemoveDevReqBean, Observable<PrepareRemoveDevReqBean>>() {
                    @Override
                    public Observable<PrepareRemoveDevReqBean> call(final PrepareRemoveDevReqBean prepareRemoveDevReqBean) {
                        // Local removal takes the fetched info and the chip list and returns an
                        // ExtCellGroupInfo. Its cell group and toDelChips are copied onto the
                        // bean, and it replaces the earlier info, so the wrap-key stage sees the
                        // state after removal.
                        return cellGroupRepository.removeDevFromCellGroupLocal(appId, prepareRemoveDevReqBean.getCellGroupID(),
                                prepareRemoveDevReqBean.getExtCellGroupInfo(),
                                prepareRemoveDevReqBean.getChips())
                                .map(new Func1<ExtCellGroupInfo, PrepareRemoveDevReqBean>() {
                                    @Override
                                    public PrepareRemoveDevReqBean call(ExtCellGroupInfo extCellGroupInfo) {
                                        prepareRemoveDevReqBean.setUpdateCellGroup(extCellGroupInfo.getCellGroup());
                                        prepareRemoveDevReqBean.setToDelChips(extCellGroupInfo.getToDelChips());
                                        prepareRemoveDevReqBean.setExtCellGroupInfo(extCellGroupInfo);
                                        return prepareRemoveDevReqBean;
                                    }
                                });
                    }
                })
                .flatMap(new Func1<PrepareRemoveDevReqBean, Observable<PrepareRemoveDevReqBean>>() {
                    @Override
                    public Observable<PrepareRemoveDevReqBean> call(PrepareRemoveDevReqBean prepareRemoveDevReqBean) {
                        // createNewWrapkey4Devs returns synchronously. A null result becomes a
                        // business error with code "create_wrapkey_null_ERROR"; otherwise the wrap
                        // key and the synced wrap-key list are stored on the bean for the server
                        // call.
                        ExtSyncWrapKeys extSyncWrapKeys = wrapKeyRepository.createNewWrapkey4Devs(appId, prepareRemoveDevReqBean.getUpdateCellGroup(),
                                prepareRemoveDevReqBean.getExtCellGroupInfo());
                        if(extSyncWrapKeys == null){
                            return Observable.error(OkBusinessException.buildException("create_wrapkey_null_ERROR", "cellgroup创建失败"));
                        }
                        prepareRemoveDevReqBean.setWrapKey(extSyncWrapKeys.getWrapKey());
                        prepareRemoveDevReqBean.setSyncedWrapKeys(extSyncWrapKeys.getSyncedWrapKeyList());
                        return Observable.just(prepareRemoveDevReqBean);
                    }
                })
                .flatMap(new Func1<PrepareRemoveDevReqBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(PrepareRemoveDevReqBean prepareRemoveDevReqBean) {
                        // Sends the fully populated bean to the server; its Boolean result is what
                        // the use case emits on this path.
                        return cellGroupRepository.confirmRemoveDev2Serv(appId, prepareRemoveDevReqBean);
                    }
                })
                ;
    }

    private ICellGroupRepository cellGroupRepository;
    private IVerifyRepository verifyRepository;
    private IWrapKeyRepository wrapKeyRepository;
    /**
     * Set by removeDevFromCellGroup; read by the precondition checks, by the self comparison and
     * when building the chips list.
     */
    private String toDeldevID;
}
