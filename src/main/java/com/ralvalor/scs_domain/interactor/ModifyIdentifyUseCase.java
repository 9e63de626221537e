/*
 * Sends a BindIdentifyRequest and a string pair to IIdentifyRepository's modifyIdentify as a
 * UseCase2 of ModifyIdentifyResponse. modifyIdentify stores both values on the instance and
 * returns it. buildUseCaseObservable later passes both stored values to the repository.
 */
package com.ralvalor.scs_domain.interactor;

import android.util.Pair;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IModifyIdentify;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.module.BindIdentifyRequest;
import com.ralvalor.scs_domain.module.ModifyIdentifyResponse;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;

import javax.inject.Inject;

import rx.Observable;

public class ModifyIdentifyUseCase extends UseCase2<ModifyIdentifyResponse> implements IModifyIdentify{
    private BindIdentifyRequest bindIdentifyRequest;
    private Pair<String,String> pair;
    private IIdentifyRepository identifyRepository;
    @Inject
    public ModifyIdentifyUseCase(IThreadExecutor2 threadExecutor , IPostExecutionThread2 postExecutionThread, IIdentifyRepository identify){
        super(threadExecutor,postExecutionThread);
        this.identifyRepository= identify;
    }

    /**
     * Only records the arguments, so no request leaves from here, and a later call replaces both
     * stored values.
     */
    @Override
    public IModifyIdentify modifyIdentify(BindIdentifyRequest bindIdentifyRequest, Pair<String, String> pair) {
        this.bindIdentifyRequest=bindIdentifyRequest;
        this.pair = pair;
        return this;
    }

    /**
     * Depends on modifyIdentify having run first, since the fields start as null and nothing here
     * checks them.
     */
    @Override
    public Observable<ModifyIdentifyResponse> buildUseCaseObservable() {
        return identifyRepository.modifyIdentify(bindIdentifyRequest, pair);
    }
}
