/*
 * Maps DB_Restore_Record entities to rows of t_restore_record through greenDAO's AbstractDao,
 * keyed by an autoincremented Long. createTable and dropTable manage the table. bindValues writes
 * an entity into a prepared statement, and readKey and the two readEntity forms read a cursor row
 * back. All of them rely on the same column order: _id, time, ba_chip_no, re_chip_no, ba_sn. After
 * an insert, updateKeyAfterInsert copies SQLite's row id into the entity, so a new record can be
 * saved with a null id.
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
 * DAO for table "t_restore_record".
*/
public class RestoreRecordDao extends AbstractDao<DB_Restore_Record, Long> {

    public static final String TABLENAME = "t_restore_record";

    /**
     * Properties of entity DB_Restore_Record.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's ordinal. It equals the cursor offset used in
         * readEntity, and the bind index in bindValues is that ordinal plus one. The true flag
         * marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, Long.class, "time", false, "time");
        public final static Property BaChipNo = new Property(2, String.class, "baChipNo", false, "ba_chip_no");
        public final static Property ReChipNo = new Property(3, String.class, "reChipNo", false, "re_chip_no");
        public final static Property BaSn = new Property(4, String.class, "baSn", false, "ba_sn");
    };


    public RestoreRecordDao(DaoConfig config) {
        super(config);
    }
    
    public RestoreRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_restore_record\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"time\" INTEGER ," + // 1: time
                "\"ba_chip_no\" TEXT ," + // 2: baChipNo
                "\"re_chip_no\" TEXT ," + // 3: reChipNo
                "\"ba_sn\" TEXT);"); // 4: baSn
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_restore_record\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_Restore_Record entity) {
        // The statement is reused across entities, and a null field is simply not bound. Clearing
        // first turns every parameter back to NULL, so a null field cannot keep the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so index 1 is column 0 (_id). A null id leaves _id NULL,
            // and SQLite's AUTOINCREMENT assigns the next row id.
            stmt.bindLong(1, id);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
 
        String baChipNo = entity.getBaChipNo();
        if (baChipNo != null) {
            stmt.bindString(3, baChipNo);
        }
 
        String reChipNo = entity.getReChipNo();
        if (reChipNo != null) {
            stmt.bindString(4, reChipNo);
        }
 
        String baSn = entity.getBaSn();
        if (baSn != null) {
            stmt.bindString(5, baSn);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row be read from a cursor in which these columns start after other
        // columns. The key is always the column at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_Restore_Record readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so SQL NULL becomes a Java null
        // rather than the 0 that getLong would return.
        DB_Restore_Record entity = new DB_Restore_Record( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // baChipNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reChipNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // baSn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_Restore_Record entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the constructor
        // form, so a held instance can be refreshed without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBaChipNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReChipNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBaSn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_Restore_Record entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because _id is the INTEGER PRIMARY
        // KEY, it equals the new _id: an insert that yields row 7 leaves entity.getId() at 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_Restore_Record entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changes to these entities back to existing rows.
        return true;
    }
    
}
