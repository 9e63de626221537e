/*
 * Clears cached data for one app ID. clearCacheData stores the ID and returns this object.
 * buildObservable validates the ID and then hands the actual clearing to
 * IClearCacheDataRepository. The ID used is the one passed in, kept in this class's own appID
 * field.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IClearCacheData;
import com.ralvalor.scservice_domain.repository.v2.IClearCacheDataRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class ClearCacheDataUseCase extends VerifyScsUseCase<String> implements IClearCacheData{

    private IClearCacheDataRepository clearCacheDataRepository;
    /**
     * Target app ID set by clearCacheData. A null or empty value yields a params_error exception
     * before the repository is touched.
     */
    private String appID;

    @Inject
    public ClearCacheDataUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread, IVerifyPkgSignRepository verifyPkgSignRepository, ITicketChallengeRepository ticketChallengeRepository, IClearCacheDataRepository clearCacheDataRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);
        this.clearCacheDataRepository = clearCacheDataRepository;
    }

    @Override
    public Observable buildObservable() {
        if (TextUtils.isEmpty(appID)){
            return ObservableLog.error(OkClientException.buildException("params_error","传入参数错误"));
        }
        // Wrapping the call in just().flatMap delays clearCacheData until subscription, so
        // building the observable clears nothing. The emitted placeholder item is ignored by the
        // function.
        return Observable.just("").flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                return clearCacheDataRepository.clearCacheData(appID);
            }
        });
    }

    @Override
    public IClearCacheData clearCacheData(String appID) {
        this.appID = appID;
        return this;
    }
}
