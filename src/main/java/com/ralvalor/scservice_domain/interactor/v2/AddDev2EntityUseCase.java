/*
 * Adds a device to an entity as an RxJava chain. It fetches the pending adding-device request by
 * its id, then builds a PrepareAddDevReqBean from that request's sync public keys plus the stored
 * signature and entity. Next, the cell-group repository makes the add-device request using the
 * entity's handle-schedule info, and the result is submitted, emitting a Boolean. addDev2CellGroup
 * stores the three string inputs on the instance and returns it, and buildObservable reads them,
 * so the setter must run first. appId comes from the VerifyScsUseCase base.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddDev2Entity;
import com.ralvalor.scservice_domain.modules.v2.request.PrepareAddDevReqBean;
import com.ralvalor.scservice_domain.modules.v2.response.GetAddingDevRequestRespon;
import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Request inputs live in mutable fields, so an instance carries one set of inputs at a time, and a
 * second addDev2CellGroup call overwrites what a later buildObservable will use.
 */
public class AddDev2EntityUseCase extends VerifyScsUseCase<Boolean> implements IAddDev2Entity {

    private ICellGroupRepository cellGroupRepository;
    private IVerifyRepository verifyRepository ;
    private IWrapKeyRepository  wrapKeyRepository;

    /**
     * Id of the pending adding-device request. It is used both to fetch that request and as the
     * bean's index. A null or empty value stops buildObservable before any repository is called.
     */
    private String addingDevReqId;
    /**
     * Passed through unchanged as the op code of the prepared bean.
     */
    private String operSignature;
    /**
     * Entity the device joins. It is used three times: as the bean's op id, as the key for the
     * handle-schedule lookup, and as the target of the final add call.
     */
    private String currentEntity;
    private IEntityInfoRepository entityInfoRepository;
    private IHandleScheduleItemRepository handleScheduleItemRepository;


    /**
     * Dagger supplies every argument. The executors and the package-sign and ticket-challenge
     * repositories go to the VerifyScsUseCase base, and the rest are kept here.
     */
    @Inject
    public AddDev2EntityUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                                IEntityInfoRepository entityInfoRepository,
                                IVerifyPkgSignRepository verifyPkgSignRepository,
                                ITicketChallengeRepository ticketChallengeRepository,
                                ICellGroupRepository cellGroupRepository,
                                IVerifyRepository verifyRepository,
                                IWrapKeyRepository wrapKeyRepository,
                                IHandleScheduleItemRepository handleScheduleItemRepository) {

        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);
        this.cellGroupRepository = cellGroupRepository;
        this.verifyRepository = verifyRepository;
        this.wrapKeyRepository = wrapKeyRepository;
        this.entityInfoRepository = entityInfoRepository;
        this.handleScheduleItemRepository = handleScheduleItemRepository;
    }

    @Override
    public Observable<Boolean> buildObservable() {

        // Returns a client parameter error Observable, instead of building the chain, when any of
        // the three repositories tested here is null.
        if (cellGroupRepository == null ||
                wrapKeyRepository == null ||
                verifyRepository == null
                ) {

            return ObservableLog.error(OkClientException.buildParamErroException("参数为空"));
        }

        // A null or empty request id gives the same parameter error; for example,
        // addDev2CellGroup(entity, "", sig) ends here.
        if (addingDevReqId == null || TextUtils.isEmpty(addingDevReqId)) {
            return ObservableLog.error(OkClientException.buildParamErroException("参数为空"));
        }


        // Each flatMap runs only on the previous step's emission. An error from any step skips the
        // remaining steps and goes straight to the subscriber.
        return
                cellGroupRepository.getAddingDevRequest(this.addingDevReqId, appId)
                        .flatMap(new Func1<GetAddingDevRequestRespon.GetAddingDevRequsetInfo, Observable<PrepareAddDevReqBean>>() {
                            @Override
                            public Observable<PrepareAddDevReqBean> call(GetAddingDevRequestRespon.GetAddingDevRequsetInfo getAddingDevRequsetInfo) {

                                // Only the sync public keys come from the fetched request; index,
                                // op code and op id are copied from the stored inputs.
                                PrepareAddDevReqBean prepareAddDevReqBean = new PrepareAddDevReqBean();

                                prepareAddDevReqBean.setIndex(addingDevReqId);
                                prepareAddDevReqBean.setOpCode(operSignature);
                                prepareAddDevReqBean.setOpId(currentEntity);
                                prepareAddDevReqBean.setSyncPubKey(getAddingDevRequsetInfo.getSyncPubKeys());

                                return Observable.just(prepareAddDevReqBean);
                            }
                        })
                        .flatMap(new Func1<PrepareAddDevReqBean, Observable<PrepareAddDevReqBean>>() {
                            @Override
                            public Observable<PrepareAddDevReqBean> call(PrepareAddDevReqBean prepareAddDevReqBean) {
                                // getAddDevRequest declares checked exceptions that a Func1 cannot
                                // throw, so each one is printed and returned as an error
                                // Observable instead.
                                try {
                                    return getAddDevRequest(appId, prepareAddDevReqBean);

                                } catch (OkVerifySignFailedException e) {
                                    e.printStackTrace();
                                    return ObservableLog.error(e);
                                } catch (OkEncDecException e) {
                                    e.printStackTrace();
                                    return ObservableLog.error(e);
                                } catch (OkBusinessException e) {
                                    e.printStackTrace();
                                    return ObservableLog.error(e);
                                }
                            }
                        })
                        .flatMap(new Func1<PrepareAddDevReqBean, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(PrepareAddDevReqBean prepareAddDevReqBean) {
                                // Last step: submits the prepared bean for the current entity, and
                                // its Boolean emission is the use case's result.
                                return cellGroupRepository.addDev2EntityQuest(appId, currentEntity, prepareAddDevReqBean);

                            }
                        });

    }

    /**
     * Looks up the current entity's handle-schedule info with a direct call, then lets the
     * cell-group repository build the add-device request from the bean and that info. A business
     * failure in the lookup becomes an error Observable, and makeAddDevRequest is not reached.
     */
    private Observable<PrepareAddDevReqBean> getAddDevRequest(String appId, PrepareAddDevReqBean prepareAddDevReqBean)
            throws OkVerifySignFailedException, OkEncDecException, OkBusinessException {

        GetEntityInfoResponse getEntityInfoResponse = null;
        try {
            getEntityInfoResponse = entityInfoRepository.getEntityHandleScheduleItem(appId, currentEntity, handleScheduleItemRepository);
        } catch (OkBusinessException e) {
            e.printStackTrace();
            return ObservableLog.error(e);
        }

        return cellGroupRepository.makeAddDevRequest(appId, prepareAddDevReqBean, getEntityInfoResponse);
    }

    /**
     * Stores the inputs for the next buildObservable and returns this, so a caller can chain the
     * call before subscribing.
     */
    @Override
    public IAddDev2Entity addDev2CellGroup(String currentEntity, String addingDevReqId, String operSignature) {
        this.addingDevReqId = addingDevReqId;
        this.currentEntity = currentEntity;
        this.operSignature = operSignature;

        return this;
    }
}
