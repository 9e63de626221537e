/*
 * Maps DB_SyncPubKey objects to rows of t_syncPubKey through greenDAO's AbstractDao, which calls
 * these overrides when it inserts, updates or loads. createTable and dropTable manage the schema.
 * bindValues copies an entity into a prepared statement, and the two readEntity methods rebuild
 * one from a cursor. They all share one column order: id, skid, appId, chipId, cellGroupID, skAlg,
 * pubKey. Moving or adding a column therefore means changing the Properties ordinals, the CREATE
 * TABLE text, the bind indexes and the cursor offsets together.
 */
package com.ralvalor.scservie_data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_syncPubKey".
*/
public class SyncPubKeyDao extends AbstractDao<DB_SyncPubKey, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "t_syncPubKey";

    /**
     * Properties of entity DB_SyncPubKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key. Each ordinal is the column's position
         * counted from the cursor offset, so PubKey at 6 is read from offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Skid = new Property(1, String.class, "skid", false, "skid");
        public final static Property AppId = new Property(2, String.class, "appId", false, "app_id");
        public final static Property ChipId = new Property(3, String.class, "chipId", false, "chip_id");
        public final static Property CellGroupID = new Property(4, String.class, "cellGroupID", false, "cell_group_id");
        public final static Property SkAlg = new Property(5, String.class, "skAlg", false, "sk_alg");
        public final static Property PubKey = new Property(6, String.class, "pubKey", false, "pub_key");
    };


    public SyncPubKeyDao(DaoConfig config) {
        super(config);
    }
    
    public SyncPubKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, an existing table is left as it is; with false, execSQL throws if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint, so every other column accepts the NULL that bindValues
        // leaves for a null field.
        db.execSQL("CREATE TABLE " + constraint + "\"t_syncPubKey\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"skid\" TEXT ," + // 1: skid
                "\"app_id\" TEXT ," + // 2: appId
                "\"chip_id\" TEXT ," + // 3: chipId
                "\"cell_group_id\" TEXT ," + // 4: cellGroupID
                "\"sk_alg\" TEXT ," + // 5: skAlg
                "\"pub_key\" TEXT);"); // 6: pubKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_syncPubKey\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_SyncPubKey entity) {
        // Clearing first means a null field stays unbound and is stored as NULL, instead of
        // keeping a value bound for an earlier entity if the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound lets AUTOINCREMENT pick a new row id, which
        // updateKeyAfterInsert then copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String skid = entity.getSkid();
        if (skid != null) {
            // Statement parameters count from 1 and ordinals from 0, so skid, ordinal 1, goes to
            // index 2, and pubKey, ordinal 6, goes to index 7.
            stmt.bindString(2, skid);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(3, appId);
        }
 
        String chipId = entity.getChipId();
        if (chipId != null) {
            stmt.bindString(4, chipId);
        }
 
        String cellGroupID = entity.getCellGroupID();
        if (cellGroupID != null) {
            stmt.bindString(5, cellGroupID);
        }
 
        String skAlg = entity.getSkAlg();
        if (skAlg != null) {
            stmt.bindString(6, skAlg);
        }
 
        String pubKey = entity.getPubKey();
        if (pubKey != null) {
            stmt.bindString(7, pubKey);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; it is 0 when only this
        // table is queried.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_SyncPubKey readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order, which matches the column order;
        // a NULL column becomes a null field.
        DB_SyncPubKey entity = new DB_SyncPubKey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // skid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chipId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cellGroupID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // skAlg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // pubKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_SyncPubKey entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSkid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChipId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCellGroupID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSkAlg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPubKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_SyncPubKey entity, long rowId) {
        // Gives the object its new row id, so a later update or delete of the same object targets
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_SyncPubKey entity) {
        // Returns null both for a null entity and for one that was never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
