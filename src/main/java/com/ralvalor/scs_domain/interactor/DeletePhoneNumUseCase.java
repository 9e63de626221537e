/*
 * Phone-number deletion use case. delePhoneNumRequest stores the number and the cardIdAndSn pair.
 * buildUseCaseObservable then wraps the number in a map under the key "mobile" and hands it, with
 * the pair, to the binding repository. The stored fields connect the two calls, so the setter must
 * run first.
 */
package com.ralvalor.scs_domain.interactor;

import android.util.Pair;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.interactor.def.IDeletePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.UseCase2;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class DeletePhoneNumUseCase extends UseCase2<Object> implements IDeletePhoneNumRequest{

    private IBinDingRepository binDingRepository;
    private String phoneNum;
    private Pair<String, String> pair;

    @Inject
    public DeletePhoneNumUseCase(IThreadExecutor2 threadExecutor,
                                 IPostExecutionThread2 postExecutionThread,
                           IBinDingRepository binDingRepository) {
        super(threadExecutor, postExecutionThread);
        this.binDingRepository = binDingRepository;
    }


    /**
     * 添加不能为空的请求参数
     */
    @Override
    public IDeletePhoneNumRequest delePhoneNumRequest(String phoneNum, Pair<String, String> cardIdAndSn) {
        // Overwrites any earlier values; one instance holds only the latest number and pair.
        this.phoneNum = phoneNum;
        this.pair = cardIdAndSn;
        return this;
    }

    @Override
    public  Observable<Object> buildUseCaseObservable() {
        // Each call to this method builds a fresh map from the current phoneNum.
        HashMap<String, Object> map = new HashMap<>();
        // An unset number yields "mobile" mapped to null, because no check is made here.
        map.put("mobile",phoneNum);
        return binDingRepository.deletePhoneNumRepository(map, pair);
    }
}
