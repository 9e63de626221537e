package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;

import com.ralvalor.scservice_domain.modules.v2.bussiness.UploadPrivateAreaRestoreResult;
import com.ralvalor.scservice_domain.repository.v2.IUploadPrivateAreaRestoreResultRepository;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IUploadPrivateAreaRestoreResultCloudStore;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Uploads a list of private area restore results through the injected cloud store and maps each
 * value the store emits to the string "0". The application-scoped Context is only stored.
 */
public class UploadPrivateAreaRestoreResultRepositoryImp implements IUploadPrivateAreaRestoreResultRepository {
    private Context mContext;
    private IUploadPrivateAreaRestoreResultCloudStore resultCloudStore;

    @Inject
    public UploadPrivateAreaRestoreResultRepositoryImp(@Scoped("application") Context mContext,
                                                       IUploadPrivateAreaRestoreResultCloudStore resultCloudStore) {
        // Note that the constructor takes the Context first and the cloud store second, and this
        // order is what injection follows.
        this.resultCloudStore=resultCloudStore;
        this.mContext=mContext;
    }

    @Override
    public Observable<String> uploadPrivateAreaRestoreResult(List<UploadPrivateAreaRestoreResult> infos) {
        // Each item the store emits becomes a single "0", and the store's payload is discarded.
        // Errors propagate unchanged, and an empty upstream yields no "0", so callers cannot tell
        // an empty completion from success by the value alone.
        return resultCloudStore.uploadPrivateAreaRestoreResult(infos).flatMap(new Func1<Object, Observable<String>>() {
            @Override
            public Observable<String> call(Object o) {
                return Observable.just("0");
            }
        });
    }
}
