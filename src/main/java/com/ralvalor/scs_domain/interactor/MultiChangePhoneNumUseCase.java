/*
 * Forwards a new mobile number, its SMS code and a carIdSn pair to
 * IBinDingRepository.changePhoneNumRepository_multi as a UseCase2 of PhoneResponse. changePhoneNum
 * records the three values and returns this object. buildUseCaseObservable sends the two strings
 * in a map and passes the pair as its own argument.
 */
package com.ralvalor.scs_domain.interactor;

import android.util.Pair;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IMultiChangePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.PhoneResponse;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class MultiChangePhoneNumUseCase extends UseCase2<PhoneResponse> implements IMultiChangePhoneNumRequest {
    private String mobile ;
    private String smsCode ;
    private Pair<String,String> carIdSn;

    private IBinDingRepository binDingRepository;
    @Inject
    public MultiChangePhoneNumUseCase(IThreadExecutor2 threadExecutor , IPostExecutionThread2 postExecutionThread, IBinDingRepository repository) {
        super(threadExecutor,postExecutionThread);
        this.binDingRepository = repository;
    }

    @Override
    public IMultiChangePhoneNumRequest changePhoneNum(String mobile, String smsCode, Pair<String,String> carIdSn) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.carIdSn = carIdSn;
        return this;
    }

    /**
     * Builds a new map on each call, with the same keys as the binding use case, "mobile" and
     * "smsCode". For example, mobile m and code c become {mobile=m, smsCode=c}, and unset fields
     * appear as null values.
     */
    @Override
    public Observable<PhoneResponse> buildUseCaseObservable() {
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("mobile",mobile);
        map.put("smsCode",smsCode);

        return binDingRepository.changePhoneNumRepository_multi(map,carIdSn);
    }
}
