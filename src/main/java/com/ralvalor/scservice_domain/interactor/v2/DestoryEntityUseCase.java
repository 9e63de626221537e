/*
 * Destroys an entity through a reactive use case. distory stores the app ID, the entity and the
 * operator signature, and buildObservable later reads them. buildObservable first builds a
 * DestroyInfo of type "C" and asks the signature repository to sign it. It then removes the entity
 * from all its party groups, and only after that returns the repository's destroy Observable,
 * mapped to emit 0. Signing and group removal run at the moment buildObservable is called, while
 * the destroy step runs when the returned Observable is subscribed; failures in the first two
 * steps come back as error Observables from ObservableLog, not as thrown exceptions.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IDestoryEntity;
import com.ralvalor.scservice_domain.modules.v2.http.DestroyInfo;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * @description : 销毁实体信息
 */
public class DestoryEntityUseCase extends VerifyScsUseCase<Integer> implements IDestoryEntity {

    private IEntityInfoRepository entityInfoRepository;
    private IPartyGroupRepository partyGroupRepository;
    private ISignatureRepository signatureRepository;
    /**
     * Declared here, so it hides the appId inherited from the base use case; buildObservable reads
     * only this field, which distory sets.
     */
    private String appId;
    private String currentEntity;
    private String operSignature;

    /**
     * The package-signature and ticket-challenge repositories go only to the base class; this
     * class keeps the other three.
     */
    @Inject
    public DestoryEntityUseCase(IThreadExecutor threadExecutor,
                                IPostExecutionThread postExecutionThread,
                                ISignatureRepository signatureRepository,
                                IEntityInfoRepository entityInfoRepository,
                                IVerifyPkgSignRepository verifyPkgSignRepository,
                                ITicketChallengeRepository ticketChallengeRepository,
                                IPartyGroupRepository partyGroupRepository) {

        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);
        this.signatureRepository = signatureRepository;
        this.entityInfoRepository = entityInfoRepository;
        this.partyGroupRepository=partyGroupRepository;
    }

    /**
     * Must run before buildObservable, since all three fields start null; a second call overwrites
     * the earlier values, and returning this lets the call be chained.
     */
    @Override
    public IDestoryEntity distory(String appid, String currentEntity, String operSignature) {
        this.appId = appid;
        this.currentEntity = currentEntity;
        this.operSignature = operSignature;
        return this;
    }

    @Override
    public Observable<Integer> buildObservable() {
        DestroyInfo destroyInfo = new DestroyInfo();
        destroyInfo.setAppID(appId);

        Signature signature = null;
        destroyInfo.setId(currentEntity);
        destroyInfo.setType("C");
        // If getSignature throws either caught exception, an error is returned before any group is
        // left or the entity is destroyed.
        try {
            signature = signatureRepository.getSignature(appId, destroyInfo);
        } catch (UnsupportedEncodingException e) {
            return ObservableLog.error(e);
        } catch (OkEncDecException e) {
            return ObservableLog.error(e);
        }

        //1、主动从所有群组中退出
        try {
            int resultOld = partyGroupRepository.removeSelfFromAllPartyGroup(appId, currentEntity, operSignature);
            // A result of 0 or 1 counts as success and lets the destroy go ahead; any other value,
            // such as 2 or -1, stops here with an error and the entity is not destroyed.
            if (resultOld != 0 && resultOld != 1) {
                return ObservableLog.error(OkBusinessException.buildException("Remove_self_from_all_Group_fail", "主动从所有群组中退出失败"));
            }
        } catch (OkVerifySignFailedException e) {
            // A signature verification failure gets the same business error code, with the reason
            // added to the message.
            return ObservableLog.error(OkBusinessException.buildException("Remove_self_from_all_Group_fail", "主动从所有群组中退出失败：验证签名失败"));
        }

        //2、销毁
        return entityInfoRepository.destoryEntity(appId, signature, currentEntity, operSignature).flatMap(new Func1<Object, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Object o) {
                // Whatever the destroy Observable emits is dropped and replaced by 0, so
                // subscribers get one 0 per emitted item and never see the repository's own
                // result.
                return Observable.just(0);
            }
        });

    }

}
