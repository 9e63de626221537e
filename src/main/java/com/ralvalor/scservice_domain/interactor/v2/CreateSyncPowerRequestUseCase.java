/*
 * Sends a sync power request for one entity in two repository steps. The cell group repository
 * first builds a Signature for the entity, then sends the entity and that signature to the server
 * and yields a String. createSyncPowerRequest stores the entity, and buildObservable reads it
 * together with the inherited appId.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreateSyncPowerRequest;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 1、本地check
 * 2、创建Bean
 * 3、发起网络请求
 */
public class CreateSyncPowerRequestUseCase extends VerifyScsUseCase<String> implements ICreateSyncPowerRequest {
    private ICellGroupRepository cellGroupRepository;
    /**
     * Set by createSyncPowerRequest and read both when the chain is built and again inside the
     * send step.
     */
    private String entity;

    @Inject
    public CreateSyncPowerRequestUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                                         IVerifyPkgSignRepository verifyPkgSignRepository,
                                         ITicketChallengeRepository ticketChallengeRepository,
                                         ICellGroupRepository cellGroupRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);

        this.cellGroupRepository = cellGroupRepository;
    }

    /**
     * Stores the entity and returns this object for chaining; the check is left to
     * buildObservable.
     */
    @Override
    public ICreateSyncPowerRequest createSyncPowerRequest(String entity) {
        this.entity = entity;

        return this;
    }

    @Override
    public Observable<String> buildObservable() {
        // A null or empty entity returns a parameter error before any repository is called.
        if (TextUtils.isEmpty(entity)) {
            return ObservableLog.error(OkClientException.buildParamErroException("参数为空"));
        }

        // The bean call runs while the chain is built, and the send step runs only once it emits a
        // Signature. An error from building the bean skips the send.
        return cellGroupRepository.createSyncPowerRequestBean(appId, entity).
                flatMap(new Func1<Signature, Observable<String>>() {
                    @Override
                    public Observable<String> call(Signature signature) {
                        // A null Signature is reported as the business error
                        // signature_failed_code, and nothing is sent to the server.
                        if (signature == null) {
                            return ObservableLog.error(OkBusinessException.buildException("signature_failed_code", "签名失败"));
                        }

                        return cellGroupRepository.sendSyncPowerRequestBean2Serv(appId, entity, signature);
                    }
                });
    }
}
