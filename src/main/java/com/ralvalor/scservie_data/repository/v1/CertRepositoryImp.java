/*
 * Returns the certificate string for a serial number, reading the local store first and falling
 * back to a synchronous cloud fetch whose answer is written back to the store. The serial is
 * lower-cased before every lookup, map key and insert. This keeps the stored certId and the cloud
 * reply key in agreement whatever casing the caller used.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.repository.v1.ICertRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_Cert;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICertCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICertDataStore;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CertRepositoryImp implements ICertRepository{
    private final IAppAuthCache appAuthCache;
    private final ICertCloudStore certCloudStore;
    private final ICertDataStore certDataStore;

    @Inject
    public CertRepositoryImp(IAppAuthCache appAuthCache, ICertCloudStore certCloudStore, ICertDataStore certDataStore){
        this.appAuthCache = appAuthCache;
        this.certCloudStore = certCloudStore;
        this.certDataStore = certDataStore;
    }

    @Override
    public String getCert(String sn, String certAlg, String appId) {
        // A null sn throws here before any store or cloud access.
        DB_Cert dbCert = certDataStore.getCertBySN(sn.toLowerCase());
        // A missing row and a row with an empty certificate string both lead to the cloud fetch.
        if (null == dbCert || TextUtils.isEmpty(dbCert.getCertStr())){
            Map<String,String> snAlgMap = new HashMap<>();
            snAlgMap.put(sn.toLowerCase(), certAlg);
            // The single-entry map requests one serial with its algorithm, and the reply is read
            // back under the same lower-cased serial.
            Map<String,String> snCertMap = certCloudStore.getCertBySNsSync(appId, snAlgMap);
            DB_Cert cloudCert = new DB_Cert();
            cloudCert.setCertAlg(certAlg);
            cloudCert.setCertId(sn.toLowerCase());
            // If the reply lacks the serial, a record with a null certificate is still stored and
            // null is returned, so the next call will fetch from the cloud again.
            cloudCert.setCertStr(snCertMap.get(sn.toLowerCase()));
            certDataStore.insertOrUpdateCert(cloudCert);
            dbCert = cloudCert;
        }
        return dbCert.getCertStr();
    }
}
