/*
 * Loads the user's restore records as a list of RestoreRecord through the key restore repository.
 * getRestoreRecord stores the forceFromServer flag and returns this, and buildUseCaseObservable
 * later passes the stored value to the repository's getRestoreRecord. The flag is instance state,
 * so it must be set before the observable is built, and each new call replaces the previous value.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IGetRestoreRecord;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RestoreRecord;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;

/**
 * @desc 获取恢复记录
 */
public class GetRestoreRecordUseCase extends SupperBackupRestoreUseCase<List<RestoreRecord>> implements IGetRestoreRecord {

    private IKeyRestoreRepsitory keyRestoreRepsitory;
    /**
     * Defaults to false when getRestoreRecord has not been called.
     */
    private boolean forceFromServer;
    @Inject
    public GetRestoreRecordUseCase(@Named("thread_executor_soc") IThreadExecutor threadExecutor,
                                   IPostExecutionThread postExecutionThread,
                                   IKeyRestoreRepsitory keyRestoreRepsitory) {
        super(threadExecutor, postExecutionThread);
        this.keyRestoreRepsitory = keyRestoreRepsitory;
    }

    @Override
    public Observable<List<RestoreRecord>> buildUseCaseObservable() {
        // Reads forceFromServer when the observable is built, not when the flag was stored.
        return keyRestoreRepsitory.getRestoreRecord(forceFromServer);
    }

    @Override
    public IGetRestoreRecord getRestoreRecord(boolean forceFromServer) {
        // Returning this lets callers set the flag and go on to run the use case in one chain.
        this.forceFromServer = forceFromServer;
        return this;
    }
}
