/*
 * Forwards a mobile number, an SMS code and a carIdSn pair to
 * IBinDingRepository.binDingPhoneNumRepository_multi as a UseCase2 of PhoneResponse.
 * binDingPhoneNumRequest stores the three values and returns this object. buildUseCaseObservable
 * then puts the two strings into a fresh map and sends that map to the repository, with the pair
 * passed as a separate argument.
 */
package com.ralvalor.scs_domain.interactor;

import android.util.Pair;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IMultiBinDingPhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.PhoneResponse;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class MultiBinDingPhoneNumUseCase extends UseCase2<PhoneResponse> implements IMultiBinDingPhoneNumRequest {

    private String mobile ;
    private String smsCode ;
    private Pair<String,String> carIdSn;
    private IBinDingRepository binDingRepository;
    @Inject
    public MultiBinDingPhoneNumUseCase(IThreadExecutor2 threadExecutor , IPostExecutionThread2 postExecutionThread, IBinDingRepository repository) {
        super(threadExecutor,postExecutionThread);
        this.binDingRepository = repository;
    }


    @Override
    public IMultiBinDingPhoneNumRequest binDingPhoneNumRequest(String mobile, String smsCode, Pair<String,String> carIdSn) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.carIdSn = carIdSn;
        return this;
    }

    /**
     * The keys "mobile" and "smsCode" are what the repository receives. For example, mobile m and
     * code c give {mobile=m, smsCode=c}, and null fields go in as null values because HashMap
     * allows them.
     */
    @Override
    public Observable<PhoneResponse> buildUseCaseObservable() {
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("mobile",mobile);
        map.put("smsCode",smsCode);
        return binDingRepository.binDingPhoneNumRepository_multi(map,carIdSn);
    }
}
