/*
 * Fetches a domain's restore records as a list of RegionRecordItem from the key restore
 * repository. A caller first calls getRestoreRecord, which stores the forceFromServer flag and
 * returns this, and the stored flag is read later when buildUseCaseObservable asks the repository.
 * Because the flag sits in a field of the instance, a later call overwrites an earlier setting.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IGetRegionRestoreRecord;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;

/**
 * @desc 获取域的恢复记录
 */
public class GetRegionRestoreRecordUseCase extends SupperBackupRestoreUseCase<List<RegionRecordItem>> implements IGetRegionRestoreRecord {

    private IKeyRestoreRepsitory keyRestoreRepsitory;
    /**
     * Stays false unless getRestoreRecord is called before the observable is built.
     */
    private boolean forceFromServer;
    @Inject
    public GetRegionRestoreRecordUseCase(@Named("thread_executor_soc") IThreadExecutor threadExecutor,
                                         IPostExecutionThread postExecutionThread,
                                         IKeyRestoreRepsitory keyRestoreRepsitory) {
        super(threadExecutor, postExecutionThread);
        this.keyRestoreRepsitory = keyRestoreRepsitory;
    }

    @Override
    public Observable<List<RegionRecordItem>> buildUseCaseObservable() {
        // The flag is read here, at build time, so it reflects the most recent getRestoreRecord
        // call rather than the one active when a subscription began.
        return keyRestoreRepsitory.getRegionRestoreRecord(forceFromServer);
    }

    @Override
    public IGetRegionRestoreRecord getRestoreRecord(boolean forceFromServer) {
        // Calls chain, for example getRestoreRecord(true) followed by building the observable
        // passes true to the repository.
        this.forceFromServer = forceFromServer;
        return this;
    }
}
