/*
 * Unbinds an identity through the identify repository. unBindIdentify stores a string pair and
 * returns this, and buildUseCaseObservable passes that pair to the repository, which produces the
 * observable. Nothing is validated, so the pair must be set before building, or null reaches the
 * repository.
 */
package com.ralvalor.scs_domain.interactor;

import android.util.Pair;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IUnBindIdentify;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;

import javax.inject.Inject;

import rx.Observable;

public class UnBindIdentifyUseCase extends UseCase2<Object> implements IUnBindIdentify {

    @Inject
    public UnBindIdentifyUseCase(IThreadExecutor2 iThreadExecutor2, IPostExecutionThread2 iPostExecutionThread2, IIdentifyRepository identifyRepository) {
        super(iThreadExecutor2, iPostExecutionThread2);
        this.identifyRepository = identifyRepository;
    }

    private Pair<String , String> pair;

    private IIdentifyRepository identifyRepository;

    @Override
    public IUnBindIdentify unBindIdentify(Pair<String, String> pair) {
        this.pair = pair;
        return this;
    }

    @Override
    public Observable<Object> buildUseCaseObservable() {
        // No empty-input check here, unlike the reset use cases.
        return identifyRepository.unbindIdentify(pair);
    }
}
