/*
 * Creates a party group from a list of cell group ids and an optional custom party group id,
 * returning the resulting string through RxJava. createPartyGroup stores both inputs on the
 * instance and must be called before buildObservable. The build step asks the verify repository
 * for the current device's cell group id and then checks that id and the inputs. It adds the
 * device's own id to the list when missing and hands everything to the party group repository.
 * Every failure is returned as an error observable rather than thrown.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.ICreatePartyGroup;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class CreatePartyGroupUseCase extends ScsUseCase<String> implements ICreatePartyGroup {

    private final IPartyGroupRepository partyGroupRepository;
    /**
     * Held by reference, not copied: the build step may add the current device's id to this list,
     * so the caller's list is changed too.
     */
    private List<String> cellGroupids;
    private String partyGroupId;
    private IVerifyRepository verifyRepository;

    @Inject
    public CreatePartyGroupUseCase(IThreadExecutor threadExecutor,
                                   IPostExecutionThread postExecutionThread,
                                   IPartyGroupRepository partyGroupRepository,
                                   IVerifyRepository verifyRepository) {
        super(threadExecutor, postExecutionThread);
        this.partyGroupRepository = partyGroupRepository;
        this.verifyRepository = verifyRepository;
    }

    @Override
    public Observable<String> buildObservable() {
        // Checked before any repository call, so a missing repository or an empty or unset id list
        // fails at once without contacting the verify repository.
        if (partyGroupRepository == null || verifyRepository == null || cellGroupids == null || cellGroupids.isEmpty()) {
            return Observable.error(OkClientException.buildParamErroException("参数为空"));
        }
        return verifyRepository.getCurrentDeivceCGIds(appId).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                if(TextUtils.isEmpty(s)) {
                   return  Observable.error(OkBusinessException.buildException("current_cellgroupid_isnull_code", "找不到当前设备所属CellGroup的Id"));
                }
                // A null id passes this check and is handed on to the repository as is; only a
                // custom id starting with "#" is refused.
                if(partyGroupId != null && partyGroupId.startsWith("#")) {
                    return Observable.error(OkBusinessException.buildException("user_Partygroup_id_start_with_\"#\"", "用户自定义PartyGroupId不能以\"#\"开头"));
                }
                if(ObjectUtils.isListEmpty(cellGroupids)) {
                    return Observable.error(OkClientException.buildException("params_error", "传入参数错误"));
                }
                // A list holding only the device itself is refused: ids [A] with current id A
                // fails here, while [B] with current id A passes on.
                if(cellGroupids.size() == 1 && cellGroupids.contains(s)) {
                    return Observable.error(OkBusinessException.buildException("ERROR_CREATE_ONLY_SELF_PARTYGROUP_CODE", "不能创建只包含自己的群组"));
                }
                // For ids [B] and current id A the list becomes [B, A], so the device is always a
                // member of the group it creates.
                if(!cellGroupids.contains(s)) {
                    cellGroupids.add(s);
                }
                return partyGroupRepository.createPartyGroup(appId, partyGroupId, cellGroupids, s);
            }
        });
    }


    @Override
    public ICreatePartyGroup createPartyGroup(List<String> cellGroupids, String partyGroupId) {
        this.cellGroupids = cellGroupids;
        this.partyGroupId = partyGroupId;
        return this;
    }
}
