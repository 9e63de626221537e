/*
 * Unbinds a backup serial number. unbindBackupSn stores the serial. buildUseCaseObservable then
 * reads the app id and the safe card's serial and id from their repositories and passes all four
 * to the backup repository's unbind call. The Boolean it emits becomes an Integer status code: 0
 * for success and -1 otherwise.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IUnbindBackupSn;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IBackupRepsitory;
import com.ralvalor.scservice_domain.repository.v2.backup.IGetAppIdForBackupRepsitory;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class UnbindBackupSnUseCase extends SupperBackupRestoreUseCase<Integer> implements IUnbindBackupSn {


    private ISafeCardRepository         safeCardRepository;

    private IBackupRepsitory backupRepsitory;

    private IGetAppIdForBackupRepsitory getAppIdForBackupRepsitory;

    /**
     * Serial to unbind. It is null until unbindBackupSn is called and is kept across executions.
     */
    private String unbindSn;

    @Inject
    public UnbindBackupSnUseCase(IThreadExecutor executor, IPostExecutionThread mainThread,
                                 IBackupRepsitory backupRepsitory,
                                 IGetAppIdForBackupRepsitory getAppIdForBackupRepsitory,
                                 ISafeCardRepository safeCardRepository) {
        super(executor, mainThread);
        this.backupRepsitory = backupRepsitory;
        this.getAppIdForBackupRepsitory = getAppIdForBackupRepsitory;
        this.safeCardRepository = safeCardRepository;
    }

    @Override
    public Observable<Integer> buildUseCaseObservable() {
        // These three values are read when the observable is built, not when it is subscribed, so
        // they reflect repository state at build time.
        String appID = getAppIdForBackupRepsitory.getAppId();
        String safeCardSN = safeCardRepository.getSafeCardSN();
        String safeCardID = safeCardRepository.getSafeCardID();
        return backupRepsitory
                .unbindBackupSn(appID, unbindSn, safeCardSN, safeCardID)
                .flatMap(new Func1<Boolean, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Boolean aBoolean) {
                        // For example, true becomes 0 and false becomes -1. Errors from the
                        // repository's unbind observable skip this mapping and reach the
                        // subscriber's onError.
                        if (aBoolean) {
                            return Observable.just(0);
                        } else {
                            return Observable.just(-1);
                        }
                    }
                });

    }

    /**
     * Returns this, so setting the serial can be chained straight into execution.
     */
    @Override
    public IUnbindBackupSn unbindBackupSn(String sn) {
        this.unbindSn = sn;
        return this;
    }
}
