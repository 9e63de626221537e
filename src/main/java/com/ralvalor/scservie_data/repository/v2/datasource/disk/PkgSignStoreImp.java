/*
 * Keeps package signature records in a greenDAO table looked up by package name. saveOrUpdate and
 * delete first query every row with the given name and remove them in one transaction, so
 * saveOrUpdate leaves only the new row for that name. save inserts with no such check. getPkgSign
 * returns the first matching row, or null when the query finds none.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.dao.DB_PkgSign;
import com.ralvalor.scservie_data.dao.PkgSignDao;
import com.ralvalor.scservie_data.persistent.DbUtil;

import java.util.List;

import javax.inject.Inject;

public class PkgSignStoreImp implements IPkgSignStore {
    private DbUtil dbUtil;

    @Inject
    public PkgSignStoreImp(DbUtil dbUtil) {
        this.dbUtil = dbUtil;
    }

    @Override
    public void save(DB_PkgSign db_pkgSign) {
        PkgSignDao pkgSignDao = dbUtil.getDaoSession().getPkgSignDao();
        pkgSignDao.insert(db_pkgSign);
    }

    @Override
    public void saveOrUpdate(DB_PkgSign db_pkgSign) {
        PkgSignDao pkgSignDao = dbUtil.getDaoSession().getPkgSignDao();

        List<DB_PkgSign> existPkgSignL = pkgSignDao.queryBuilder()
                .where(PkgSignDao.Properties.PkgName.eq(db_pkgSign.getPkgName())).list();
        if (!ObjectUtils.isListEmpty(existPkgSignL)) {
            pkgSignDao.deleteInTx(existPkgSignL);
        }
        pkgSignDao.insertOrReplace(db_pkgSign);

    }

    @Override
    public void delete(String pkgName) {
        PkgSignDao pkgSignDao = dbUtil.getDaoSession().getPkgSignDao();
        List<DB_PkgSign> existPkgSignL = pkgSignDao.queryBuilder()
                .where(PkgSignDao.Properties.PkgName.eq(pkgName)).list();
        if (!ObjectUtils.isListEmpty(existPkgSignL)) {
            pkgSignDao.deleteInTx(existPkgSignL);
        }
    }

    @Override
    public DB_PkgSign getPkgSign(String pkgName) {
        // Reads through a session newly created from the DaoMaster, whereas the writers above use
        // the shared getDaoSession().
        PkgSignDao pkgSignDao = dbUtil.getDaoMaster().newSession().getPkgSignDao();
        List<DB_PkgSign> pkgSignList = pkgSignDao.queryBuilder()
                .where(PkgSignDao.Properties.PkgName.eq(pkgName)).list();
        return ObjectUtils.isListEmpty(pkgSignList) ? null : pkgSignList.get(0);
    }
}
