/*
 * Looks up a single RecoveryPrivateDomainBean by backup serial through the key restore repository.
 * queryPrivateDomain stores the serial and returns this, and buildUseCaseObservable passes the
 * stored value to the one-argument getPrivateRegions. The serial lives in a field, so it must be
 * set before the observable is built and is overwritten by each later call.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRecoveryQueryPrivateDomain;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryPrivateDomainBean;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import javax.inject.Inject;

import rx.Observable;

public class RecoveryQueryPrivateDomainUseCase extends SupperBackupRestoreUseCase<RecoveryPrivateDomainBean> implements IRecoveryQueryPrivateDomain {

    /**
     * Null until queryPrivateDomain is called; not checked before use.
     */
    private String backupSn;
    private IKeyRestoreRepsitory keyRestoreRepsitory;
    @Inject
    public RecoveryQueryPrivateDomainUseCase(IThreadExecutor threadExecutor,
                                             IPostExecutionThread postExecutionThread,
                                             IKeyRestoreRepsitory keyRestoreRepsitory) {
        super(threadExecutor, postExecutionThread);
        this.keyRestoreRepsitory = keyRestoreRepsitory;
    }

    @Override
    public Observable<RecoveryPrivateDomainBean> buildUseCaseObservable() {
        // Takes the single-argument getPrivateRegions overload, which yields one bean, not the
        // list that the two-argument form returns.
        return keyRestoreRepsitory.getPrivateRegions(backupSn);
    }

    @Override
    public IRecoveryQueryPrivateDomain queryPrivateDomain(String backupSn) {
        // Returning this allows a query and a run to be written as one chain.
        this.backupSn = backupSn;
        return this;
    }
}
