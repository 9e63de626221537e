/*
 * Identity-binding use case. bindIdentify stores a request and a cardIdAndSn pair, and
 * buildUseCaseObservable passes both to the identity repository. The two calls share those fields,
 * so bindIdentify must run first, or the repository receives nulls. Each bind overwrites the
 * previous values.
 */
package com.ralvalor.scs_domain.interactor;

import android.util.Pair;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IBindIdentify;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.BindIdentifyRequest;
import com.ralvalor.scs_domain.module.BindIdentifyResponse;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Also acts as its own IBindIdentify parameter holder, which lets callers configure and run the
 * same object.
 */
public class BindIdentifyUseCase extends UseCase2<BindIdentifyResponse> implements IBindIdentify{

    private IIdentifyRepository identifyRepository;
    private BindIdentifyRequest bindIdentifyRequest;
    private Pair<String, String> pair;

    /**
     * The executor and post-execution thread go straight to UseCase2; only the repository is kept
     * here.
     */
    @Inject
    public BindIdentifyUseCase(IThreadExecutor2 threadExecutor,
                               IPostExecutionThread2 postExecutionThread,
                               IIdentifyRepository identifyRepository) {
        super(threadExecutor, postExecutionThread);
        this.identifyRepository = identifyRepository;
    }

    /**
     * 绑定参数
     */
    @Override
    public IBindIdentify bindIdentify(BindIdentifyRequest bindIdentifyRequest,
                                      Pair<String, String> cardIdAndSn) {
        this.bindIdentifyRequest = bindIdentifyRequest;
        this.pair = cardIdAndSn;
        // Returning this allows chained calls on the configured use case.
        return this;
    }

    @Override
    public Observable<BindIdentifyResponse> buildUseCaseObservable() {
        // Unlike the reset use cases, nothing is validated here; null or empty values pass
        // straight to the repository.
        return identifyRepository.bindIdentify(bindIdentifyRequest, pair);
    }
}
