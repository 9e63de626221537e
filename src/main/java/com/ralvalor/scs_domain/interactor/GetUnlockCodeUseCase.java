/*
 * Hands an unlock-code request to IIdentifyRepository as a UseCase2 of UnlockCodeResponse. Callers
 * first pass the request and a string pair to getUnlockCode, which keeps them on this instance and
 * returns it. buildUseCaseObservable later passes those kept values to the repository's
 * getUnlockCode.
 */
package com.ralvalor.scs_domain.interactor;

import android.util.Pair;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IGetUnlockCode;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.UnlockCodeRequest;
import com.ralvalor.scs_domain.module.UnlockCodeResponse;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;

import javax.inject.Inject;

import rx.Observable;

public class GetUnlockCodeUseCase extends UseCase2<UnlockCodeResponse> implements IGetUnlockCode{
    private UnlockCodeRequest unlockCodeRequest;
    private Pair<String,String> pair;
    private IIdentifyRepository identifyRepository;
    @Inject
    public GetUnlockCodeUseCase(IThreadExecutor2 threadExecutor , IPostExecutionThread2 postExecutionThread, IIdentifyRepository identify){
        super(threadExecutor,postExecutionThread);
        this.identifyRepository= identify;
    }

    /**
     * Returns this same object typed as IGetUnlockCode, and a second call overwrites both stored
     * values.
     */
    @Override
    public IGetUnlockCode getUnlockCode(UnlockCodeRequest unlockCodeRequest, Pair<String, String> pair) {
        this.unlockCodeRequest = unlockCodeRequest;
        this.pair = pair;
        return this;
    }

    /**
     * Reads the fields at build time, so they are still null unless getUnlockCode ran first.
     */
    @Override
    public Observable<UnlockCodeResponse> buildUseCaseObservable() {
        return  identifyRepository.getUnlockCode(unlockCodeRequest,pair);
    }
}
