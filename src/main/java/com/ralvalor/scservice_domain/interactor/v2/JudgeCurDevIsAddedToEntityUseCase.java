/*
 * Decides whether the current device belongs to a given entity. judgeIsAdd stores appId and entity
 * in fields, and buildObservable, which must run after it, asks the entity repository for the
 * device list of that single entity. The safe card SN is compared with each device's SN: a match
 * yields code 0 and anything else yields NOT_FIND. The final map turns code 0 into true and every
 * other code into false.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IJudgeCurDevIsAddedToEntity;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * @description: 判断当前设备是否已添加到指定Entity
 */
public class JudgeCurDevIsAddedToEntityUseCase extends VerifyScsUseCase<Boolean> implements IJudgeCurDevIsAddedToEntity {


    private IEntityInfoRepository getEntityInfoRepository;
    private ISafeCardRepository safeCardRepository;

    private String appId;
    private String entity;

    /**
     * Default code for the not-found case. Only the value 0 means found, so any non-zero code here
     * ends as false.
     */
    private final int NOT_FIND = 70258;

    @Inject
    public JudgeCurDevIsAddedToEntityUseCase(IThreadExecutor threadExecutor,
                                             IPostExecutionThread postExecutionThread,
                                             IVerifyPkgSignRepository verifyPkgSign,
                                             IEntityInfoRepository getEntityInfoRepository,
                                             ISafeCardRepository safeCardRepository,
                                             ITicketChallengeRepository ticketChallengeRepository) {

        // Unlike InitUseCase, this base class also receives the ticket challenge repository.
        super(threadExecutor, postExecutionThread, verifyPkgSign, ticketChallengeRepository);
        this.getEntityInfoRepository = getEntityInfoRepository;
        this.safeCardRepository = safeCardRepository;
    }

    /**
     * Stores the query without checks and returns this for chaining.
     */
    @Override
    public IJudgeCurDevIsAddedToEntity judgeIsAdd(String appId, String entity) {
        this.appId = appId;
        this.entity = entity;
        return this;
    }

    @Override
    public Observable<Boolean> buildObservable() {

        // The repository takes a list of entities, so the single entity is wrapped in a
        // one-element list.
        List<String> list = new ArrayList<>();
        list.add(entity);

        return getEntityInfoRepository.getInfoByEntity(appId, list)
                .flatMap(new Func1<HashMap<String, List<SDevInfoV2>>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(HashMap<String, List<SDevInfoV2>> map) {
                        int code = NOT_FIND;

                        // If the result has no key for the entity, code stays NOT_FIND and the
                        // answer is false.
                        if (map.containsKey(entity)) {
                            List<SDevInfoV2> list = map.get(entity);
                            // The card SN is the receiver of equals, so a device entry with a null
                            // SN simply does not match.
                            String curEntity = safeCardRepository.getSafeCardSN();
                            boolean isFind = false;
                            // Stops at the first device whose SN matches. For example, devices
                            // with SNs A and B and card SN B give isFind true on the second pass.
                            for (SDevInfoV2 info : list) {
                                if (curEntity.equals(info.getSn())) {
                                    isFind = true;
                                    break;
                                }
                            }

                            if (isFind) code = 0;
                        }
                        return Observable.just(code);
                    }
                })
                .map(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {

                        // The Integer is unboxed for the comparison, so 0 gives true and 70258
                        // gives false.
                        if (integer == 0)
                            return true;

                        return false;
                    }
                });


    }
}
