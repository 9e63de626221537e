/*
 * Declares fetching and uploading a Signature. Each operation has a reactive form, a direct form
 * and a Soc direct form.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import rx.Observable;

public interface IGetKekCloudStore {
     Observable<Signature> getKekfromServer(String sId);

    Signature getKekfromServer2(String sId);

    /**
     * Same contract as getKekfromServer2, but served through a separate route.
     */
    Signature getKekfromServerSyncSoc(String sId);

    Observable<Boolean> upLoadKek(String sId, Signature signature);


    Boolean upLoadKek2(String sId, Signature signature);

    Boolean upLoadKekSyncSoc(String sId, Signature signature);
}
