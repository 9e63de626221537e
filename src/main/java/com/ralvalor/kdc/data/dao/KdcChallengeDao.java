/*
 * Maps DB_Challenge_kdc objects to rows of t_challenge_kdc through greenDAO, keyed by the text
 * APP_ID column. createTable and dropTable issue the DDL, and bindValues fills an insert or update
 * statement from an entity. readEntity and readKey turn a cursor row back into an entity or a key.
 * Column positions in Properties, the CREATE TABLE text, the bind indices and the cursor offsets
 * all follow one order, so any column that is added or moved must be changed in all four places
 * together.
 */
package com.ralvalor.kdc.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_challenge_kdc".
*/
public class KdcChallengeDao extends AbstractDao<DB_Challenge_kdc, String> {

    public static final String TABLENAME = "t_challenge_kdc";

    /**
     * Properties of entity DB_Challenge_kdc.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinals 0 to 6 match the column order in createTable. Cursor offsets use the
         * ordinal, and bind indices use the ordinal plus one; for example, challenge is ordinal 3
         * and bind index 4.
         */
        public final static Property AppId = new Property(0, String.class, "appId", true, "APP_ID");
        public final static Property ChipId = new Property(1, String.class, "chipId", false, "chip_id");
        public final static Property ChipSn = new Property(2, String.class, "chipSn", false, "chip_sn");
        public final static Property Challenge = new Property(3, String.class, "challenge", false, "challenge");
        /**
         * INDEX is an SQL keyword, so the column name only works because createTable quotes every
         * column name.
         */
        public final static Property Index = new Property(4, String.class, "index", false, "INDEX");
        public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "create_time");
        public final static Property ValidPeriod = new Property(6, Long.class, "validPeriod", false, "valid_period");
    }


    public KdcChallengeDao(DaoConfig config) {
        super(config);
    }
    
    public KdcChallengeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_challenge_kdc\" (" +
                "\"APP_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: appId
                "\"chip_id\" TEXT," + // 1: chipId
                "\"chip_sn\" TEXT," + // 2: chipSn
                "\"challenge\" TEXT NOT NULL ," + // 3: challenge
                "\"INDEX\" TEXT NOT NULL ," + // 4: index
                "\"create_time\" INTEGER," + // 5: createTime
                "\"valid_period\" INTEGER);"); // 6: validPeriod
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_challenge_kdc\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DB_Challenge_kdc entity) {
        // The statement is reused across entities. Clearing resets every parameter to NULL, so a
        // null field that is skipped below does not keep the previous entity's value.
        stmt.clearBindings();
 
        // appId, challenge and index are bound without a null check because their columns are NOT
        // NULL. Android's bindString throws IllegalArgumentException on null, so these three
        // fields must be set before an insert or update.
        stmt.bindString(1, entity.getAppId());
 
        String chipId = entity.getChipId();
        // A null field is simply left unbound, and because of clearBindings that stores SQL NULL.
        if (chipId != null) {
            stmt.bindString(2, chipId);
        }
 
        String chipSn = entity.getChipSn();
        if (chipSn != null) {
            stmt.bindString(3, chipSn);
        }
        stmt.bindString(4, entity.getChallenge());
        stmt.bindString(5, entity.getIndex());
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
 
        Long validPeriod = entity.getValidPeriod();
        if (validPeriod != null) {
            stmt.bindLong(7, validPeriod);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, read at the offset the caller gives.
        return cursor.getString(offset + 0);
    }    

    @Override
    public DB_Challenge_kdc readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull because getLong returns 0 for NULL. For
        // example, a row with no create_time yields createTime null, not 0L.
        DB_Challenge_kdc entity = new DB_Challenge_kdc(
            cursor.getString(offset + 0), // appId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chipId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chipSn
            cursor.getString(offset + 3), // challenge
            cursor.getString(offset + 4), // index
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // validPeriod
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DB_Challenge_kdc entity, int offset) {
        // Overwrites every field of an entity the caller already holds, with the same null
        // handling as the constructing version above.
        entity.setAppId(cursor.getString(offset + 0));
        entity.setChipId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChipSn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChallenge(cursor.getString(offset + 3));
        entity.setIndex(cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setValidPeriod(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected String updateKeyAfterInsert(DB_Challenge_kdc entity, long rowId) {
        // The key is the appId the caller supplied, so the SQLite rowId is ignored. Inserting a
        // second entity with the same appId breaks the primary key constraint.
        return entity.getAppId();
    }
    
    @Override
    public String getKey(DB_Challenge_kdc entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getAppId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
