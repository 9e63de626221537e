/*
 * Fetches certificate strings by serial number, reading the local cert store first and asking the
 * cloud store only for serials it lacks, then writing what the cloud returns back to disk. Serials
 * are lowercased before every lookup, cloud request and save, so callers may pass any case. A
 * user-type code picks the cloud call: getCert and checkCert use "1", getCert4Soc uses "2".
 * queryChipCertInfoSync goes straight to the cloud store and caches nothing.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.text.TextUtils;

import com.ralvalor.safeauth.log.Log;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertRequest;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertResponse;
import com.ralvalor.scservice_domain.repository.v2.ICertRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.dao.DB_Cert;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICertDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICertCloudStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * 证书
 */
public class CertRepositoryImp implements ICertRepository {


    /**
     * Local store of DB_Cert rows keyed by lowercased serial; it is read before any cloud call.
     */
    private ICertDataStore certDataStore;

    private ICertCloudStore certCloudStore;

    // user_type KMS
    private final String usertype_ckms = "1";
    // user_type Soc
    private final String usertype_soc = "2";

    @Inject
    public CertRepositoryImp(ICertCloudStore certCloudStore,ICertDataStore certDataStore){
        this.certCloudStore = certCloudStore;
        this.certDataStore = certDataStore;
    }

    @Override
    public String getCert(String sn, String signAlg, String appId) {
        return getCert(usertype_ckms, sn, signAlg, appId);
    }

    /**
     * Builds a row with the serial as id, the algorithm or flag string, and the certificate text,
     * then inserts or updates it. The same row is returned so getCert can read the certificate
     * from it.
     */
    private DB_Cert saveCert2DB(String sn, String signAlg, String cert) {
        DB_Cert dbCert = new DB_Cert();
        dbCert.setCertAlg(signAlg);
        dbCert.setCertId(sn);
        dbCert.setCertStr(cert);
        certDataStore.insertOrUpdateCert(dbCert);
        return dbCert;
    }

    @Override
    public String getCert4Soc(String sn, String signAlgToOpFlag, String appId) {
        return  getCert(usertype_soc, sn, signAlgToOpFlag, appId);
    }

    /**
     * Lowercasing makes "ABC" and "abc" hit the same row. A missing row, or one with an empty
     * certificate string, counts as a miss. On a miss a one-entry map {serial → flag} goes to the
     * cloud, and the certificate for the lowercased serial is saved and returned. A hit returns
     * the stored string with no network call.
     */
    private String getCert(String userType, String sn, String signAlgToOpFlag, String appId) {
        String sn_lower = sn.toLowerCase();
        DB_Cert dbCert = certDataStore.getCertBySN(sn_lower);
        if (dbCert == null || TextUtils.isEmpty(dbCert.getCertStr())){
            Map<String,String> sn_signAlgToOpFlag = new HashMap<>();
            sn_signAlgToOpFlag.put(sn_lower,signAlgToOpFlag);
            String cert_str = null;
            Map<String,String> resultMap = getCertFromService(userType, appId, sn_signAlgToOpFlag);
            cert_str = resultMap.get(sn_lower);
            dbCert = saveCert2DB(sn_lower, signAlgToOpFlag, cert_str);
        }
        return dbCert.getCertStr();
    }

    /**
     * Returns null when userType matches neither code.
     */
    private Map<String, String> getCertFromService(String userType, String appId,Map<String,String> sn_signAlgToOpFlag) {
        Map<String,String> resultMap = null;
        if (usertype_ckms.equals(userType)){
            resultMap = certCloudStore.getCertBySNsSync(appId, sn_signAlgToOpFlag);
        }else if (usertype_soc.equals(userType)){
            resultMap = certCloudStore.getCertBySNsSync4Soc(appId, sn_signAlgToOpFlag);
        }
        return resultMap;
    }

    @Override
    public void checkCert(String appId, HashMap<String, String> certRequestBeanList) {
        saveAllCert(usertype_ckms, appId, certRequestBeanList);
    }

    /**
     * Checks a batch {serial → algorithm} against the local store and fetches only the missing
     * serials. Example: {"AB":"x","CD":"y"} becomes {"ab":"x","cd":"y"}. If the store returns a
     * row with id "ab", only {"cd":"y"} is requested, and each returned certificate is saved with
     * the algorithm from that request map.
     */
    private void saveAllCert(String userType, String appId, HashMap<String, String > certRequestBeanList) {
        HashMap<String, String > need_upload_sn_bean = new HashMap<>();
        //cert_sn转成小写
        HashMap<String, String > certRequestBeanList_lower = new HashMap<>(certRequestBeanList.size());
        Set<String> sns_all = certRequestBeanList.keySet();
        for (String s : sns_all) {
            certRequestBeanList_lower.put(s.toLowerCase(), certRequestBeanList.get(s));
        }

        // The whole lowercased map is passed. The ids of the rows that come back mark which
        // serials are already stored.
        List<DB_Cert> dbCerts = certDataStore.getCertBySN_SM2(certRequestBeanList_lower);
        if (!ObjectUtils.isListEmpty(dbCerts)){
            HashSet<String> all_sn_no_save = new HashSet<>(dbCerts.size());
            for (DB_Cert dbCert : dbCerts) {
                all_sn_no_save.add(dbCert.getCertId());
            }
            Set<String> sn_ALl = certRequestBeanList_lower.keySet();
            for (String s : sn_ALl) {
                if (!all_sn_no_save.contains(s))need_upload_sn_bean.put(s, certRequestBeanList_lower.get(s));
            }
        }else{
            need_upload_sn_bean.putAll(certRequestBeanList_lower);
        }

        Log.d("Certs", "sn_no_save size before: " + need_upload_sn_bean.size());
        // Nothing missing means no cloud call and no write.
        if (need_upload_sn_bean.isEmpty())return;
        Log.d("Certs", "sn_no_save size after: " + need_upload_sn_bean.size());
        for (String s : need_upload_sn_bean.keySet()) {
            Log.d("Certs", "sn_no_save item: " + s);
        }

        Map<String, String > fromService = null;
        if (usertype_ckms.equals(userType)){
            fromService = certCloudStore.getCertBySNsSync(appId, need_upload_sn_bean);
        }else if (usertype_soc.equals(userType)){
            fromService = certCloudStore.getCertBySNsSync4Soc(appId, need_upload_sn_bean);
        }
        // A null or empty reply writes nothing. Otherwise every returned entry is saved in one
        // batch call.
        if(fromService != null && !fromService.isEmpty()){
            List<DB_Cert> resutList = new ArrayList<>(fromService.size());
            for( String key : fromService.keySet()){
                DB_Cert  db_cert = new DB_Cert();
                db_cert.setCertId(key);
                // The algorithm is looked up by the reply key, so reply keys have to be the same
                // lowercased serials that were sent.
                db_cert.setCertAlg(need_upload_sn_bean.get(key));
                db_cert.setCertStr(fromService.get(key));
                resutList.add(db_cert);
            }
            certDataStore.insertOrUpdateCert(resutList);
        }
    }

    @Override
    public List<ChipCertResponse> queryChipCertInfoSync(String appId, List<ChipCertRequest> chipCertRequests) {
        // Passed straight through to the cloud store; nothing is stored locally.
        return certCloudStore.queryChipCertInfoSync(appId,chipCertRequests);
    }

}
