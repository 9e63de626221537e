/*
 * Passes a phone number and a carIdSn pair to
 * IBinDingRepository.sendChangePhoneNumCodeRepository_multi as a UseCase2 of PhoneResponse.
 * sendChangePhoneNumCode stores both values and returns this object. buildUseCaseObservable wraps
 * the number in a one-entry map under "mobile" before calling the repository with that map and the
 * pair.
 */
package com.ralvalor.scs_domain.interactor;

import android.util.Pair;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IMultiSendChangePhoneNumCodeRequest;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.PhoneResponse;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class MultiSendChangePhoneNumCodeUseCase extends UseCase2<PhoneResponse> implements IMultiSendChangePhoneNumCodeRequest {
    /**
     * Holds the phone number itself, not a request object, exactly as given to
     * sendChangePhoneNumCode.
     */
    private String sendChangePhoneNumCodeRequest ;
    private Pair<String,String> carIdSn;

    private IBinDingRepository binDingRepository;
    @Inject
    public MultiSendChangePhoneNumCodeUseCase(IThreadExecutor2 threadExecutor , IPostExecutionThread2 postExecutionThread, IBinDingRepository repository) {
        super(threadExecutor,postExecutionThread);
        this.binDingRepository = repository;
    }

    @Override
    public IMultiSendChangePhoneNumCodeRequest sendChangePhoneNumCode(String phone,Pair<String,String> carIdSn) {
        sendChangePhoneNumCodeRequest = phone;
        this.carIdSn = carIdSn;
        return this;
    }

    /**
     * Only the "mobile" key is sent, so with number n the map is {mobile=n}. If
     * sendChangePhoneNumCode never ran, both the value and carIdSn are null.
     */
    @Override
    public Observable<PhoneResponse> buildUseCaseObservable() {
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("mobile",sendChangePhoneNumCodeRequest);
        return binDingRepository.sendChangePhoneNumCodeRepository_multi(map,carIdSn);
    }
}
