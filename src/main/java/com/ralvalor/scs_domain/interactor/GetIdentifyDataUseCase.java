/*
 * Use case for reading identity data. getIdentifyDataRequest stores only the cardIdAndSn pair, and
 * buildUseCaseObservable passes that pair to the binding repository's identity-data call. The pair
 * must be set first, otherwise the repository gets null. A later call replaces it.
 */
package com.ralvalor.scs_domain.interactor;

import android.util.Pair;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Serves as its own IGetIdentifyDataRequest, so configuring and running use the same object.
 */
public class GetIdentifyDataUseCase extends UseCase2<GetIdentifyDataResponse> implements IGetIdentifyDataRequest{

    private IBinDingRepository binDingRepository;
    private Pair<String, String> pair;

    @Inject
    public GetIdentifyDataUseCase(IThreadExecutor2 threadExecutor,
                                  IPostExecutionThread2 postExecutionThread,
                           IBinDingRepository binDingRepository) {
        super(threadExecutor, postExecutionThread);
        this.binDingRepository = binDingRepository;
    }

    /**
     * 添加不能为空的请求参数
     */
    @Override
    public IGetIdentifyDataRequest getIdentifyDataRequest(Pair<String, String> cardIdAndSn) {

        this.pair = cardIdAndSn;
        // Returning this allows the setter to be chained directly into execution.
        return this;
    }

    @Override
    public  Observable<GetIdentifyDataResponse> buildUseCaseObservable() {
        // Nothing is validated here; an unset pair reaches the repository as null.
        return binDingRepository.getIdentifyDataRepository(pair);
    }
}
