/*
 * Use case that checks a backup card's verify code. checkCardVerifyCode stores the sn and code on
 * the instance, and buildUseCaseObservable later passes them to the key restore repository and
 * returns its CheckCardVerifyCodeResBean stream unchanged.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.ICheckCardVerifyCode;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;

public class CheckCardVerifyCodeUseCase extends SupperBackupRestoreUseCase<CheckCardVerifyCodeResBean>
                                    implements ICheckCardVerifyCode {

    private IKeyRestoreRepsitory keyRestoreRepsitory;

    private String backupSn;
    private String verifyCode;

    /**
     * The executor is requested with the thread_executor_soc qualifier.
     */
    @Inject
    public CheckCardVerifyCodeUseCase(@Named("thread_executor_soc")IThreadExecutor executor, IPostExecutionThread thread,
                                      IKeyRestoreRepsitory keyRestoreRepsitory) {
        super(executor, thread);
        this.keyRestoreRepsitory = keyRestoreRepsitory;
    }

    @Override
    public Observable<CheckCardVerifyCodeResBean> buildUseCaseObservable() {
        return keyRestoreRepsitory.checkCardVerifyCode(backupSn, verifyCode);
    }

    @Override
    public ICheckCardVerifyCode checkCardVerifyCode(String backupSn, String verifyCode) {
        this.backupSn = backupSn;
        this.verifyCode = verifyCode;
        return this;
    }
}
