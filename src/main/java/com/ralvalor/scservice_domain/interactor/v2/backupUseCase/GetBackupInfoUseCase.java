/*
 * Exposes the backup repository's binding-info stream as a use case whose result is a list of
 * BackupInfoResult. It holds no per-call parameters, so getBackupInfo has nothing to record and
 * simply returns the same object typed as IGetBackupInfo.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IGetBackupInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;
import com.ralvalor.scservice_domain.repository.v2.backup.IBackupRepsitory;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;

/**
 * <p/>
 * 备份者管理
 */
public class GetBackupInfoUseCase extends SupperBackupRestoreUseCase<List<BackupInfoResult>> implements IGetBackupInfo {

    /**
     * Set once in the constructor and read on each build of the observable.
     */
    private IBackupRepsitory backupRepsitory;

    @Inject
    public GetBackupInfoUseCase(@Named("thread_executor_soc") IThreadExecutor threadExecutor,
                                IPostExecutionThread postExecutionThread,
                                IBackupRepsitory backupRepsitory) {
        super(threadExecutor, postExecutionThread);
        this.backupRepsitory = backupRepsitory;
    }

    @Override
    public Observable<List<BackupInfoResult>> buildUseCaseObservable() {
        return backupRepsitory.getBindInfo();
    }

    @Override
    public IGetBackupInfo getBackupInfo() {
        return this;
    }
}
