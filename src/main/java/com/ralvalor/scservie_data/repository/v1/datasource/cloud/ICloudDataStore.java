/*
 * Declares the two cloud ticket operations, verifying a server challenge and refreshing a ticket,
 * both of which return their results as Observables.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.modules.TicketInfo;
import com.ralvalor.scservice_domain.modules.v1.response.RefreshTicketReponseBean;

import rx.Observable;

public interface ICloudDataStore {


    Observable<TicketInfo> verifyTicketInfo(String str, String sn,String extra, String appName);

    Observable<RefreshTicketReponseBean> refreshTicketAtCloud(String oldEntId, String chipId);

}
