package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.dao.DB_PkgSign;

public interface IPkgSignStore {
    /**
     * 保存
     *
     * @param db_pkgSign
     */
    void save(DB_PkgSign db_pkgSign);

    /**
     * 存在update，否则save
     *
     * @param db_pkgSign
     */
    void saveOrUpdate(DB_PkgSign db_pkgSign);

    /**
     * Removes every stored row with this package name; does nothing when none exists.
     */
    void delete(String pkgName);

    /***
     * 通过包名获取sign
     * @param pkgName
     * @return
     */
    DB_PkgSign getPkgSign(String pkgName);
}
