/*
 * Lazily builds one open helper and one DaoMaster for the database named by SCS_DBNAME on the
 * application context, then hands out sessions from that master.
 */
package com.ralvalor.scservie_data.persistent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvalor.scservie_data.dao.DaoMaster;
import com.ralvalor.scservie_data.dao.DaoSession;
import com.ralvalor.scservie_data.di.annotation.Scoped;

import javax.inject.Inject;

public class DbUtil {

    private final String SCS_DBNAME = "scsDbzjsyh";
    private DaoMaster daoMaster;
    private DaoMaster.DevOpenHelper scsOpenHelper;
    private Context context;

    @Inject
    public DbUtil(@Scoped("application") Context context) {
        this.context = context;
    }

    public DaoMaster.DevOpenHelper getScsOpenHelper() {
        if (scsOpenHelper == null) {
            scsOpenHelper = new DaoMaster.DevOpenHelper(context, SCS_DBNAME, null);
        }
        return scsOpenHelper;
    }


    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // Asking for the writable database is what opens it, creating it if needed, so that
            // work happens on the first getDaoMaster call rather than at construction.
            SQLiteDatabase db = getScsOpenHelper().getWritableDatabase();
            daoMaster = new DaoMaster(db);
        }
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        // Each call opens a new session, and all of them share the one cached master and database.
        return getDaoMaster().newSession();
    }
}
