/*
 * Maps DB_WrapKey objects to rows of the SQLite table t_wrapKey_v2 through the greenDAO
 * AbstractDao base class, using a Long primary key. The 17 columns are declared four times in the
 * same order: as Properties with ordinals 0 to 16, in the CREATE TABLE text, in bindValues, and in
 * both readEntity methods. Bind positions are the ordinal plus one, and cursor positions are the
 * offset plus the ordinal. The base class calls bindValues when writing, readKey and readEntity
 * when loading, and updateKeyAfterInsert once SQLite has assigned a row id. Adding or moving a
 * column means changing all of these places together.
 */
package com.ralvalor.scservie_data.dao.v2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralvalor.scservie_data.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_wrapKey_v2".
*/
public class WrapKeyDao extends AbstractDao<DB_WrapKey, Long> {

    /**
     * Table name shared by the DAO config; createTable and dropTable repeat the same literal, so a
     * rename has to touch all three.
     */
    public static final String TABLENAME = "t_wrapKey_v2";

    /**
     * Properties of entity DB_WrapKey.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by queries, and the fourth argument marks
         * this as the primary key. Its "_id" column becomes SQLite's row id through INTEGER
         * PRIMARY KEY.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The only column declared NOT NULL in createTable, and the only one bindValues and
         * readEntity handle without a null check.
         */
        public final static Property AppId = new Property(1, String.class, "appId", false, "app_id");
        public final static Property CellGroupID = new Property(2, String.class, "cellGroupID", false, "cell_group_id");
        public final static Property ChipId = new Property(3, String.class, "chipId", false, "chip_id");
        public final static Property ChipSn = new Property(4, String.class, "chipSn", false, "chip_sn");
        /**
         * Stored in the column "wrap_ver", not "version", so queries must go through this Property
         * rather than the field name.
         */
        public final static Property Version = new Property(5, Long.class, "version", false, "wrap_ver");
        public final static Property Alg = new Property(6, String.class, "alg", false, "wrap_alg");
        public final static Property Hash = new Property(7, String.class, "hash", false, "wrapkey_hash");
        public final static Property HashAlg = new Property(8, String.class, "hashAlg", false, "hash_alg");
        /**
         * The two timestamps are plain INTEGER columns; nothing in this DAO fills them, so callers
         * set them on the entity before saving.
         */
        public final static Property CreateTime = new Property(9, Long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(10, Long.class, "updateTime", false, "update_time");
        public final static Property SyncedWrapKey = new Property(11, String.class, "syncedWrapKey", false, "synced_wrapKey");
        public final static Property SyncKeyId = new Property(12, String.class, "syncKeyId", false, "sync_key_id");
        public final static Property SyncKeyAlg = new Property(13, String.class, "syncKeyAlg", false, "sync_key_alg");
        public final static Property KekID = new Property(14, String.class, "kekID", false, "kek_id");
        public final static Property KekAlg = new Property(15, String.class, "KekAlg", false, "kek_alg");
        public final static Property KekWrapKey = new Property(16, String.class, "kekWrapKey", false, "kek_wrapKey");
    };


    /**
     * Constructor used when the DAO is built without a session.
     */
    public WrapKeyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used by DaoSession, which passes itself so the base class can link entities to
     * their session.
     */
    public WrapKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. New rows get ids above the
        // highest ever used.
        db.execSQL("CREATE TABLE " + constraint + "\"t_wrapKey_v2\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"app_id\" TEXT NOT NULL ," + // 1: appId
                "\"cell_group_id\" TEXT," + // 2: cellGroupID
                "\"chip_id\" TEXT," + // 3: chipId
                "\"chip_sn\" TEXT," + // 4: chipSn
                "\"wrap_ver\" INTEGER," + // 5: version
                "\"wrap_alg\" TEXT," + // 6: alg
                "\"wrapkey_hash\" TEXT," + // 7: hash
                "\"hash_alg\" TEXT," + // 8: hashAlg
                "\"create_time\" INTEGER," + // 9: createTime
                "\"update_time\" INTEGER," + // 10: updateTime
                "\"synced_wrapKey\" TEXT," + // 11: syncedWrapKey
                "\"sync_key_id\" TEXT," + // 12: syncKeyId
                "\"sync_key_alg\" TEXT," + // 13: syncKeyAlg
                "\"kek_id\" TEXT," + // 14: kekID
                "\"kek_alg\" TEXT," + // 15: KekAlg
                "\"kek_wrapKey\" TEXT);"); // 16: kekWrapKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_wrapKey_v2\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_WrapKey entity) {
        // The statement is reused across entities. Clearing first resets every parameter to NULL,
        // so a field skipped below for being null is written as NULL and does not keep the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so an insert writes NULL into _id and SQLite picks the next
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check: Android's bindString rejects null with
        // IllegalArgumentException, so appId must be set before any insert or update.
        stmt.bindString(2, entity.getAppId());
 
        String cellGroupID = entity.getCellGroupID();
        if (cellGroupID != null) {
            stmt.bindString(3, cellGroupID);
        }
 
        String chipId = entity.getChipId();
        if (chipId != null) {
            stmt.bindString(4, chipId);
        }
 
        String chipSn = entity.getChipSn();
        if (chipSn != null) {
            stmt.bindString(5, chipSn);
        }
 
        // Long fields use bindLong and String fields use bindString; the ordinal-plus-one position
        // must match the column order in createTable.
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(6, version);
        }
 
        String alg = entity.getAlg();
        if (alg != null) {
            stmt.bindString(7, alg);
        }
 
        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(8, hash);
        }
 
        String hashAlg = entity.getHashAlg();
        if (hashAlg != null) {
            stmt.bindString(9, hashAlg);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(11, updateTime);
        }
 
        String syncedWrapKey = entity.getSyncedWrapKey();
        if (syncedWrapKey != null) {
            stmt.bindString(12, syncedWrapKey);
        }
 
        String syncKeyId = entity.getSyncKeyId();
        if (syncKeyId != null) {
            stmt.bindString(13, syncKeyId);
        }
 
        String syncKeyAlg = entity.getSyncKeyAlg();
        if (syncKeyAlg != null) {
            stmt.bindString(14, syncKeyAlg);
        }
 
        String kekID = entity.getKekID();
        if (kekID != null) {
            stmt.bindString(15, kekID);
        }
 
        String kekAlg = entity.getKekAlg();
        if (kekAlg != null) {
            stmt.bindString(16, kekAlg);
        }
 
        String kekWrapKey = entity.getKekWrapKey();
        if (kekWrapKey != null) {
            stmt.bindString(17, kekWrapKey);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row that starts at offset. A NULL there yields a null
        // key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_WrapKey readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity in constructor-argument order. Every column except appId maps SQL
        // NULL to a Java null rather than to 0 or an empty string.
        DB_WrapKey entity = new DB_WrapKey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cellGroupID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chipId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chipSn
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // version
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // alg
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hash
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hashAlg
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // updateTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // syncedWrapKey
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // syncKeyId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // syncKeyAlg
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // kekID
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // KekAlg
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // kekWrapKey
        );
        // Returns the new entity; the base class decides whether it also goes into its identity
        // scope.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_WrapKey entity, int offset) {
        // Refreshes an existing object in place with the same column mapping as the constructor
        // variant, for example when the base class reloads an entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // appId is read without isNull, matching its NOT NULL column.
        entity.setAppId(cursor.getString(offset + 1));
        entity.setCellGroupID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChipId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChipSn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAlg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHash(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHashAlg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUpdateTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSyncedWrapKey(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSyncKeyId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSyncKeyAlg(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setKekID(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setKekAlg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setKekWrapKey(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_WrapKey entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so a DB_WrapKey saved with a
        // null id holds its real id afterwards.
        entity.setId(rowId);
        // The returned value is what the base class uses as the key after the insert.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_WrapKey entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations and write inserted keys back
        // through updateKeyAfterInsert.
        return true;
    }
    
}
