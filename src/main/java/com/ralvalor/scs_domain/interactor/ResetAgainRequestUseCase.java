/*
 * Builds the request for a second dynamic-code reset through the pin group repository. A caller
 * first stores the name, type, dynamic code and card id/Sn pair with addCode, and later
 * buildUseCaseObservable reads those same fields. addCode must therefore run before the observable
 * is built, or the empty-field check turns the call into an error. The instance holds only one set
 * of values at a time, so each addCode call replaces the previous one.
 */
package com.ralvalor.scs_domain.interactor;

import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.scs_domain.error.OkClientException2;
import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IResetAgainRequest;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.ResetAgainRequest;
import com.ralvalor.scs_domain.module.ResetAgainResponse;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * desc : 动态码重置二次获取
 */
public class ResetAgainRequestUseCase extends UseCase2<ResetAgainResponse> implements IResetAgainRequest{

    /**
     * Passes both executors to UseCase2 and keeps the repository for buildUseCaseObservable.
     */
    @Inject
    public ResetAgainRequestUseCase(IThreadExecutor2 iThreadExecutor2, IPostExecutionThread2 iPostExecutionThread2, IPinGroupRepository iPinGroupRepository) {
        super(iThreadExecutor2, iPostExecutionThread2);
        this.iPinGroupRepository = iPinGroupRepository;
    }

    private String name;

    private String type;

    private String dynamicCode;

    /**
     * The only input the empty-field check skips; it reaches the repository exactly as stored,
     * null included.
     */
    private Pair<String , String> cardIdAndSn;

    /**
     * Returns this so the caller can chain straight into building the observable.
     */
    @Override
    public IResetAgainRequest addCode(String name, String type, String dynamicCode, Pair<String, String> cardIdAndSn) {
        this.name = name;
        this.type = type;
        this.dynamicCode = dynamicCode;
        this.cardIdAndSn = cardIdAndSn;
        return this;
    }

    @Override
    public Observable<ResetAgainResponse> buildUseCaseObservable() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing value and a blank one
        // both fail. The failure is delivered as an Observable error rather than thrown, so it
        // reaches subscribers through onError.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type)
                || TextUtils.isEmpty(dynamicCode)
                || iPinGroupRepository == null) {
            return Observable.error(OkClientException2.buildParamErroException("参数为空"));
        }
        // Only the dynamic code goes into the request body; name, type and the pair travel as
        // separate repository arguments.
        ResetAgainRequest request = new ResetAgainRequest();
        request.setDynamicCode(dynamicCode);

        return iPinGroupRepository.postResetAgainRequest(name,type,request,cardIdAndSn);
    }

    /**
     * Set only by the constructor; the null check above covers an injector that supplied null.
     */
    private IPinGroupRepository iPinGroupRepository;
}
