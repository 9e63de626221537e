/*
 * Maps DB_RegionItem entities to and from the t_region_item SQLite table through greenDAO's
 * AbstractDao. The Long key is rowId in the _id column, while the entity's id field is an ordinary
 * region_id column. The base class calls bindValues to write the ten columns into a reused
 * statement, updateKeyAfterInsert to store the generated row id, and readKey and readEntity to
 * build entities from a cursor at a given offset. Column order is shared by the Properties
 * ordinals, the CREATE TABLE text, the bind indexes and the cursor indexes, so they must change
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
 * DAO for table "t_region_item".
*/
public class RegionItemDao extends AbstractDao<DB_RegionItem, Long> {

    /**
     * Also written as a literal in createTable and dropTable, so a rename must touch all three.
     */
    public static final String TABLENAME = "t_region_item";

    /**
     * Properties of entity DB_RegionItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * RowId, not Id, is the primary key here. Lookups by key, updates and deletes all go
         * through this _id value.
         */
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        /**
         * Id holds region_id, which is not a key and has no uniqueness constraint, so several rows
         * may carry the same region id. Selecting by it needs a query instead of a key lookup.
         */
        public final static Property Id = new Property(1, Integer.class, "id", false, "region_id");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property AppName = new Property(3, String.class, "appName", false, "app_name");
        public final static Property PkName = new Property(4, String.class, "pkName", false, "pk_name");
        public final static Property InterfaceId = new Property(5, String.class, "interfaceId", false, "interface_id");
        /**
         * The property name desc and the column name region_desc differ. Raw SQL has to use
         * region_desc, or Properties.Desc, to refer to it.
         */
        public final static Property Desc = new Property(6, String.class, "desc", false, "region_desc");
        public final static Property Status = new Property(7, Integer.class, "status", false, "status");
        public final static Property Time = new Property(8, Long.class, "time", false, "time");
        public final static Property RegionBackNo = new Property(9, String.class, "regionBackNo", false, "region_back_no");
    };


    public RegionItemDao(DaoConfig config) {
        super(config);
    }
    
    public RegionItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added, and a call on an existing table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_region_item\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"region_id\" INTEGER ," + // 1: id
                "\"name\" TEXT ," + // 2: name
                "\"app_name\" TEXT ," + // 3: appName
                "\"pk_name\" TEXT ," + // 4: pkName
                "\"interface_id\" TEXT ," + // 5: interfaceId
                "\"region_desc\" TEXT ," + // 6: desc
                "\"status\" INTEGER ," + // 7: status
                "\"time\" INTEGER ," + // 8: time
                "\"region_back_no\" TEXT);"); // 9: regionBackNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, the SQL fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_region_item\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_RegionItem entity) {
        // Clearing the reused statement makes each null field below stay NULL instead of carrying
        // over the value bound for the previous entity.
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        // A null rowId leaves _id as NULL, so SQLite assigns a new AUTOINCREMENT row id on insert.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        Integer id = entity.getId();
        // The Integer id is widened to long for bindLong at index 2, one above its ordinal 1.
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }
 
        String pkName = entity.getPkName();
        if (pkName != null) {
            stmt.bindString(5, pkName);
        }
 
        String interfaceId = entity.getInterfaceId();
        if (interfaceId != null) {
            stmt.bindString(6, interfaceId);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
 
        // Status and time are also written with bindLong. Status is read back with getInt, and
        // time with getLong.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(9, time);
        }
 
        String regionBackNo = entity.getRegionBackNo();
        if (regionBackNo != null) {
            stmt.bindString(10, regionBackNo);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is taken from _id at offset + 0, not from region_id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_RegionItem readEntity(Cursor cursor, int offset) {
        // Each isNull check maps SQL NULL to Java null instead of the 0 that getInt or getLong
        // returns. The arguments run through ordinals 0 to 9 and must match the DB_RegionItem
        // constructor's parameter order.
        DB_RegionItem entity = new DB_RegionItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pkName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // interfaceId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // regionBackNo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_RegionItem entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructing
        // readEntity, so the two must change together.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPkName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInterfaceId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRegionBackNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_RegionItem entity, long rowId) {
        // Writes the SQLite row id into rowId, not into id, since _id is the INTEGER PRIMARY KEY
        // and therefore equal to the row id.
        entity.setRowId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_RegionItem entity) {
        // A null entity, or one whose rowId is still null, yields a null key.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows and refresh entities from cursor
        // data.
        return true;
    }
    
}
