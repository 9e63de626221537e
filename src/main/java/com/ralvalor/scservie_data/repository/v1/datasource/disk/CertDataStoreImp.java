/*
 * Stores certificates by their CertId, called SN here. It offers single lookups, an update of the
 * algorithm alone, single and batch upserts, and a lookup of many IDs at once. Every query goes
 * through the CertDao of the shared session, and the single-certificate paths act on the first
 * match only.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.CertDao;
import com.ralvalor.scservie_data.dao.DB_Cert;
import com.ralvalor.scservie_data.persistent.DbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CertDataStoreImp implements ICertDataStore{

    private final DbUtil dbUtil;
    private final IAppAuthCache appAuthCache;

    @Inject
    public CertDataStoreImp(IAppAuthCache appAuthCache, DbUtil dbUtil) {

        this.appAuthCache = appAuthCache;
        this.dbUtil = dbUtil;
    }

    /**
     * 根据sn号查询证书
     *
     * @param snID
     */
    @Override
    public DB_Cert getCertBySN(String snID) {
        CertDao certDao = dbUtil.getDaoSession().getCertDao();

        List<DB_Cert> cert = certDao.queryBuilder().where(CertDao.Properties.CertId.eq(snID)).list();

        if (ObjectUtils.isListEmpty(cert)) {
            return null;
        }
        return cert.get(0);
    }

    /**
     * 更新证书密钥算法
     *
     * @param snID
     * @param keypAlg
     */
    @Override
    public void updateCertAlg(String snID,String keypAlg) {

        CertDao certDao = dbUtil.getDaoSession().getCertDao();
        List<DB_Cert> cert = certDao.queryBuilder().where(CertDao.Properties.CertId.eq(snID)).list();

        if (!ObjectUtils.isListEmpty(cert)) {
            DB_Cert dbCert = cert.get(0);
            dbCert.setCertAlg(keypAlg);
            certDao.update(dbCert);
        }
    }

    @Override
    public void insertOrUpdateCert(DB_Cert cert) {
        CertDao certDao = dbUtil.getDaoSession().getCertDao();

        List<DB_Cert> dbCertList = certDao.queryBuilder().where(CertDao.Properties.CertId.eq(cert.getCertId())).list();

        if (!ObjectUtils.isListEmpty(dbCertList)) {
            DB_Cert dbCert = dbCertList.get(0);
            dbCert.setCertAlg(cert.getCertAlg());
            dbCert.setCertId(cert.getCertId());
            dbCert.setCertStr(cert.getCertStr());
            dbCert.setCertType(cert.getCertType());
            certDao.update(dbCert);
        } else {
            certDao.insert(cert);
        }
    }

    @Override
    public void insertOrUpdateCert(List<DB_Cert> certList) {
        if(ObjectUtils.isListEmpty(certList)){
            return;
        }

        List<String> snList = new ArrayList<>(certList.size());
        for (DB_Cert dbCert : certList) {
            snList.add(dbCert.getCertId());
        }

        CertDao certDao = dbUtil.getDaoSession().getCertDao();

        List<DB_Cert> dbCertList = certDao.queryBuilder().where(CertDao.Properties.CertId.in(snList)).list();

        if (!ObjectUtils.isListEmpty(dbCertList)) {
            certDao.deleteInTx(dbCertList);
            certDao.insertInTx(certList);
        } else {
            certDao.insertInTx(certList);
        }
    }

    /**
     * 依据证书的SN号获取证书的内容
     *
     * @param snMap sn串的列表
     * @return 返回证书的内容
     */
    @Override
    public List<DB_Cert> getCertBySN_SM2(HashMap<String, String> snMap) {
        CertDao certDao = dbUtil.getDaoSession().getCertDao();

        List<DB_Cert> cert = certDao.queryBuilder().where(CertDao.Properties.CertId.in(snMap.keySet())).list();

        if (ObjectUtils.isListEmpty(cert)) {
            return null;
        }
        return cert;
    }

}
