/*
 * Reports the module type of an encrypted data buffer. judgeData stores appId and the bytes, and
 * buildObservable, reached directly or through buildUseCaseObservable, parses the bytes into an
 * EncDecResult. It emits the header's module type when parsing returns 0, -1 for any other parse
 * result, and an error stream when no data was set.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.R;
import com.ralvalor.scservice_domain.encrypt.EncDecResult;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IJudgeIsEncryptData;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.AppUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;

public class JudgeIsEncryptDataUseCase extends ScsUseCase<Integer>
        implements IJudgeIsEncryptData {

    private String appId;
    private byte[] data;

    @Inject
    public JudgeIsEncryptDataUseCase(IThreadExecutor threadExecutor,
                                     IVerifyPkgSignRepository verifyPkgSign,
                                     IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread, verifyPkgSign);
    }


    @Override
    public IJudgeIsEncryptData judgeData(String appId, byte[] data) {
        this.appId = appId;
        this.data = data;
        return this;
    }

    /**
     * Delegates straight to buildObservable, so both entry points produce the same single-value
     * stream.
     */
    @Override
    public Observable<Integer> buildUseCaseObservable() {
        return buildObservable();
    }

    @Override
    public Observable<Integer> buildObservable() {
        if (data == null) {
            return ObservableLog.error(OkClientException.buildParamErroException(AppUtils.getString(R.string.param_is_null)));
        }

        // A non-zero getRet() skips the header, so result stays -1. For example, ret 0 with module
        // type 2 emits 2.
        EncDecResult encDecRet = EncDecResult.byteArrayToEncResult(data);
        int result = -1;
        if (encDecRet.getRet() == 0)
            result = encDecRet.getBaseHeaderData().getModuleType();

        return Observable.just(result);
    }
}
