/*
 * Fetches a Kek for an application id from the injected repository as an RxJava Observable.
 * Callers must call kekOpen first, because buildUseCaseObservable reads the stored appId, which
 * stays null until then. Signature or decryption exceptions thrown while building the call are
 * turned into an error Observable, so they do not propagate.
 */
package com.ralvalor.scservice_domain.interactor.v2.kekOpen;

import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.UseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.kekOpen.IKekOpen;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.repository.v2.kekOpen.IKekOpenRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;

public class KekOpenUsecase extends UseCase<Kek> implements IKekOpen {

    private IKekOpenRepository kekOpenRepository;
    /**
     * Set by kekOpen and read by buildUseCaseObservable, so each use of this instance builds with
     * the id from the latest kekOpen call.
     */
    private String appId;

    @Inject
    public KekOpenUsecase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread, IKekOpenRepository kekOpenRepository) {
        super(threadExecutor, postExecutionThread);
        this.kekOpenRepository = kekOpenRepository;
    }

    @Override
    public Observable<Kek> buildUseCaseObservable() {
        try {
            return kekOpenRepository.getKek(appId);
        } catch (OkVerifySignFailedException | OkEncDecException e) {
            e.printStackTrace();
            // Both caught exception types map to the same KEK-null error, so subscribers cannot
            // tell a signature failure from a decryption failure.
            return ObservableLog.error(OkEncDecException.buildException("kek_null_error", OkEncDecException.BErrorDef.KEK_NULL_MSG));
        }
    }

    @Override
    public IKekOpen kekOpen(String appId) {
        // Returning this lets the caller chain the configured use case straight into execution.
        this.appId = appId;
        return this;
    }


}
