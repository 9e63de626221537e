/*
 * Maps DB_PartyGroupKey entities to and from the t_partyGroupKey_v2 SQLite table through
 * greenDAO's AbstractDao, keyed by a Long _id row id. createTable and dropTable manage the table
 * itself. The base class calls bindValues to write the seventeen columns into a prepared
 * statement, updateKeyAfterInsert to copy the generated row id back, and readKey or readEntity to
 * turn cursor rows into entities. Each column's position is shared by four places: its Properties
 * ordinal, its place in the CREATE TABLE text, its bind index (ordinal plus one) and its cursor
 * index (offset plus ordinal). Inserting, removing or reordering a column means changing all four
 * together.
 */
package com.ralvalor.scservie_data.dao.v2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.ralvalor.scservie_data.dao.DaoSession;

/**
 * DAO for table "t_partyGroupKey_v2".
*/
public class PartyGroupKeyDao extends AbstractDao<DB_PartyGroupKey, Long> {

    /**
     * The same name is also written as a literal in createTable and dropTable, so all three must
     * change together.
     */
    public static final String TABLENAME = "t_partyGroupKey_v2";

    /**
     * Properties of entity DB_PartyGroupKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key. None of the other sixteen columns
         * carries a uniqueness or NOT NULL constraint, so several rows may share the same appId,
         * chipId or partyGroupId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "app_id");
        public final static Property CgId = new Property(2, String.class, "cgId", false, "cg_id");
        public final static Property ChipId = new Property(3, String.class, "chipId", false, "chip_id");
        public final static Property ChipSn = new Property(4, String.class, "chipSn", false, "chip_sn");
        public final static Property PartyGroupId = new Property(5, String.class, "partyGroupId", false, "party_group_id");
        /**
         * KeyVersion is stored as an INTEGER column and read with getLong.
         */
        public final static Property KeyVersion = new Property(6, Long.class, "keyVersion", false, "key_version");
        public final static Property PgKeyAlg = new Property(7, String.class, "pgKeyAlg", false, "pg_key_alg");
        public final static Property Hash = new Property(8, String.class, "hash", false, "hash");
        public final static Property HashAlg = new Property(9, String.class, "hashAlg", false, "hash_alg");
        public final static Property SyncPgKey = new Property(10, String.class, "syncPgKey", false, "sync_pg_key");
        public final static Property SyncKeyAlg = new Property(11, String.class, "syncKeyAlg", false, "sync_key_alg");
        public final static Property SyncKeyId = new Property(12, String.class, "syncKeyId", false, "sync_key_id");
        public final static Property WrapedPGKey = new Property(13, String.class, "wrapedPGKey", false, "wraped_pgkey");
        /**
         * Unlike KeyVersion, WrapedKeyVersion is a String and is stored in a TEXT column, so it is
         * compared as text in queries: "10" sorts before "9".
         */
        public final static Property WrapedKeyVersion = new Property(14, String.class, "wrapedKeyVersion", false, "wraped_key_version");
        public final static Property WrapedKeyAlg = new Property(15, String.class, "wrapedKeyAlg", false, "wraped_key_alg");
        /**
         * Type is an Integer. It is written with bindLong and read back with getInt, so a stored
         * value outside the int range would be truncated on read.
         */
        public final static Property Type = new Property(16, Integer.class, "type", false, "type");
    };


    public PartyGroupKeyDao(DaoConfig config) {
        super(config);
    }
    
    public PartyGroupKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement uses IF NOT EXISTS, so a call on an existing
        // table is harmless instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_partyGroupKey_v2\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"app_id\" TEXT ," + // 1: appId
                "\"cg_id\" TEXT ," + // 2: cgId
                "\"chip_id\" TEXT ," + // 3: chipId
                "\"chip_sn\" TEXT ," + // 4: chipSn
                "\"party_group_id\" TEXT ," + // 5: partyGroupId
                "\"key_version\" INTEGER ," + // 6: keyVersion
                "\"pg_key_alg\" TEXT ," + // 7: pgKeyAlg
                "\"hash\" TEXT ," + // 8: hash
                "\"hash_alg\" TEXT ," + // 9: hashAlg
                "\"sync_pg_key\" TEXT ," + // 10: syncPgKey
                "\"sync_key_alg\" TEXT ," + // 11: syncKeyAlg
                "\"sync_key_id\" TEXT ," + // 12: syncKeyId
                "\"wraped_pgkey\" TEXT ," + // 13: wrapedPGKey
                "\"wraped_key_version\" TEXT ," + // 14: wrapedKeyVersion
                "\"wraped_key_alg\" TEXT ," + // 15: wrapedKeyAlg
                "\"type\" INTEGER);"); // 16: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_partyGroupKey_v2\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_PartyGroupKey entity) {
        // The prepared statement is reused. Clearing it first makes every field that is null on
        // this entity, and therefore skipped below, bind as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Bind indexes start at 1, one above each ordinal. A null id leaves _id as NULL, so SQLite
        // assigns the next AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String cgId = entity.getCgId();
        if (cgId != null) {
            stmt.bindString(3, cgId);
        }
 
        String chipId = entity.getChipId();
        if (chipId != null) {
            stmt.bindString(4, chipId);
        }
 
        String chipSn = entity.getChipSn();
        if (chipSn != null) {
            stmt.bindString(5, chipSn);
        }
 
        String partyGroupId = entity.getPartyGroupId();
        if (partyGroupId != null) {
            stmt.bindString(6, partyGroupId);
        }
 
        // The Long unboxes into bindLong only after the null check, which avoids a
        // NullPointerException for a missing keyVersion.
        Long keyVersion = entity.getKeyVersion();
        if (keyVersion != null) {
            stmt.bindLong(7, keyVersion);
        }
 
        String pgKeyAlg = entity.getPgKeyAlg();
        if (pgKeyAlg != null) {
            stmt.bindString(8, pgKeyAlg);
        }
 
        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(9, hash);
        }
 
        String hashAlg = entity.getHashAlg();
        if (hashAlg != null) {
            stmt.bindString(10, hashAlg);
        }
 
        String syncPgKey = entity.getSyncPgKey();
        if (syncPgKey != null) {
            stmt.bindString(11, syncPgKey);
        }
 
        String syncKeyAlg = entity.getSyncKeyAlg();
        if (syncKeyAlg != null) {
            stmt.bindString(12, syncKeyAlg);
        }
 
        String syncKeyId = entity.getSyncKeyId();
        if (syncKeyId != null) {
            stmt.bindString(13, syncKeyId);
        }
 
        String wrapedPGKey = entity.getWrapedPGKey();
        if (wrapedPGKey != null) {
            stmt.bindString(14, wrapedPGKey);
        }
 
        String wrapedKeyVersion = entity.getWrapedKeyVersion();
        if (wrapedKeyVersion != null) {
            stmt.bindString(15, wrapedKeyVersion);
        }
 
        String wrapedKeyAlg = entity.getWrapedKeyAlg();
        if (wrapedKeyAlg != null) {
            stmt.bindString(16, wrapedKeyAlg);
        }
 
        // The Integer widens to long for bindLong. Index 17 is the last column, ordinal 16.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(17, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id key at offset + 0. The offset lets these seventeen columns start partway
        // through a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_PartyGroupKey readEntity(Cursor cursor, int offset) {
        // Each isNull check turns SQL NULL into Java null instead of getLong's or getInt's 0. The
        // arguments follow ordinals 0 to 16 and must match the DB_PartyGroupKey constructor's
        // parameter order. For example, with offset 2, partyGroupId is read from column 7.
        DB_PartyGroupKey entity = new DB_PartyGroupKey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chipId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chipSn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // partyGroupId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // keyVersion
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pgKeyAlg
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hash
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hashAlg
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // syncPgKey
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // syncKeyAlg
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // syncKeyId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // wrapedPGKey
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // wrapedKeyVersion
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // wrapedKeyAlg
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_PartyGroupKey entity, int offset) {
        // Fills an existing entity in place with the same mapping as the constructing readEntity,
        // so the two must be edited together when a column changes.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChipId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChipSn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPartyGroupId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKeyVersion(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPgKeyAlg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHash(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHashAlg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSyncPgKey(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSyncKeyAlg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSyncKeyId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWrapedPGKey(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWrapedKeyVersion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWrapedKeyAlg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_PartyGroupKey entity, long rowId) {
        // The _id column is INTEGER PRIMARY KEY, so the SQLite row id passed in equals the stored
        // key. Writing it back lets later update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_PartyGroupKey entity) {
        // A null entity, or one whose id is still null, yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to update existing rows and to refresh entities
        // from cursor data.
        return true;
    }
    
}
