/*
 * Use case that requests a PIN reset. addDynamicCode stores a name, a type, a code and
 * cardIdAndSn. buildUseCaseObservable checks that the three strings are non-empty and that the
 * repository exists. It then forwards everything to the PIN-group repository, or otherwise returns
 * a parameter-error Observable. The setter must run before the build.
 */
package com.ralvalor.scs_domain.interactor;

import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.scs_domain.error.OkClientException2;
import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IGetResetPinRequest;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.ResetCodeResponse;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import javax.inject.Inject;

import rx.Observable;

public class GetResetPinRequestUseCase extends UseCase2<ResetCodeResponse> implements IGetResetPinRequest{

    private IPinGroupRepository pinGroupRepository;
    /**
     * Each of these three must be non-empty when the observable is built, or the result is an
     * error.
     */
    private String name,code,type;
    private Pair<String, String> cardIdAndSn;

    @Inject
    public GetResetPinRequestUseCase(IThreadExecutor2 threadExecutor,
                                     IPostExecutionThread2 postExecutionThread,
                                     IPinGroupRepository pinGroupRepository) {
        super(threadExecutor,postExecutionThread);
        this.pinGroupRepository = pinGroupRepository;
    }

    /**
     * 添加不能为空的请求参数
     */
    @Override
    public IGetResetPinRequest addDynamicCode(String name, String type, String code, Pair<String, String> cardIdAndSn) {

        this.name = name;
        this.type = type;
        this.code = code;
        this.cardIdAndSn = cardIdAndSn;
        // Returning this allows chaining into execution; a later call overwrites all four values.
        return this;

    }

    @Override
    public Observable<ResetCodeResponse> buildUseCaseObservable() {

        // Null and "" both count as empty. For example, code null with valid name and type yields
        // the error and skips the repository. cardIdAndSn is not checked here.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type) || TextUtils.isEmpty(code) || pinGroupRepository == null){

            // The error is emitted through the stream, not thrown, with PARAMS_ERROR_CODE and this
            // message instead of the default one.
            return Observable.error(OkClientException2.buildParamErroException("参数为空"));
        }

        return pinGroupRepository.getResetPinRequest(name,type,code,cardIdAndSn);
    }
}
