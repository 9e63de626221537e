/*
 * Use case that uploads a list of private-area restore results through the repository and emits
 * the repository's String response. Callers first hand the list to setResultInfo, which stores it
 * on the instance, and then run the use case. buildUseCaseObservable reads that stored list when
 * the observable is built.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.SupperBackupRestoreUseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.IUploadPrivateAreaRestoreResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.UploadPrivateAreaRestoreResult;
import com.ralvalor.scservice_domain.repository.v2.IUploadPrivateAreaRestoreResultRepository;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;

public class UploadPrivateAreaRestoreResultUserCase extends SupperBackupRestoreUseCase<String>
        implements IUploadPrivateAreaRestoreResult {

    private List<UploadPrivateAreaRestoreResult> results;
    private IUploadPrivateAreaRestoreResultRepository resultRepository;

    @Inject
    public UploadPrivateAreaRestoreResultUserCase(
            @Named("thread_executor_soc") IThreadExecutor executor,
            IPostExecutionThread thread,
            IUploadPrivateAreaRestoreResultRepository resultRepository) {
        super(executor, thread);
        this.resultRepository = resultRepository;
    }

    @Override
    public Observable<String> buildUseCaseObservable() {
        return resultRepository.uploadPrivateAreaRestoreResult(results);
    }

    @Override
    public IUploadPrivateAreaRestoreResult setResultInfo(List<UploadPrivateAreaRestoreResult> results) {
        this.results = results;
        return this;
    }
}
