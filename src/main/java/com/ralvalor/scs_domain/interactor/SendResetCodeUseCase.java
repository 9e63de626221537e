/*
 * Asks the pin group repository to send a reset code for a given name and type. addNameAndType
 * stores the name, type and card id/Sn pair, and buildUseCaseObservable checks and forwards them.
 * The setter must be called first, or the empty-name check fails. The emitted values are plain
 * Object.
 */
package com.ralvalor.scs_domain.interactor;

import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.scs_domain.error.OkClientException2;
import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.ISendResetCode;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import javax.inject.Inject;

import rx.Observable;

public class SendResetCodeUseCase extends UseCase2<Object> implements ISendResetCode {


    @Inject
    public SendResetCodeUseCase(IThreadExecutor2 iThreadExecutor2, IPostExecutionThread2 iPostExecutionThread2,IPinGroupRepository iPinGroupRepository) {
        super(iThreadExecutor2, iPostExecutionThread2);
        this.pinGroupRepository = iPinGroupRepository;
    }

    private String name;

    private String type;

    private Pair<String , String> cardIdSn;

    @Override
    public Observable<Object> buildUseCaseObservable() {
        // Empty or null name or type, or a missing repository, gives an error observable instead
        // of a thrown exception; cardIdSn is not checked.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type) || pinGroupRepository == null) {
            return Observable.error(OkClientException2.buildParamErroException("参数为空"));
        }
        // Returns the repository observable unchanged.
        return pinGroupRepository.sendResetCode(name, type , cardIdSn);
    }

    /**
     * Although it is declared after buildUseCaseObservable, it is this method that supplies the
     * fields that method reads; it returns this for chaining.
     */
    @Override
    public ISendResetCode addNameAndType(String name, String type , Pair<String , String > cardIdSn) {
        this.name = name;
        this.type = type;
        this.cardIdSn = cardIdSn;
        return this;
    }

    private IPinGroupRepository pinGroupRepository;
}
