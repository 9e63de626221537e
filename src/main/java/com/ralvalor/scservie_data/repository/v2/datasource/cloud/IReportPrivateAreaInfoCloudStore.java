/*
 * Declares one cloud call that reports a PrivateAreaInfo and delivers its untyped result through
 * an Observable.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.http.PrivateAreaInfo;
import rx.Observable;

public interface IReportPrivateAreaInfoCloudStore {

    Observable<Object> reportPrivateAreaInfo(PrivateAreaInfo info);
}
