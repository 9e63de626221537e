/*
 * Maps DB_SyncKey objects to and from the t_syncKey SQLite table through greenDAO's AbstractDao.
 * There are ten columns, _id first and the encrypted private key last, in one order that the
 * Properties ordinals, the CREATE TABLE text, the 1-based bind indexes and the 0-based cursor
 * offsets all follow. The base class calls bindValues to write an entity and the readEntity
 * methods to read a row, then calls updateKeyAfterInsert to copy the generated _id into the entity
 * after an insert.
 */
package com.ralvalor.scservie_data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_syncKey".
*/
public class SyncKeyDao extends AbstractDao<DB_SyncKey, Long> {

    public static final String TABLENAME = "t_syncKey";

    /**
     * Properties of entity DB_SyncKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java property is appID, with a capital D, and its column is app_id; getters and
         * setters on DB_SyncKey follow the same spelling.
         */
        public final static Property AppID = new Property(1, String.class, "appID", false, "app_id");
        public final static Property CellGroupID = new Property(2, String.class, "cellGroupID", false, "cell_group_id");
        public final static Property SynckeyId = new Property(3, String.class, "synckeyId", false, "synckey_id");
        /**
         * Both the property and the column are named chipid, with no underscore, unlike chip_id in
         * t_partyGroupKey; use this constant in queries instead of retyping the name.
         */
        public final static Property Chipid = new Property(4, String.class, "chipid", false, "chipid");
        public final static Property SynckeyAlg = new Property(5, String.class, "synckeyAlg", false, "synckey_alg");
        public final static Property SyncPub = new Property(6, String.class, "syncPub", false, "sync_pub");
        public final static Property Identity = new Property(7, String.class, "identity", false, "identity");
        public final static Property EncSyncPriAlg = new Property(8, String.class, "encSyncPriAlg", false, "enc_sync_pri_alg");
        /**
         * Ordinal 9 is the last column, so enc_sync_pri binds at index 10 and is read at offset +
         * 9.
         */
        public final static Property EncSyncPri = new Property(9, String.class, "encSyncPri", false, "enc_sync_pri");
    };


    public SyncKeyDao(DaoConfig config) {
        super(config);
    }
    
    public SyncKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked for; without it, creating a table that already
        // exists throws an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an AUTOINCREMENT integer key, so new rows get ids above any ever used; all nine
        // data columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"t_syncKey\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"app_id\" TEXT ," + // 1: appID
                "\"cell_group_id\" TEXT ," + // 2: cellGroupID
                "\"synckey_id\" TEXT ," + // 3: synckeyId
                "\"chipid\" TEXT ," + // 4: chipid
                "\"synckey_alg\" TEXT ," + // 5: synckeyAlg
                "\"sync_pub\" TEXT ," + // 6: syncPub
                "\"identity\" TEXT ," + // 7: identity
                "\"enc_sync_pri_alg\" TEXT ," + // 8: encSyncPriAlg
                "\"enc_sync_pri\" TEXT);"); // 9: encSyncPri
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws; with it, nothing happens.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_syncKey\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_SyncKey entity) {
        // Clearing is needed because the statement is reused; any field skipped below for being
        // null must bind as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        // A null id stays unbound, so on insert SQLite assigns the next _id; a set id writes that
        // exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // appID goes to index 2, column ordinal 1; every later field keeps that one-off shift, up
        // to encSyncPri at 10.
        String appID = entity.getAppID();
        if (appID != null) {
            stmt.bindString(2, appID);
        }
 
        String cellGroupID = entity.getCellGroupID();
        if (cellGroupID != null) {
            stmt.bindString(3, cellGroupID);
        }
 
        String synckeyId = entity.getSynckeyId();
        if (synckeyId != null) {
            stmt.bindString(4, synckeyId);
        }
 
        String chipid = entity.getChipid();
        if (chipid != null) {
            stmt.bindString(5, chipid);
        }
 
        String synckeyAlg = entity.getSynckeyAlg();
        if (synckeyAlg != null) {
            stmt.bindString(6, synckeyAlg);
        }
 
        // syncPub and identity take indexes 7 and 8, between the algorithm field and the encrypted
        // private-key pair.
        String syncPub = entity.getSyncPub();
        if (syncPub != null) {
            stmt.bindString(7, syncPub);
        }
 
        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(8, identity);
        }
 
        String encSyncPriAlg = entity.getEncSyncPriAlg();
        if (encSyncPriAlg != null) {
            stmt.bindString(9, encSyncPriAlg);
        }
 
        // encSyncPri is the final parameter; binding past index 10 would go beyond the ten columns
        // this DAO writes.
        String encSyncPri = entity.getEncSyncPri();
        if (encSyncPri != null) {
            stmt.bindString(10, encSyncPri);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin, so the key is read at offset + 0 even
        // when the row holds columns from other tables.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_SyncKey readEntity(Cursor cursor, int offset) {
        // isNull is checked before each read so that NULL columns stay null; getLong would
        // otherwise turn a NULL id into 0.
        DB_SyncKey entity = new DB_SyncKey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cellGroupID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // synckeyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chipid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // synckeyAlg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // syncPub
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // identity
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // encSyncPriAlg
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // encSyncPri
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_SyncKey entity, int offset) {
        // Updates the given instance field by field, in column order; a NULL column clears the
        // matching field instead of leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCellGroupID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSynckeyId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChipid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSynckeyAlg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSyncPub(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdentity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEncSyncPriAlg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEncSyncPri(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_SyncKey entity, long rowId) {
        // For this INTEGER PRIMARY KEY the rowId is the _id value; an insert SQLite numbers 3
        // leaves getId() returning 3.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_SyncKey entity) {
        // A null entity, or one not inserted yet, returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to refresh existing entity objects in place through
        // the three-argument readEntity.
        return true;
    }
    
}
