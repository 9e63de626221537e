/*
 * Queries the repository for a list of RegionItem tied to a chip serial and a backup number.
 * queryPrivateDomain stores both strings and returns this, and buildUseCaseObservable hands the
 * stored pair to getPrivateRegions. Unlike the domain-record use cases, its constructor takes an
 * unqualified IThreadExecutor rather than the thread_executor_soc one.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRecoveryGetReionsItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class RecoveryGetRegionsItemUseCase extends SupperBackupRestoreUseCase<List<RegionItem>> implements IRecoveryGetReionsItem {

    /**
     * Null until queryPrivateDomain sets it; passed to the repository without any check.
     */
    private String chipSn;
    /**
     * Paired with chipSn; both are replaced together on each queryPrivateDomain call.
     */
    private String backupNo;
    private IKeyRestoreRepsitory keyRestoreRepsitory;
    @Inject
    public RecoveryGetRegionsItemUseCase(IThreadExecutor threadExecutor,
                                           IPostExecutionThread postExecutionThread,
                                           IKeyRestoreRepsitory keyRestoreRepsitory) {
        super(threadExecutor, postExecutionThread);
        this.keyRestoreRepsitory = keyRestoreRepsitory;
    }

    @Override
    public Observable<List<RegionItem>> buildUseCaseObservable() {
        // Uses whatever values are stored when the observable is built, so queryPrivateDomain must
        // come first.
        return keyRestoreRepsitory.getPrivateRegions(chipSn, backupNo);
    }

    @Override
    public IRecoveryGetReionsItem queryPrivateDomain(String chipSn, String backupNo) {
        this.chipSn = chipSn;
        this.backupNo = backupNo;
        return this;
    }
}
