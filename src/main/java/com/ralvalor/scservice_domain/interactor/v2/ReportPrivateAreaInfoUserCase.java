/*
 * Reports private area info through a repository. reportPrivateAreaInfo stores the info object and
 * returns this. buildUseCaseObservable, run later by the inherited flow, hands the stored object
 * to the repository and returns the repository's result.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.SupperBackupRestoreUseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.uploadInfo.IReportPrivateAreaInfo;
import com.ralvalor.scservice_domain.modules.v2.http.PrivateAreaInfo;
import com.ralvalor.scservice_domain.repository.v2.IReportPrivateAreaInfoRepository;

import javax.inject.Inject;

import rx.Observable;

public class ReportPrivateAreaInfoUserCase extends SupperBackupRestoreUseCase<String> implements IReportPrivateAreaInfo {

    /**
     * Null until reportPrivateAreaInfo is called. It is passed to the repository as is, with no
     * check here.
     */
    private PrivateAreaInfo privateAreaInfo;
    private IReportPrivateAreaInfoRepository infoRepository;

    @Inject
    public ReportPrivateAreaInfoUserCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread, IReportPrivateAreaInfoRepository reportPrivateAreaInfoRepository) {
        super(threadExecutor, postExecutionThread);
        this.infoRepository = reportPrivateAreaInfoRepository;
    }

    @Override
    public Observable<String> buildUseCaseObservable() {
        // No validation or transformation happens in this class, so errors come only from the
        // repository's observable.
        return infoRepository.reportPrivateAreaInfo(privateAreaInfo);
    }

    @Override
    public IReportPrivateAreaInfo reportPrivateAreaInfo(PrivateAreaInfo privateAreaInfo) {
        this.privateAreaInfo = privateAreaInfo;
        return this;
    }
}
