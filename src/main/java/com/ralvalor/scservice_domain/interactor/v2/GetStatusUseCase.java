/*
 * Reports status values chosen by a bit mask as a map of string keys to string values. Callers set
 * the mask with get(flag), which returns this for chaining. buildUseCaseObservable forwards to
 * buildObservable, which fills the map and wraps it in an Observable that emits it once. Unlike
 * the other use cases here, it extends ScsUseCase and takes no ticket challenge repository.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetStatus;
import com.ralvalor.scservice_domain.repository.v2.IGetStatusRepsitory;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class GetStatusUseCase extends ScsUseCase<HashMap<String,String>> implements IGetStatus{
    private int flag;
    private IGetStatusRepsitory getStatusRepsitory;

    public final static int FLAG_VERSION = 0x00000001;
    public final static int FLAG_NEW_VERSION = 0x00000002;
    public final static int FLAG_IS_OK = 0x00000004;
    public final static int FLAG_IS_SAFE_CHIP_EXSIT = 0x00000008;


    @Inject
    public GetStatusUseCase(IThreadExecutor iThreadExecutor, IPostExecutionThread iPostExecutionThread,
                            IVerifyPkgSignRepository iVerifyPkgSignRepository,
                            IGetStatusRepsitory getStatusRepsitory) {
        super(iThreadExecutor, iPostExecutionThread, iVerifyPkgSignRepository);
        this.getStatusRepsitory = getStatusRepsitory;
    }

    protected String appId;

    @Override
    public IGetStatus get(int flag) {
        this.flag = flag;
        return this;
    }

    @Override
    public Observable<HashMap<String, String>> buildUseCaseObservable() {
        return buildObservable();
    }

    @Override
    public Observable<HashMap<String, String>> buildObservable() {
        // The map is filled while this method runs, not when the stream is subscribed, so the chip
        // probe happens on the calling thread. For example, flag 0x5 yields status1 with the app
        // version name and status4 "true"; flag 0 yields an empty map.
        HashMap<String,String> map = new HashMap<>();
        // each requested flag bit adds a "status<bit>" entry
        if ((flag & FLAG_IS_SAFE_CHIP_EXSIT )!= 0){
            // A detectSafeCard result of 0 is recorded as "true"; any other result is recorded as
            // "false".
            if(CKMSChip.getInstance().detectSafeCard()==0 ){
                map.put("status8","true");
            }else{
                map.put("status8","false");
            }
        }

        if((flag& FLAG_IS_OK) != 0){
            map.put("status4","true");
        }

        if((flag& FLAG_VERSION) != 0){
            map.put("status1",getStatusRepsitory.getAppVerName());
        }

        return Observable.just(map);
    }
}
