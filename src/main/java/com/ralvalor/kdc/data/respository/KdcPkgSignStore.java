/*
 * Persists package-signature records in the local greenDAO database through DAOs obtained from the
 * KdcDbUtil singleton. Callers save, replace, delete or look up the record for one package,
 * matched by package name.
 */
package com.ralvalor.kdc.data.respository;

import com.ralvalor.kdc.data.dao.DB_PkgSign_kdc;
import com.ralvalor.kdc.data.dao.KdcPkgSignDao;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.data.respository.local.storeUtils.KdcDbUtil;
import com.ralvalor.kdc.utils.KdcObjectUtils;

import java.util.List;

public class KdcPkgSignStore {

    private KdcDbUtil dbUtil;

    public KdcPkgSignStore() {
        this.dbUtil = KdcDbUtil.getInstance(KdcContextCache.getContext());
    }

    /**
     * Plain insert, with no check for an existing row that has the same package name, unlike
     * saveOrUpdate.
     */
    public void save(DB_PkgSign_kdc pkgSign_kdc) {
        KdcPkgSignDao pkgSignDao = dbUtil.getDaoSession().getKdcPkgSignDao();
        pkgSignDao.insert(pkgSign_kdc);
    }

    public void saveOrUpdate(DB_PkgSign_kdc pkgSign_kdc) {
        KdcPkgSignDao pkgSignDao = dbUtil.getDaoSession().getKdcPkgSignDao();
        List<DB_PkgSign_kdc> pkgSign_kdcs = pkgSignDao.queryBuilder().where(KdcPkgSignDao.Properties.PkgName.eq(pkgSign_kdc.getPkgName())).list();
        // Removing every row with this package name first leaves at most one row for the package
        // once this method ends, even if save inserted duplicates earlier.
        if (!KdcObjectUtils.isListEmpty(pkgSign_kdcs)) {
            pkgSignDao.deleteInTx(pkgSign_kdcs);
        }
        pkgSignDao.insertOrReplace(pkgSign_kdc);
    }

    public void delete(String pkgName) {
        KdcPkgSignDao pkgSignDao = dbUtil.getDaoSession().getKdcPkgSignDao();
        List<DB_PkgSign_kdc> pkgSign_kdcs = pkgSignDao.queryBuilder().where(KdcPkgSignDao.Properties.PkgName.eq(pkgName)).list();
        if (!KdcObjectUtils.isListEmpty(pkgSign_kdcs)) {
            pkgSignDao.deleteInTx(pkgSign_kdcs);
        }
    }

    /**
     * Queries through a new session from the DAO master rather than the shared session, and
     * returns the first match, or null when there is none.
     */
    public DB_PkgSign_kdc getPkgSign(String strPkgName) {
        List<DB_PkgSign_kdc> pkgSign_kdcs = dbUtil.getDaoMaster().newSession().getKdcPkgSignDao().queryBuilder()
                .where(KdcPkgSignDao.Properties.PkgName.eq(strPkgName))
                .list();

        return KdcObjectUtils.isListEmpty(pkgSign_kdcs) ? null : pkgSign_kdcs.get(0);
    }
}
