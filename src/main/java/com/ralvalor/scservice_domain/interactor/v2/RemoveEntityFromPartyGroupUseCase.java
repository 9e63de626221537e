/*
 * Removes one or more entities from a party group after checking the request. Callers first pass
 * the inputs through removeEntitiesFromPartyGroup, which stores them on the instance and returns
 * it; the inherited flow later calls buildObservable. That method rejects an empty group id or an
 * empty removal list and forbids removing the current entity together with others. It then picks
 * between the repository's remove-self call and its remove-others call.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IRemoveEntityFromPartyGroup;
import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * 移除ScsPartyGroup中Entity
 */
public class RemoveEntityFromPartyGroupUseCase extends VerifyScsUseCase<Object> implements IRemoveEntityFromPartyGroup {
    /**
     * 待移除的Entity的Id
     */
    private List<String> entities4Remove;
    /**
     * Set only by removeEntitiesFromPartyGroup. Until that call, all four inputs stay null, and
     * buildObservable fails at the group id check.
     */
    private String partyGroupid;
    private String operSignature;
    private String currentEntity;
    private IPartyGroupRepository partyGroupRepository;

    @Inject
    public RemoveEntityFromPartyGroupUseCase(IThreadExecutor threadExecutor,
                                             IPostExecutionThread postExecutionThread,
                                             IVerifyPkgSignRepository verifyPkgSignRepository,
                                             IPartyGroupRepository partyGroupRepository,
                                             ITicketChallengeRepository ticketChallengeRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);
        this.partyGroupRepository = partyGroupRepository;
    }

    /**
     * Stores the list by reference, so changes the caller makes to it before execution are seen by
     * buildObservable.
     */
    @Override
    public IRemoveEntityFromPartyGroup removeEntitiesFromPartyGroup(String currentEntity, List<String> entities4Remove, String partyGroupid, String operSignature) {
        this.currentEntity = currentEntity;
        this.entities4Remove = entities4Remove;
        this.partyGroupid = partyGroupid;
        this.operSignature = operSignature;
        return this;
    }

    @Override
    public Observable<Object> buildObservable() {
        if (TextUtils.isEmpty(partyGroupid)) {
            return ObservableLog.error(OkClientException.buildParamErroException("partyGroupid 不能为空"));
        }
        if (ObjectUtils.isListEmpty(entities4Remove)) {
            return ObservableLog.error(OkBusinessException.buildException("pg_rem_cellgroup_sid_null",
                    "待移除cellgroup列表为空"));
        }
        // Example with current entity A: the list [A, B] fails here, the list [A] alone goes to
        // the self-removal branch below, and the list [B, C] goes to the general removal.
        if (entities4Remove.size() > 1 && entities4Remove.contains(currentEntity)) {
            return ObservableLog.error(OkBusinessException.buildException("cannot_rev_selfandother_togther",
                    "不可从partygroup中同时删除当前cellgroup和其他cellgroup"));
        }
        // Reached only when the list is non-empty and, if it holds the current entity, has exactly
        // one item. appId is inherited state that was set before execution.
        if (entities4Remove.size() == 1 && entities4Remove.contains(currentEntity)) {
            //直接删除自己
            return partyGroupRepository.removeSelfFromPartyGroup(appId, currentEntity, partyGroupid, operSignature);
        } else {
            //通常情况，删除
            return partyGroupRepository.removeEntityFromPartyGroup(appId, currentEntity, entities4Remove, partyGroupid, operSignature);
        }
    }
}
