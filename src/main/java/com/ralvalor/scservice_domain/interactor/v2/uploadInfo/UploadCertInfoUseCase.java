/*
 * Builds an Rx stream that uploads certificate info only when the repository's upload tag equals
 * "0"; any other tag makes the stream emit "0" at once without reaching the upload path. When the
 * tag matches, the repository's request stream is flat-mapped into its upload call, so each
 * UploadCertInfoRequest it emits becomes one upload. The stream then emits the String results of
 * those uploads. Scheduling is left to the superclass.
 */
package com.ralvalor.scservice_domain.interactor.v2.uploadInfo;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.uploadInfo.IUploadCertInfo;
import com.ralvalor.scservice_domain.modules.v2.request.UploadCertInfoRequest;
import com.ralvalor.scservice_domain.repository.v2.IUploadCertInfoRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class UploadCertInfoUseCase extends UploadInfoSupperUseCase<String> implements IUploadCertInfo {

    private IUploadCertInfoRepository uploadCertInfoRepository;

    @Inject
    public UploadCertInfoUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                            IUploadCertInfoRepository uploadCertInfoRepository) {
        super(threadExecutor, postExecutionThread);
        this.uploadCertInfoRepository = uploadCertInfoRepository;
    }



    @Override
    public Observable<String> buildUseCaseObservable() {
        // 判断是否需要上传
       if(!"0".equals(uploadCertInfoRepository.getUploadTag())){
           return Observable.just("0");
       }
       return uploadCertInfoRepository.getUploadCertInfo()
               .flatMap(new Func1<UploadCertInfoRequest, Observable<String>>() {
                   @Override
                   public Observable<String> call(UploadCertInfoRequest uploadCertInfoRequest) {
                       return uploadCertInfoRepository.uploadCertInfoSync(uploadCertInfoRequest);
                   }
               });
    }

    @Override
    public IUploadCertInfo uploadCertInfo(String uid) {
        return this;
    }
}
