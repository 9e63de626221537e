/*
 * Use case that requests an authorized code for a reset. addCodes stores the name, type, dynamic
 * code, camouflage code and cardIdAndSn. buildUseCaseObservable checks the four strings and the
 * repository. If any string is empty or the repository is missing, it returns an error stream,
 * otherwise the PIN-group repository call. addCodes must run first.
 */
package com.ralvalor.scs_domain.interactor;

import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.scs_domain.error.OkClientException2;
import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IGetResetAuthorizedCode;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.AuthorizedCode;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import javax.inject.Inject;

import rx.Observable;

public class GetResetAuthotizedUseCase extends UseCase2<AuthorizedCode> implements IGetResetAuthorizedCode{

    private IPinGroupRepository iPinGroupRepository;
    /**
     * All four strings are required by buildUseCaseObservable; a null or empty value in any of
     * them turns the result into an error.
     */
    private String name,camouflageCode,dynamicCode,type;
    private Pair<String, String> cardIdAndSn;

    @Inject
    public GetResetAuthotizedUseCase(IThreadExecutor2 threadExecutor,
                                     IPostExecutionThread2 postExecutionThread,
                                     IPinGroupRepository iPinGroupRepository) {
        super(threadExecutor,postExecutionThread);
        this.iPinGroupRepository = iPinGroupRepository;
    }

    /**
     * 添加动态码、伪装码等请求参数
     */
    @Override
    public IGetResetAuthorizedCode addCodes(String name, String type, String dynamicCode, String camouflageCode, Pair<String, String> cardIdAndSn) {

        this.name = name;
        this.type = type;
        this.dynamicCode = dynamicCode;
        this.camouflageCode = camouflageCode;
        this.cardIdAndSn = cardIdAndSn;
        // Returning this lets callers chain addCodes into execution.
        return this;

    }

    @Override
    public Observable<AuthorizedCode> buildUseCaseObservable() {

        // TextUtils.isEmpty treats null and "" alike. For example, name "a" with type "" fails,
        // and the repository is not called. cardIdAndSn is not checked, so a null pair still
        // reaches the repository.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type) || TextUtils.isEmpty(dynamicCode) || TextUtils.isEmpty(camouflageCode) || iPinGroupRepository == null){

            // The failure is delivered through the Observable rather than thrown, and it carries
            // PARAMS_ERROR_CODE with this short message in place of the default.
            return Observable.error(OkClientException2.buildParamErroException("参数为空"));
        }

        return iPinGroupRepository.getAuthorizedCode(name,type,dynamicCode,camouflageCode,cardIdAndSn);
    }
}
