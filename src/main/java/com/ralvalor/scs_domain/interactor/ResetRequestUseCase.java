/*
 * Sends the first dynamic-code reset, which needs both the dynamic code and the SMS code.
 * addDynamicAndSmsCode stores the name, type, both codes and the card id/Sn pair on the instance,
 * and buildUseCaseObservable later checks them and forwards them to the pin group repository. The
 * setter has to run first. Unlike the second-request use case, which sends only the dynamic code,
 * this one also requires a non-empty SMS code.
 */
package com.ralvalor.scs_domain.interactor;

import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.scs_domain.error.OkClientException2;
import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IResetRequest;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.ResetCodeRequest;
import com.ralvalor.scs_domain.module.ResetCodeResponse;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Emits a ResetCodeResponse from the repository call, or an error observable when an input is
 * missing.
 */
public class ResetRequestUseCase extends UseCase2<ResetCodeResponse> implements IResetRequest {
    @Inject
    public ResetRequestUseCase(IThreadExecutor2 iThreadExecutor2, IPostExecutionThread2 iPostExecutionThread2, IPinGroupRepository iPinGroupRepository) {
        super(iThreadExecutor2, iPostExecutionThread2);
        this.pinGroupRepository = iPinGroupRepository;
    }

    private String name;

    private String type;

    private String dynamicCode;

    private String smsCode;

    private Pair<String , String> cardIdAndSn;

    /**
     * Overwrites all five fields in one go and returns this for chaining; calling it again
     * replaces the earlier request.
     */
    @Override
    public IResetRequest addDynamicAndSmsCode(String name, String type , String dynamicCode, String smsCode, Pair<String, String> cardIdAndSn) {
        this.name = name;
        this.type = type;
        this.dynamicCode = dynamicCode;
        this.smsCode = smsCode;
        this.cardIdAndSn = cardIdAndSn;
        return this;
    }

    @Override
    public Observable<ResetCodeResponse> buildUseCaseObservable() {
        // Any null or "" string among name, type, dynamicCode and smsCode, or a missing
        // repository, gives the parameter error. The card pair is not checked.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type)
                || TextUtils.isEmpty(dynamicCode)
                || TextUtils.isEmpty(smsCode)
                || pinGroupRepository == null) {
            return Observable.error(OkClientException2.buildParamErroException("参数为空"));
        }
        // The request body carries both codes; name, type and the pair go to the repository as
        // separate arguments.
        ResetCodeRequest request = new ResetCodeRequest();
        request.setDynamicCode(dynamicCode);
        request.setSmsCode(smsCode);

        // The repository observable is returned as is, so its errors and values pass straight to
        // the subscriber.
        return pinGroupRepository.postResetRequest(name, type, request, cardIdAndSn);
    }

    private IPinGroupRepository pinGroupRepository;

}
