/*
 * Adds SIDs to a party group. addSid2PartyGroup stores the SIDs and the group id, and
 * buildObservable checks its input. It then looks up the current device's cell group id, rejects
 * SID lists that hold only that id, unwraps the PG key, and finally asks the party group
 * repository to add the SIDs, emitting whatever that call returns.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IAddSID2PartyGroup;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds the SIDs and group id set by addSid2PartyGroup until buildObservable reads them.
 */
public class AddSID2PartyGroupUseCase extends ScsUseCase<Object> implements IAddSID2PartyGroup {

    private List<String> sids;
    private String partyGroupid;

    private IPartyGroupRepository partyGroupRepository;
    private IVerifyRepository verifyRepository;
    private ICellGroupRepository cellGroupRepository;

    @Inject
    public AddSID2PartyGroupUseCase(IThreadExecutor executor,
                                    IPostExecutionThread thread,
                                    IPartyGroupRepository partyGroupRepository,
                                    IVerifyRepository verifyRepository,
                                    ICellGroupRepository cellGroupRepository) {
        super(executor, thread);
        this.partyGroupRepository = partyGroupRepository;
        this.verifyRepository = verifyRepository;
        this.cellGroupRepository = cellGroupRepository;
    }

    @Override
    public Observable<Object> buildObservable() {
        // The three checks fail in order and all give the same parameter error, so the message
        // does not say which input was missing.
        if (cellGroupRepository == null || partyGroupRepository == null || verifyRepository == null) {
            return Observable.error(OkClientException.buildParamErroException("参数为空"));
        }

        if (sids == null || sids.isEmpty()) {
            return Observable.error(OkClientException.buildParamErroException("参数为空"));
        }

        // The group id must not be null or "".
        if (partyGroupid == null || partyGroupid.isEmpty()) {
            return Observable.error(OkClientException.buildParamErroException("参数为空"));
        }

        // Every step after this one runs only for a cell group id emitted by the verify
        // repository.
        return verifyRepository.getCurrentDeivceCGIds(appId)
                .flatMap(new Func1<String, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(final String currentCGId) {

                        // A missing current cell group id gives a business error with its own
                        // code, unlike the parameter errors above.
                        if (TextUtils.isEmpty(currentCGId)) {
                            return Observable.error(OkBusinessException.buildException("current_cellgroupid_isnull_code", "找不到当前设备所属CellGroup的Id"));
                        }

                        // sids为空 或 只包含当前cellgroupid时 参数不合法
                        if (sids == null || sids.size() == 0 || (sids.size() == 1 && sids.contains(currentCGId)))
                            return Observable.error(OkBusinessException.buildException("add_sid_parm_invalid", "partygroup添加sid，参数不合法"));

                        // Reached only when the SIDs name something besides the current id. For
                        // example, with current id "A", the list ["A","B"] gets here, while ["A"]
                        // alone was rejected above.
                        return cellGroupRepository.handleUnwrapPGKey(appId)
                                .flatMap(new Func1<Object, Observable<Object>>() {
                                    @Override
                                    public Observable<Object> call(Object o) {
                                        // The unwrap result is ignored; this call only waits for
                                        // the unwrap to emit. The current cell group id is passed
                                        // along with the SIDs.
                                        return partyGroupRepository.addSID2PartyGroup(appId, partyGroupid, sids, currentCGId);
                                    }
                                });
                    }
                });
    }

    /**
     * Stores both values and returns this instance, so the call can be chained.
     */
    @Override
    public IAddSID2PartyGroup addSid2PartyGroup(List<String> sids, String partyGroupid) {
        this.sids = sids;
        this.partyGroupid = partyGroupid;
        return this;
    }

}
