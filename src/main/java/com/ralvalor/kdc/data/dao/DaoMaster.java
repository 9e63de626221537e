/*
 * Sets up the SQLite schema for seven DAOs and hands out DaoSession objects. The static helpers
 * create or drop every table in one fixed order. OpenHelper calls createAllTables when Android
 * first creates the database, and DevOpenHelper answers any version upgrade by dropping and
 * recreating every table. The constructor registers each DAO class so that newSession can build a
 * DaoSession from the collected configurations.
 */
package com.ralvalor.kdc.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper. Raising it makes Android call onUpgrade on existing databases,
     * and with DevOpenHelper that deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        KdcTicketDao.createTable(db, ifNotExists);
        KdcOfflineTicketDao.createTable(db, ifNotExists);
        KdcChallengeDao.createTable(db, ifNotExists);
        KdcLocalKekDao.createTable(db, ifNotExists);
        KdcPkgSignDao.createTable(db, ifNotExists);
        KdcSessionKeyDao.createTable(db, ifNotExists);
        KdcUserKeyDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        KdcTicketDao.dropTable(db, ifExists);
        KdcOfflineTicketDao.dropTable(db, ifExists);
        KdcChallengeDao.dropTable(db, ifExists);
        KdcLocalKekDao.dropTable(db, ifExists);
        KdcPkgSignDao.dropTable(db, ifExists);
        KdcSessionKeyDao.dropTable(db, ifExists);
        KdcUserKeyDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because it does not implement onUpgrade, so each subclass must decide how to
     * move an older database to SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses false because onCreate runs on a database that has no tables yet, so a plain
            // CREATE TABLE cannot collide with an existing one.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true keeps the drop from failing when a table is absent from the old
            // database. onCreate then rebuilds the full, empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Every DAO class must be registered here, because DaoSession fetches each class's
        // configuration from daoConfigMap and gets null for a class that is missing.
        registerDaoClass(KdcTicketDao.class);
        registerDaoClass(KdcOfflineTicketDao.class);
        registerDaoClass(KdcChallengeDao.class);
        registerDaoClass(KdcLocalKekDao.class);
        registerDaoClass(KdcPkgSignDao.class);
        registerDaoClass(KdcSessionKeyDao.class);
        registerDaoClass(KdcUserKeyDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope means that within one DaoSession, loading the same key twice returns the
        // same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
