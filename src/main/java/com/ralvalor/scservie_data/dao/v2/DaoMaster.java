/*
 * Sets up the greenDAO schema at version 1 for the RegionItemDao and RegionRecordItemDao tables.
 * The constructor registers both DAO classes, and newSession hands the resulting config map to
 * each new session. The static helpers create or drop both tables in the same order. OpenHelper
 * creates the tables when the database file is new, and DevOpenHelper rebuilds them when the
 * version changes.
 */
package com.ralvalor.scservie_data.dao.v2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralvalor.scservie_data.dao.DaoSession;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to SQLiteOpenHelper, so raising it makes existing databases go through
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        RegionItemDao.createTable(db, ifNotExists);
        RegionRecordItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        RegionItemDao.dropTable(db, ifExists);
        RegionRecordItemDao.dropTable(db, ifExists);
    }
    
    /**
     * This class stays abstract because SQLiteOpenHelper.onUpgrade has no implementation here, so
     * a subclass must supply one.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false means CREATE TABLE fails if a table already exists; this is acceptable
            // because onCreate runs only for a new database.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All rows in both tables are lost: the tables are dropped (skipped if absent) and
            // then recreated empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * registerDaoClass fills daoConfigMap, which both newSession methods pass on, so a DAO class
     * must be registered here before any session can use it.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RegionItemDao.class);
        registerDaoClass(RegionRecordItemDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses session-scoped identity by default, so a session reuses the same object for the
        // same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
