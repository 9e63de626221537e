/*
 * Sends private area information to the injected cloud store and replaces each value the store
 * emits with the string "0". The injected application-scoped Context is only stored.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;

import com.ralvalor.scservice_domain.modules.v2.http.PrivateAreaInfo;
import com.ralvalor.scservice_domain.repository.v2.IReportPrivateAreaInfoRepository;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IReportPrivateAreaInfoCloudStore;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class ReportPrivateAreaInfoRepositoryImpl implements IReportPrivateAreaInfoRepository {
    private IReportPrivateAreaInfoCloudStore infoClundStore;
    private Context context;
    @Inject
    public ReportPrivateAreaInfoRepositoryImpl(IReportPrivateAreaInfoCloudStore infoClundStore,
                                               @Scoped("application") Context context){
        this.infoClundStore = infoClundStore;
        this.context = context;
    }
    @Override
    public Observable<String> reportPrivateAreaInfo(PrivateAreaInfo info) {
        // Every item from the store becomes one "0", so callers learn only that a report went
        // through, never its payload. Errors pass through unchanged, and an upstream that
        // completes empty produces no "0" at all.
        return infoClundStore.reportPrivateAreaInfo(info).flatMap(new Func1<Object, Observable<String>>() {
            @Override
            public Observable<String> call(Object o) {
                return Observable.just("0");
            }
        });
    }
}
