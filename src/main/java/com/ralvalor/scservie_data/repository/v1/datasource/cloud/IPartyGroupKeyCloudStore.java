/*
 * Declares how a device fetches a party-group key, with Observable and synchronous forms that take
 * the same four arguments and yield the same response type.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v1.response.GetPartyGroupKeyResponse;

import rx.Observable;

public interface IPartyGroupKeyCloudStore {


    Observable<GetPartyGroupKeyResponse> getPartyGroupKey(String entId, String partyGroupId, String devId, String extension);

    GetPartyGroupKeyResponse getPartyGroupKeySync(String entId, String partyGroupId, String devId, String extension);
}
