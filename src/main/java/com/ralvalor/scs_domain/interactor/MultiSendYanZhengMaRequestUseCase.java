/*
 * Forwards a phone number and a carIdSn pair to IBinDingRepository.sendYanZhengMaRepository_multi
 * as a UseCase2 of PhoneResponse. sendYanZhengMaRequest stores both values and returns this
 * object. buildUseCaseObservable reads them back and wraps the number in a map under "mobile".
 */
package com.ralvalor.scs_domain.interactor;

import android.util.Pair;

import com.ralvalor.scs_domain.error.OkClientException2;
import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IMultiSendYanZhengMaRequest;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.PhoneResponse;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

/**
 * 获取验证码的业务处理
 *
 **/
public class MultiSendYanZhengMaRequestUseCase extends UseCase2<PhoneResponse> implements IMultiSendYanZhengMaRequest {

    private Pair<String,String> carIdSn;
    private String phoneNum;
    private IBinDingRepository binDingRepository;
    @Inject
    public MultiSendYanZhengMaRequestUseCase(IThreadExecutor2 threadExecutor , IPostExecutionThread2 postExecutionThread, IBinDingRepository repository) {
        super(threadExecutor,postExecutionThread);
        this.binDingRepository = repository;
    }

    @Override
    public IMultiSendYanZhengMaRequest sendYanZhengMaRequest(String phoneNum,Pair<String,String> carIdSn) {
        this.phoneNum = phoneNum;
        this.carIdSn = carIdSn;
        return this;
    }

    @Override
    public Observable<PhoneResponse> buildUseCaseObservable() {
        // A null repository yields an Observable that fails with the exception from
        // OkClientException2.buildParamErroException, so the error reaches subscribers instead of
        // being thrown. phoneNum and carIdSn go on as stored, null or not.
        if(binDingRepository==null) return Observable.error(OkClientException2.buildParamErroException("参数为空"));
        HashMap<String,Object> map = new HashMap<String,Object>();
        // With number n the map sent is {mobile=n}.
        map.put("mobile",phoneNum);
        return binDingRepository.sendYanZhengMaRepository_multi(map,carIdSn);
    }
}
