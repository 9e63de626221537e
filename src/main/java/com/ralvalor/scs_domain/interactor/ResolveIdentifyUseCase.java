/*
 * Resolves identity card details from an identity image request through the identify repository.
 * resolveIdentifyInfo stores the request and a string pair, and buildUseCaseObservable forwards
 * both to the repository, whose observable yields an IDCardInfo. No input is checked here, so the
 * setter must run before the observable is built.
 */
package com.ralvalor.scs_domain.interactor;

import android.util.Pair;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IResolveIdentifyInfo;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.IDCardInfo;
import com.ralvalor.scs_domain.module.ResolveIdentifyRequest;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * desc : get identify info from an identity image
 */
public class ResolveIdentifyUseCase extends UseCase2<IDCardInfo> implements IResolveIdentifyInfo {
    @Inject
    public ResolveIdentifyUseCase(IThreadExecutor2 iThreadExecutor2, IPostExecutionThread2 iPostExecutionThread2, IIdentifyRepository identifyRepository) {
        super(iThreadExecutor2, iPostExecutionThread2);
        this.identifyRepository = identifyRepository;
    }

    private ResolveIdentifyRequest resolveIdentifyRequest;

    private Pair<String , String> pair;


    /**
     * Stores both values and returns this for chaining; a later call replaces them.
     */
    @Override
    public IResolveIdentifyInfo resolveIdentifyInfo(ResolveIdentifyRequest resolveIdentifyRequest, Pair<String, String> pair) {
        this.resolveIdentifyRequest = resolveIdentifyRequest;
        this.pair = pair;
        return this;
    }

    @Override
    public Observable<IDCardInfo> buildUseCaseObservable() {
        // Unlike the reset use cases, nothing here turns missing input into an error observable;
        // whatever is stored, null included, reaches the repository as is.
        return identifyRepository.resolveIdentifyImg(resolveIdentifyRequest, pair);
    }

    private IIdentifyRepository identifyRepository;
}
