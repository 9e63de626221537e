/*
 * Validates the input for a party group and hands it to the party group repository, which produces
 * the String result. createSGroup stores the current entity, group ID, member list and signature.
 * buildObservable checks them in a fixed order and returns the first error it finds, adding the
 * current entity to the members before calling the repository.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreatePartyGroup;
import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CreatePartyGroupUseCase extends VerifyScsUseCase<String> implements ICreatePartyGroup {
    private IPartyGroupRepository partyGroupRepository;
    private String currentEntity;
    private String groupID;
    /**
     * Holds the caller's list by reference, so buildObservable can append to that same list.
     */
    private List<String> entities;
    private String operSignature;

    @Inject
    public CreatePartyGroupUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                                   IVerifyPkgSignRepository verifyPkgSignRepository, IPartyGroupRepository groupRepository,
                                   ITicketChallengeRepository ticketChallengeRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);

        this.partyGroupRepository = groupRepository;
    }

    /**
     * Stores references only and checks nothing; all validation happens later in buildObservable.
     */
    @Override
    public ICreatePartyGroup createSGroup(String entity, String groupID, List<String> entities, String signature) {
        this.currentEntity = entity;
        this.groupID = groupID;
        this.entities = entities;
        this.operSignature = signature;

        return this;
    }

    @Override
    public Observable<String> buildObservable() {
        //检测入参是否合法
        if (TextUtils.isEmpty(currentEntity)) {
            return ObservableLog.error(OkBusinessException.buildException("current_entity_isnull_code", "传入的Entity为空"));
        }

        if (TextUtils.isEmpty(groupID)) {
            return ObservableLog.error(OkBusinessException.buildException("partygroup_id_null", "PartyGroupId不能为空"));
        }

        // An empty list passes this check, and the current entity is then added as its only
        // member.
        if (entities == null) {
            return ObservableLog.error(OkClientException.buildException("params_error", "传入参数错误"));
        }

        // The duplicate check runs before the current entity is added. With current "a", the list
        // ["a","b"] passes unchanged, while ["a","a"] fails here.
        if (ObjectUtils.isStringListMemDuplicate(entities)) {
            return ObservableLog.error(OkBusinessException.buildException("partygroup_mem_duplicate", "partygroup_mem_duplicate"));
        }

        //默认把当前的加入进去
        if (!entities.contains(currentEntity)) {
            entities.add(currentEntity);
        }

        return partyGroupRepository.createPartyGroup(appId, currentEntity, groupID, entities, operSignature);
    }
}
