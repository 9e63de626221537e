/*
 * Adds a pending device request to the current device's cell group as one RxJava chain.
 * addDev2CellGroup stores the request id, and buildObservable then runs these steps in order: it
 * unwraps the PG key, looks up the current cell group id, and fetches the add request and checks
 * it against that group. It then loads the group info, confirming any pending chip deletions
 * first, fills in the device data, syncs the wrap keys for the new device's public key, and
 * confirms with the server. One PrepareAddDevReqBean is created in the second step and filled in
 * by each later step. Any failure ends the chain with onError.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IAddDev2CellGroup;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtCellGroupInfo;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.request.PrepareAddDevReqBean;
import com.ralvalor.scservice_domain.modules.v1.response.AddDevReqInfo;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds the request id between the setter and buildObservable, so an instance carries one add
 * request at a time, and a later call to addDev2CellGroup replaces it.
 */
public class AddDev2CellGroupUseCase extends ScsUseCase<Boolean> implements IAddDev2CellGroup {

    /**
     * Stays null until addDev2CellGroup is called; buildObservable treats null or "" as missing
     * input.
     */
    private String addingDevReqId;
    private ICellGroupRepository cellGroupRepository;
    private IVerifyRepository verifyRepository;
    private IWrapKeyRepository wrapKeyRepository;

    /**
     * Hands the executor and thread to the ScsUseCase base. The repositories are not checked here;
     * buildObservable checks them.
     */
    @Inject
    public AddDev2CellGroupUseCase(IThreadExecutor executor,
                                   IPostExecutionThread thread,
                                   ICellGroupRepository cellGroupRepository,
                                   IVerifyRepository verifyRepository,
                                   IWrapKeyRepository wrapKeyRepository) {
        super(executor, thread);
        this.cellGroupRepository = cellGroupRepository;
        this.verifyRepository = verifyRepository;
        this.wrapKeyRepository = wrapKeyRepository;
    }

    /**
     * Never throws for bad input; it returns an error Observable instead, so the subscriber's
     * onError gets the failure.
     */
    @Override
    public Observable<Boolean> buildObservable() {
        // All three repositories and a non-empty request id are needed; if any is missing, control
        // skips to the error at the end of the method.
        if (cellGroupRepository != null
                && wrapKeyRepository != null
                && verifyRepository !=null
                && null !=addingDevReqId
                && !addingDevReqId.isEmpty()) {
            //解封pg私钥
            return cellGroupRepository.handleUnwrapPGKey(appId)
                    .flatMap(new Func1<Object, Observable<PrepareAddDevReqBean>>() {
                        // The unwrap result is ignored. This step only makes the cell group lookup
                        // wait for the unwrap, and it runs once for each value the unwrap emits.
                        @Override
                        public Observable<PrepareAddDevReqBean> call(Object pg) {
                            return verifyRepository.getCurrentDeivceCGIds(appId)
                                    //构建中间业务请求对象
                                    .flatMap(new Func1<String, Observable<PrepareAddDevReqBean>>() {
                                        @Override
                                        public Observable<PrepareAddDevReqBean> call(String cgId) {
                                            // An empty cell group id stops the chain here, before
                                            // any request data is fetched.
                                            if (TextUtils.isEmpty(cgId)) {
                                                return Observable.error(OkClientException.buildParamErroException("查询不到cellGroup"));
                                            }
                                            // This bean is the only state passed along the chain;
                                            // every later step mutates it and hands on the same
                                            // object.
                                            PrepareAddDevReqBean prepareAddDevReqBean = new PrepareAddDevReqBean();
                                            prepareAddDevReqBean.setCellGroupID(cgId);
                                            return Observable.just(prepareAddDevReqBean);
                                        }
                                    });
                        }
                    })
                    .flatMap(new Func1<PrepareAddDevReqBean, Observable<PrepareAddDevReqBean>>() {
                        @Override
                        public Observable<PrepareAddDevReqBean> call(final PrepareAddDevReqBean prepareAddDevReqBean) {
                            // Looks up the request stored under addingDevReqId; appId is the field
                            // inherited from the base use case.
                            return cellGroupRepository.getAddDevRequestInfo(appId, addingDevReqId)
                                    .flatMap(new Func1<AddDevReqInfo, Observable<PrepareAddDevReqBean>>() {
                                        @Override
                                        public Observable<PrepareAddDevReqBean> call(AddDevReqInfo addDevReqInfo) {
                                            // The request, its target cell group and its public
                                            // key must all be present; the public key is read
                                            // again later for the wrap key sync.
                                            if(null == addDevReqInfo
                                                    || null == addDevReqInfo.getReqAddCellGroup()
                                                    || null == addDevReqInfo.getSkPubKey()){
                                                return Observable.error(OkClientException.buildParamErroException("添加设备请求为空"));
                                            }
                                            // The request must name the same group the device is
                                            // in. For example, a request for group "A" on a device
                                            // in group "B" fails here as an illegal request.
                                            if(TextUtils.isEmpty(addDevReqInfo.getReqAddCellGroup().getCgID())
                                                    || !addDevReqInfo.getReqAddCellGroup().getCgID().equals(prepareAddDevReqBean.getCellGroupID())){
                                                return Observable.error(OkClientException.buildParamErroException("添加设备请求不合法"));
                                            }
                                            // Copies into the bean the request, its index and the
                                            // chip id taken from the requested group, for the
                                            // server steps that follow.
                                            prepareAddDevReqBean.setAddDevReqInfo(addDevReqInfo);
                                            prepareAddDevReqBean.setAddDevReqIndex(addingDevReqId);
                                            prepareAddDevReqBean.setAddChipID(addDevReqInfo.getReqAddCellGroup().getcID());
                                            return Observable.just(prepareAddDevReqBean);
                                        }
                                    });
                        }
                    })
                    .flatMap(new Func1<PrepareAddDevReqBean, Observable<PrepareAddDevReqBean>>() {
                        @Override
                        public Observable<PrepareAddDevReqBean> call(final PrepareAddDevReqBean prepareAddDevReqBean) {
                            // Uses the cell group id set in the second step, so that step must run
                            // before this one.
                            return cellGroupRepository.getCellGroupInfo(appId, prepareAddDevReqBean.getCellGroupID())
                                    .flatMap(new Func1<ExtCellGroupInfo, Observable<PrepareAddDevReqBean>>() {
                                        @Override
                                        public Observable<PrepareAddDevReqBean> call(ExtCellGroupInfo extCellGroupInfo) {
                                            // When no chips are waiting for deletion, the fetched
                                            // info is used as it is. Otherwise the deletion is
                                            // confirmed first and the info that call returns
                                            // replaces it.
                                            if( ObjectUtils.isListEmpty(extCellGroupInfo.getToDelChips())){
                                                // 没有待删除芯片时直接使用查询结果
                                                prepareAddDevReqBean.setExtCellGroupInfo(extCellGroupInfo);
                                                return Observable.just(prepareAddDevReqBean);
                                            }
                                            // Only the info emitted by the confirm call is stored,
                                            // so the later wrap key sync sees the group after the
                                            // deletions.
                                            return cellGroupRepository.confirmDevDelFromCellGroup(appId,prepareAddDevReqBean.getCellGroupID(),extCellGroupInfo)
                                                    .map(new Func1<ExtCellGroupInfo, PrepareAddDevReqBean>() {
                                                        @Override
                                                        public PrepareAddDevReqBean call(ExtCellGroupInfo extCellGroupInfo1) {
                                                            prepareAddDevReqBean.setExtCellGroupInfo(extCellGroupInfo1);
                                                            return prepareAddDevReqBean;
                                                        }
                                                    });
                                        }
                                    });

                        }
                    })
                    .flatMap(new Func1<PrepareAddDevReqBean, Observable<PrepareAddDevReqBean>>() {
                        // Lets the repository add the new device's data to the bean; its emitted
                        // bean is what the wrap key step receives.
                        @Override
                        public Observable<PrepareAddDevReqBean> call(PrepareAddDevReqBean prepareAddDevReqBean) {
                            return cellGroupRepository.addDevInfo2CellGroupBean(
                                    appId,
                                    prepareAddDevReqBean);
                        }
                    })
                    .flatMap(new Func1<PrepareAddDevReqBean, Observable<PrepareAddDevReqBean>>() {
                        // Needs both the group info from the earlier step and the request's public
                        // key; if either step did not run, getExtCellGroupInfo or getAddDevReqInfo
                        // would be null here.
                        @Override
                        public Observable<PrepareAddDevReqBean> call(final PrepareAddDevReqBean prepareAddDevReqBean) {
                            //做 wrapkey 的同步
                            return wrapKeyRepository.syncedWrapKeyForSingelDev(
                                    appId,
                                    prepareAddDevReqBean.getExtCellGroupInfo().getWrapKeyInfos(),
                                    prepareAddDevReqBean.getAddDevReqInfo().getSkPubKey())
                                    .map(new Func1<List<SyncedWrapKey>, PrepareAddDevReqBean>() {
                                        @Override
                                        public PrepareAddDevReqBean call(List<SyncedWrapKey> syncedWrapKeys) {
                                            // Stores the synced keys on the bean so that
                                            // confirmAddDev2Serv can send them.
                                            prepareAddDevReqBean.setSyncedWrapKeys(syncedWrapKeys);
                                            return prepareAddDevReqBean;
                                        }
                                    });
                        }
                    })
                    .flatMap(new Func1<PrepareAddDevReqBean, Observable<Boolean>>() {
                        // The final step changes the chain's type from the bean to Boolean.
                        @Override
                        public Observable<Boolean> call(PrepareAddDevReqBean prepareAddDevReqBean) {
                            return cellGroupRepository.confirmAddDev2Serv(
                                    appId,
                                    prepareAddDevReqBean)
                                    .map(new Func1<Object, Boolean>() {
                                        // Whatever the server confirm emits becomes true. A false
                                        // result never appears, because failures arrive only
                                        // through onError.
                                        @Override
                                        public Boolean call(Object aBoolean) {
                                            return true;
                                        }
                                    });

                        }
                    });
        }
        // Reached when a repository is null or no request id was set.
        return Observable.error(OkClientException.buildParamErroException("参数为空"));
    }


    /**
     * Stores the id and returns this same instance, so a caller can set the id and then run the
     * use case through the interface.
     */
    @Override
    public IAddDev2CellGroup addDev2CellGroup(String addingDevReqId) {
        this.addingDevReqId = addingDevReqId;
        return this;
    }

}
