/*
 * Defines the greenDAO schema at version 5. Static helpers create or drop every table through each
 * DAO's own createTable and dropTable. The constructor registers each DAO class so the base class
 * builds a DaoConfig for it in daoConfigMap, and newSession hands that map to a DaoSession.
 * OpenHelper ties the version to SQLiteOpenHelper, so Android calls onCreate for a new file, and
 * DevOpenHelper decides how an older file reaches version 5.
 */
package com.ralvalor.scservie_data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralvalor.scservie_data.dao.v2.ChallengeDao;
import com.ralvalor.scservie_data.dao.v2.KekDao;
import com.ralvalor.scservie_data.dao.v2.RegionItemDao;
import com.ralvalor.scservie_data.dao.v2.RegionRecordItemDao;
import com.ralvalor.scservie_data.dao.v2.RestoreRecordDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 5): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    // 数据库版本
    public static final int SCHEMA_VERSION = 5;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The tables fall into four groups: legacy DAOs of this package, the v2 DAOs, the restore
        // record and the two region tables. A new DAO has to be added here, in dropAllTables and
        // in the constructor together.
        AccessTokenDao.createTable(db, ifNotExists);
        CellGroupDao.createTable(db, ifNotExists);
        ChallengesDao.createTable(db, ifNotExists);
        PartyGroupKeyDao.createTable(db, ifNotExists);
        CertDao.createTable(db, ifNotExists);
        SyncKeyDao.createTable(db, ifNotExists);
        TicketDao.createTable(db, ifNotExists);
        TokenDao.createTable(db, ifNotExists);
        WrapKeyDao.createTable(db, ifNotExists);
        SyncPubKeyDao.createTable(db, ifNotExists);
        PkgSignDao.createTable(db, ifNotExists);

        ChallengeDao.createTable(db, ifNotExists);
        // The same simple names exist in this package and in v2. Unqualified TicketDao,
        // WrapKeyDao, PartyGroupKeyDao and SyncKeyDao are therefore the legacy ones, and the v2
        // classes must be written fully qualified.
        com.ralvalor.scservie_data.dao.v2.TicketDao.createTable(db, ifNotExists);
        KekDao.createTable(db, ifNotExists);
        com.ralvalor.scservie_data.dao.v2.WrapKeyDao.createTable(db, ifNotExists);
        com.ralvalor.scservie_data.dao.v2.PartyGroupKeyDao.createTable(db, ifNotExists);
        com.ralvalor.scservie_data.dao.v2.SyncKeyDao.createTable(db, ifNotExists);

        RestoreRecordDao.createTable(db, ifNotExists);


        // ----------------------法人协同----------------------------
        RegionItemDao.createTable(db, ifNotExists);
        RegionRecordItemDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Mirrors createAllTables table for table. With ifExists true a missing table is skipped
        // rather than raising an error, which the version-1 upgrade relies on.
        AccessTokenDao.dropTable(db, ifExists);
        CellGroupDao.dropTable(db, ifExists);
        ChallengesDao.dropTable(db, ifExists);
        PartyGroupKeyDao.dropTable(db, ifExists);
        CertDao.dropTable(db, ifExists);
        SyncKeyDao.dropTable(db, ifExists);
        TicketDao.dropTable(db, ifExists);
        TokenDao.dropTable(db, ifExists);
        WrapKeyDao.dropTable(db, ifExists);
        SyncPubKeyDao.dropTable(db, ifExists);
        PkgSignDao.dropTable(db, ifExists);

        ChallengeDao.dropTable(db, ifExists);
        com.ralvalor.scservie_data.dao.v2.TicketDao.dropTable(db, ifExists);
        KekDao.dropTable(db, ifExists);
        com.ralvalor.scservie_data.dao.v2.WrapKeyDao.dropTable(db, ifExists);
        com.ralvalor.scservie_data.dao.v2.PartyGroupKeyDao.dropTable(db, ifExists);
        com.ralvalor.scservie_data.dao.v2.SyncKeyDao.dropTable(db, ifExists);

        RestoreRecordDao.dropTable(db,ifExists);

        //-------------------法人协同------------------------------
        RegionItemDao.dropTable(db, ifExists);
        RegionRecordItemDao.dropTable(db, ifExists);
    }

    /**
     * Supplies only the schema version and the creation of a fresh file; onUpgrade is left to
     * subclasses.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs only on a database file that has no
            // tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * Each registerDaoClass reads the DAO's table metadata into daoConfigMap. DaoSession looks
     * every DAO up in that map, so a DAO left out here makes the clone call in the session
     * constructor throw.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccessTokenDao.class);
        registerDaoClass(CellGroupDao.class);
        registerDaoClass(ChallengesDao.class);
        registerDaoClass(PartyGroupKeyDao.class);
        registerDaoClass(CertDao.class);
        registerDaoClass(SyncKeyDao.class);
        registerDaoClass(TicketDao.class);
        registerDaoClass(TokenDao.class);
        registerDaoClass(WrapKeyDao.class);
        registerDaoClass(SyncPubKeyDao.class);
        registerDaoClass(PkgSignDao.class);

        registerDaoClass(ChallengeDao.class);
        registerDaoClass(com.ralvalor.scservie_data.dao.v2.TicketDao.class);
        registerDaoClass(KekDao.class);
        registerDaoClass(com.ralvalor.scservie_data.dao.v2.PartyGroupKeyDao.class);
        registerDaoClass(com.ralvalor.scservie_data.dao.v2.WrapKeyDao.class);
        registerDaoClass(com.ralvalor.scservie_data.dao.v2.SyncKeyDao.class);

        registerDaoClass(RestoreRecordDao.class);

        //-------------------法人协同------------------------------
        registerDaoClass(RegionItemDao.class);
        registerDaoClass(RegionRecordItemDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, for the configs that call
        // initIdentityScope, until DaoSession.clear is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase))}
     * <p/>
     * On upgrade from version 1 all tables are dropped and recreated; later versions are migrated step by step.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            if(oldVersion == 1){
                dropAllTables(db, true);
                onCreate(db);
            }else {
                if (oldVersion <= 2) {
                    // ifNotExists true keeps these table creations from failing if the table is
                    // already present.
                    RestoreRecordDao.createTable(db, true);
                    com.ralvalor.scservie_data.dao.v2.TicketDao.addChipIDChipSNColumn(db);
                    ChallengeDao.addChipIDChipSNColumn(db);
                    RegionItemDao.createTable(db, true);
                    RegionRecordItemDao.createTable(db, true);
                }
                if (oldVersion == 3) {
                    com.ralvalor.scservie_data.dao.v2.TicketDao.addChipIDChipSNColumn(db);
                    ChallengeDao.addChipIDChipSNColumn(db);
                    RegionItemDao.createTable(db, true);
                    RegionRecordItemDao.createTable(db, true);
                }
                if (oldVersion == 4) {
                    RegionItemDao.createTable(db, true);
                    RegionRecordItemDao.createTable(db, true);
                }
            }
        }
    }

}
