/*
 * Gives process-wide access to the greenDAO database named by CKMS_KDC_DBNAME. One open helper,
 * and one DaoMaster over its writable database, are created on first use and reused. Each
 * getDaoSession call opens a new session from that master.
 */
package com.ralvalor.kdc.data.respository.local.storeUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvalor.kdc.data.dao.DaoMaster;
import com.ralvalor.kdc.data.dao.DaoSession;

/**
 * 数据库的操作类
 */

public class KdcDbUtil {
    private static final String CKMS_KDC_DBNAME = "ckmsKdc";
    private static KdcDbUtil dbUtil;
    private Context context;
    private DaoMaster.DevOpenHelper scsOpenHelper;
    private DaoMaster daoMaster;


    private KdcDbUtil(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept, and contexts passed in later calls are ignored.
     */
    public static KdcDbUtil getInstance(Context context) {
        if (dbUtil == null) {
            synchronized (KdcDbUtil.class) {
                if (dbUtil == null) {
                    dbUtil = new KdcDbUtil(context);
                }
            }
        }
        return dbUtil;
    }

    public DaoMaster.DevOpenHelper getScsOpenHelper() {
        if (scsOpenHelper == null) {
            scsOpenHelper = new DaoMaster.DevOpenHelper(context, CKMS_KDC_DBNAME, null);
        }
        return scsOpenHelper;
    }

    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // Opening the writable database here may create or upgrade the database file on first
            // use.
            SQLiteDatabase db = getScsOpenHelper().getWritableDatabase();
            daoMaster = new DaoMaster(db);
        }
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return getDaoMaster().newSession();
    }
}
