/*
 * Maps DB_WrapKey objects to rows of t_wrapKey, the widest of these tables at thirteen columns,
 * for greenDAO's AbstractDao. Each row holds an autoincrement _id and the integer fields version,
 * create_time and update_time. It also holds the text fields app_id, cell_group_id, chip_id, alg,
 * hash, hash_alg, enc_wrap_key, enc_key_id and enc_key_id_alg. bindValues writes these by
 * parameter index and the readEntity pair reads them back by cursor offset. Both follow the
 * Properties ordinals 0 to 12, which must stay in step with the CREATE TABLE column list.
 */
package com.ralvalor.scservie_data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_wrapKey".
*/
public class WrapKeyDao extends AbstractDao<DB_WrapKey, Long> {

    /**
     * Has to equal the identifier quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "t_wrapKey";

    /**
     * Properties of entity DB_WrapKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "app_id");
        public final static Property CellGroupID = new Property(2, String.class, "cellGroupID", false, "cell_group_id");
        public final static Property ChipId = new Property(3, String.class, "chipId", false, "chip_id");
        /**
         * Version, CreateTime and UpdateTime are the Long properties; they map to INTEGER columns
         * and use bindLong and getLong, while all the others are strings.
         */
        public final static Property Version = new Property(4, Long.class, "version", false, "version");
        public final static Property Alg = new Property(5, String.class, "alg", false, "alg");
        public final static Property Hash = new Property(6, String.class, "hash", false, "hash");
        public final static Property HashAlg = new Property(7, String.class, "hashAlg", false, "hash_alg");
        public final static Property EncWrapKey = new Property(8, String.class, "encWrapKey", false, "enc_wrap_key");
        public final static Property EncKeyId = new Property(9, String.class, "encKeyId", false, "enc_key_id");
        public final static Property EncKeyIdAlg = new Property(10, String.class, "encKeyIdAlg", false, "enc_key_id_alg");
        public final static Property CreateTime = new Property(11, Long.class, "createTime", false, "create_time");
        /**
         * UpdateTime is the last ordinal, 12, so the cursor reads it at offset + 12 and bindValues
         * binds it at 13.
         */
        public final static Property UpdateTime = new Property(12, Long.class, "updateTime", false, "update_time");
    };


    public WrapKeyDao(DaoConfig config) {
        super(config);
    }
    
    public WrapKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Pass true when the table may already exist; with false, a second call throws from
        // execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column except _id has a constraint, so a row may hold NULL in any of the other
        // twelve.
        db.execSQL("CREATE TABLE " + constraint + "\"t_wrapKey\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"app_id\" TEXT ," + // 1: appId
                "\"cell_group_id\" TEXT ," + // 2: cellGroupID
                "\"chip_id\" TEXT ," + // 3: chipId
                "\"version\" INTEGER ," + // 4: version
                "\"alg\" TEXT ," + // 5: alg
                "\"hash\" TEXT ," + // 6: hash
                "\"hash_alg\" TEXT ," + // 7: hashAlg
                "\"enc_wrap_key\" TEXT ," + // 8: encWrapKey
                "\"enc_key_id\" TEXT ," + // 9: encKeyId
                "\"enc_key_id_alg\" TEXT ," + // 10: encKeyIdAlg
                "\"create_time\" INTEGER ," + // 11: createTime
                "\"update_time\" INTEGER);"); // 12: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists false makes dropping an absent table an error; true makes it a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_wrapKey\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_WrapKey entity) {
        // Each null field below is skipped rather than bound, so clearing here is what makes it
        // NULL instead of whatever a previous bind left.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id lets AUTOINCREMENT choose the row id, and updateKeyAfterInsert then writes
        // it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String cellGroupID = entity.getCellGroupID();
        if (cellGroupID != null) {
            stmt.bindString(3, cellGroupID);
        }
 
        String chipId = entity.getChipId();
        if (chipId != null) {
            stmt.bindString(4, chipId);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            // version, ordinal 4, is bound at parameter 5 with bindLong.
            stmt.bindLong(5, version);
        }
 
        String alg = entity.getAlg();
        if (alg != null) {
            stmt.bindString(6, alg);
        }
 
        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(7, hash);
        }
 
        String hashAlg = entity.getHashAlg();
        if (hashAlg != null) {
            stmt.bindString(8, hashAlg);
        }
 
        String encWrapKey = entity.getEncWrapKey();
        if (encWrapKey != null) {
            // encWrapKey, ordinal 8, goes to parameter 9; the index is always the ordinal plus
            // one.
            stmt.bindString(9, encWrapKey);
        }
 
        String encKeyId = entity.getEncKeyId();
        if (encKeyId != null) {
            stmt.bindString(10, encKeyId);
        }
 
        String encKeyIdAlg = entity.getEncKeyIdAlg();
        if (encKeyIdAlg != null) {
            stmt.bindString(11, encKeyIdAlg);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(12, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // updateTime, ordinal 12, is the last parameter, 13.
            stmt.bindLong(13, updateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_WrapKey readEntity(Cursor cursor, int offset) {
        // The thirteen arguments must follow the DB_WrapKey constructor's parameter order exactly.
        // Nine of them are Strings, so swapping two neighbors compiles but stores data under the
        // wrong column. Each NULL check comes before getLong, so an empty version, createTime or
        // updateTime stays null instead of becoming 0.
        DB_WrapKey entity = new DB_WrapKey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cellGroupID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chipId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hash
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hashAlg
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // encWrapKey
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // encKeyId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // encKeyIdAlg
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // createTime
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_WrapKey entity, int offset) {
        // Rewrites all thirteen fields of an existing object from the same columns, so a NULL
        // column clears the field it maps to.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCellGroupID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChipId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAlg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHash(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHashAlg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEncWrapKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEncKeyId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEncKeyIdAlg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpdateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_WrapKey entity, long rowId) {
        // Records the assigned row id on the object and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_WrapKey entity) {
        // A null entity and an entity with no id both give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base DAO that DB_WrapKey objects may be changed in place, as
        // updateKeyAfterInsert and the second readEntity do.
        return true;
    }
    
}
