/*
 * Declares synchronous lookup and storage of DB_Cert records, read by serial number and updated by
 * DN when only the algorithm changes.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservie_data.dao.DB_Cert;

import java.util.HashMap;
import java.util.List;

public interface ICertDataStore {

    DB_Cert getCertBySN(String sn);

    void insertOrUpdateCert(DB_Cert cert);

    void insertOrUpdateCert(List<DB_Cert> certList);

    void updateCertAlg(String dn, String alg);

    List<DB_Cert> getCertBySN_SM2(HashMap<String, String> certMap);
}
