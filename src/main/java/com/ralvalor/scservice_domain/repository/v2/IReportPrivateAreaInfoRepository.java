/*
 * Declares reporting of one PrivateAreaInfo, with the String result delivered through an
 * Observable.
 */
package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.modules.v2.http.PrivateAreaInfo;

import rx.Observable;

public interface IReportPrivateAreaInfoRepository {
    Observable<String> reportPrivateAreaInfo(PrivateAreaInfo data);
}
