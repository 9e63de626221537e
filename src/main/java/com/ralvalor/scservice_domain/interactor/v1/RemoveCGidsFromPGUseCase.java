/*
 * Removes the ids in sids from the group partyGroupid through a single RxJava chain, using the
 * fields set beforehand by appId and removeCgIdsFromPartyGroup. The chain asks verifyRepository
 * for the current device's id. It then loads the group's id list from partyGroupRepository and
 * requires the current id to be in it. Finally it either calls removeSelfFromPartyGroup or calls
 * removeCGIDFromPartyGroup with the listed ids. Each failed check ends the stream with an
 * OkClientException or OkBusinessException error instead of a value.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IRemoveCGidsFromPG;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class RemoveCGidsFromPGUseCase extends ScsUseCase<Object> implements IRemoveCGidsFromPG{

    private IPartyGroupRepository partyGroupRepository;
    private IVerifyRepository verifyRepository;

    /**
     * Set by removeCgIdsFromPartyGroup and read only when buildObservable runs, so they must be
     * set before execute; they stay on the instance between runs.
     */
    private List<String> sids;
    private String partyGroupid;

    @Inject
    public RemoveCGidsFromPGUseCase(IThreadExecutor executor, IPostExecutionThread postExecutionThread,
                                    IPartyGroupRepository partyGroupRepository, IVerifyRepository verifyRepository) {
        super(executor, postExecutionThread);
        this.partyGroupRepository = partyGroupRepository;
        this.verifyRepository = verifyRepository;
    }

    @Override
    public IRemoveCGidsFromPG removeCgIdsFromPartyGroup(List<String> sids, String partyGroupid) {
        this.sids = sids;
        this.partyGroupid = partyGroupid;
        // Returning this lets the caller chain the parameter call straight into execute.
        return this;
    }

    @Override
    public Observable<Object> buildObservable() {

        // Checked while the chain is being built, so a null or empty group id fails before any
        // repository call.
        if (partyGroupid==null || partyGroupid.isEmpty()){
            return Observable.error(OkClientException.buildParamErroException("partyGroupid 不能为空"));
        }

        // The emitted partyGroupid only starts the chain; the next step ignores it and fetches the
        // current device's id instead.
        return Observable.just(partyGroupid)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return verifyRepository.getCurrentDeivceCGIds(appId);
                    }
                })
                .flatMap(new Func1<String, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(String currentCellGroupid) {

                        //判断当前id是否存在
                        if (TextUtils.isEmpty(currentCellGroupid)){
                            return Observable.error(OkBusinessException.buildException("current_cellgroupid_isnull_code","找不到当前设备所属CellGroup的Id"));
                        }

                        //判断当前设备所属的cellgroupid在partygroup中是否存在
                        return partyGroupRepository.getCGIdByPGId(appId,partyGroupid).flatMap(new Func1<List<String>, Observable<Object>>() {
                            @Override
                            public Observable<Object> call(List<String> list) {
                                // The check uses List.contains, so the current id must equal one
                                // entry of the group's list exactly.
                                if (!list.contains(currentCellGroupid)){
                                    return Observable.error(OkBusinessException.buildException("current_cellgroupid_not_in_pg_code","当前设备所属cellgroup不在partygroup中"));
                                }
                                return Observable.just(currentCellGroupid);
                            }
                        }).flatMap(new Func1<Object, Observable<Object>>() {
                            @Override
                            public Observable<Object> call(Object currentCellGroupid) {
                                // The sids list is checked only after both lookups succeed, so an
                                // empty list still costs two repository calls before it fails.
                                if (ObjectUtils.isListEmpty(sids)){
                                    return Observable.error(OkBusinessException.buildException("pg_rem_cellgroup_sid_null","待移除cellgroup列表为空"));
                                }
                                // For example, with current id "c": sids ["c","x"] fails here;
                                // sids ["c"] goes to removeSelfFromPartyGroup; sids ["a","b"] goes
                                // to removeCGIDFromPartyGroup with "c" passed along.
                                if (sids.size()>1 && sids.contains(currentCellGroupid)){
                                    return Observable.error(OkBusinessException.buildException("cannot_rev_selfandother_togther","不可从partygroup中同时删除当前cellgroup和其他cellgroup"));
                                }
                                if (sids.size() == 1 && sids.contains(currentCellGroupid)){
                                    // The cast holds because the previous step emits the String
                                    // currentCellGroupid.
                                    return partyGroupRepository.removeSelfFromPartyGroup(appId,(String) currentCellGroupid,partyGroupid);
                                }
                                return partyGroupRepository.removeCGIDFromPartyGroup(appId,sids,partyGroupid, (String) currentCellGroupid);
                            }
                        });
                    }
                });
    }
}
