/*
 * Maps DB_RegionRecordItem entities to and from the t_region_record_item SQLite table through
 * greenDAO's AbstractDao. Unlike the row-id keyed tables, the key here is the String backNo, which
 * the caller supplies. The base class calls bindValues to write the nine columns into a reused
 * statement and readKey and readEntity to build entities from a cursor at an offset.
 * updateKeyAfterInsert ignores the SQLite row id. Column order is shared by the Properties
 * ordinals, the CREATE TABLE text, the bind indexes and the cursor indexes.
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
 * DAO for table "t_region_record_item".
*/
public class RegionRecordItemDao extends AbstractDao<DB_RegionRecordItem, String> {

    /**
     * Also written as a literal in createTable and dropTable, so all three must change together.
     */
    public static final String TABLENAME = "t_region_record_item";

    /**
     * Properties of entity DB_RegionRecordItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * BackNo is the only property flagged as primary key, and it is a String. No AUTOINCREMENT
         * value exists, so every entity needs a backNo set before insert.
         */
        public final static Property BackNo = new Property(0, String.class, "backNo", true, "back_no");
        public final static Property BackChipNo = new Property(1, String.class, "backChipNo", false, "back_chip_no");
        public final static Property BackSn = new Property(2, String.class, "backSn", false, "back_sn");
        public final static Property BackKekId = new Property(3, String.class, "backKekId", false, "back_kek_id");
        public final static Property BackKekAlg = new Property(4, String.class, "backKekAlg", false, "back_kek_alg");
        public final static Property RestoreChipNo = new Property(5, String.class, "restoreChipNo", false, "restore_chip_no");
        public final static Property EncKek = new Property(6, String.class, "encKek", false, "enc_kek");
        public final static Property EncKekId = new Property(7, String.class, "encKekId", false, "enc_kek_id");
        public final static Property Time = new Property(8, Long.class, "time", false, "time");
    };


    public RegionRecordItemDao(DaoConfig config) {
        super(config);
    }
    
    public RegionRecordItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // back_no is TEXT PRIMARY KEY NOT NULL. A second insert with the same backNo breaks the
        // primary key constraint, and an insert with no backNo breaks NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"t_region_record_item\" (" + //
                "\"back_no\" TEXT PRIMARY KEY NOT NULL ," + // 0: backNo
                "\"back_chip_no\" TEXT ," + // 1: backChipNo
                "\"back_sn\" TEXT ," + // 2: backSn
                "\"back_kek_id\" TEXT ," + // 3: backKekId
                "\"back_kek_alg\" TEXT ," + // 4: backKekAlg
                "\"restore_chip_no\" TEXT ," + // 5: restoreChipNo
                "\"enc_kek\" TEXT ," + // 6: encKek
                "\"enc_kek_id\" TEXT ," + // 7: encKekId
                "\"time\" INTEGER);"); // 8: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, the SQL raises an error if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_region_record_item\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_RegionRecordItem entity) {
        // The statement is reused. Clearing it keeps a skipped null field as NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        String backNo = entity.getBackNo();
        // When backNo is null, parameter 1 stays NULL, and the NOT NULL primary key makes SQLite
        // reject the insert.
        if (backNo != null) {
            stmt.bindString(1, backNo);
        }
 
        String backChipNo = entity.getBackChipNo();
        if (backChipNo != null) {
            stmt.bindString(2, backChipNo);
        }
 
        String backSn = entity.getBackSn();
        if (backSn != null) {
            stmt.bindString(3, backSn);
        }
 
        String backKekId = entity.getBackKekId();
        if (backKekId != null) {
            stmt.bindString(4, backKekId);
        }
 
        String backKekAlg = entity.getBackKekAlg();
        if (backKekAlg != null) {
            stmt.bindString(5, backKekAlg);
        }
 
        String restoreChipNo = entity.getRestoreChipNo();
        if (restoreChipNo != null) {
            stmt.bindString(6, restoreChipNo);
        }
 
        String encKek = entity.getEncKek();
        if (encKek != null) {
            stmt.bindString(7, encKek);
        }
 
        String encKekId = entity.getEncKekId();
        if (encKekId != null) {
            stmt.bindString(8, encKekId);
        }
 
        // Time is the only numeric column here and is bound with bindLong at index 9, ordinal 8.
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(9, time);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is a String, so it is read with getString from offset + 0. A null column yields
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_RegionRecordItem readEntity(Cursor cursor, int offset) {
        // The isNull checks turn SQL NULL into Java null, which for time avoids getLong's 0. The
        // arguments follow ordinals 0 to 8 and must match the DB_RegionRecordItem constructor's
        // parameter order.
        DB_RegionRecordItem entity = new DB_RegionRecordItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // backNo
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // backChipNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // backSn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // backKekId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backKekAlg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // restoreChipNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // encKek
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // encKekId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_RegionRecordItem entity, int offset) {
        // Fills an existing entity in place with the same mapping as the constructing readEntity,
        // so the two must be changed together.
        entity.setBackNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBackChipNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBackSn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBackKekId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackKekAlg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRestoreChipNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEncKek(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEncKekId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DB_RegionRecordItem entity, long rowId) {
        // The rowId from SQLite is not stored, because the key is backNo, which the entity already
        // holds. An entity inserted with backNo "B1" returns "B1" here.
        return entity.getBackNo();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DB_RegionRecordItem entity) {
        // A null entity, or one with no backNo, yields a null key.
        if(entity != null) {
            return entity.getBackNo();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update rows by backNo and refresh entities from
        // cursor data.
        return true;
    }
    
}
