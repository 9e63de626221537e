/*
 * Maps DB_CellGroup objects to rows of the SQLite table t_cellGroup through greenDAO's
 * AbstractDao, keyed by a Long row id. Unlike AccessTokenDao, no column here is NOT NULL.
 * cellgroupVersion, the two dates and syncDevicesCount are Long objects stored as INTEGER, so
 * every bind and read checks for null. Twelve columns line up by position across Properties
 * ordinals 0 to 11, bind indexes 1 to 12 and cursor offsets 0 to 11.
 */
package com.ralvalor.scservie_data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_cellGroup".
*/
public class CellGroupDao extends AbstractDao<DB_CellGroup, Long> {

    /**
     * The SQL below spells out the quoted table name instead of reading this constant, so both
     * must be changed together.
     */
    public static final String TABLENAME = "t_cellGroup";

    /**
     * Properties of entity DB_CellGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column; each ordinal is also that
         * column's offset from the row start.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "app_id");
        public final static Property CellgroupId = new Property(2, String.class, "cellgroupId", false, "cellgroup_id");
        /**
         * cellgroupVersion is a nullable Long, so an unset version is stored as NULL rather than
         * zero.
         */
        public final static Property CellgroupVersion = new Property(3, Long.class, "cellgroupVersion", false, "cellgroup_version");
        public final static Property CreatorChipId = new Property(4, String.class, "creatorChipId", false, "creator_chip_id");
        public final static Property DefaultPartygroupId = new Property(5, String.class, "defaultPartygroupId", false, "default_partygroup_id");
        public final static Property AccessId = new Property(6, String.class, "accessId", false, "access_id");
        public final static Property SyncKeyId = new Property(7, String.class, "syncKeyId", false, "sync_key_id");
        public final static Property SyncKeyAlg = new Property(8, String.class, "syncKeyAlg", false, "sync_key_alg");
        public final static Property CreateDate = new Property(9, Long.class, "createDate", false, "create_date");
        public final static Property UpdateDate = new Property(10, Long.class, "updateDate", false, "update_date");
        public final static Property SyncDevicesCount = new Property(11, Long.class, "syncDevicesCount", false, "sync_devices_count");
    };


    public CellGroupDao(DaoConfig config) {
        super(config);
    }
    
    public CellGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw an
        // SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, because the read methods take columns
        // by position: with offset 0, default_partygroup_id is column 5.
        db.execSQL("CREATE TABLE " + constraint + "\"t_cellGroup\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"app_id\" TEXT ," + // 1: appId
                "\"cellgroup_id\" TEXT ," + // 2: cellgroupId
                "\"cellgroup_version\" INTEGER ," + // 3: cellgroupVersion
                "\"creator_chip_id\" TEXT ," + // 4: creatorChipId
                "\"default_partygroup_id\" TEXT ," + // 5: defaultPartygroupId
                "\"access_id\" TEXT ," + // 6: accessId
                "\"sync_key_id\" TEXT ," + // 7: syncKeyId
                "\"sync_key_alg\" TEXT ," + // 8: syncKeyAlg
                "\"create_date\" INTEGER ," + // 9: createDate
                "\"update_date\" INTEGER ," + // 10: updateDate
                "\"sync_devices_count\" INTEGER);"); // 11: syncDevicesCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping a missing table
        // throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_cellGroup\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_CellGroup entity) {
        // The statement is reused for every entity. Clearing it first means a null field below
        // leaves its parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // An unbound id lets SQLite choose the row id on insert, while a set id targets that exact
        // row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each field binds at its ordinal plus one, because SQLite parameters start at 1: appId,
        // ordinal 1, goes to index 2.
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String cellgroupId = entity.getCellgroupId();
        if (cellgroupId != null) {
            stmt.bindString(3, cellgroupId);
        }
 
        // Numeric fields are bound only when non-null, which keeps a missing version distinct from
        // version 0.
        Long cellgroupVersion = entity.getCellgroupVersion();
        if (cellgroupVersion != null) {
            stmt.bindLong(4, cellgroupVersion);
        }
 
        String creatorChipId = entity.getCreatorChipId();
        if (creatorChipId != null) {
            stmt.bindString(5, creatorChipId);
        }
 
        String defaultPartygroupId = entity.getDefaultPartygroupId();
        if (defaultPartygroupId != null) {
            stmt.bindString(6, defaultPartygroupId);
        }
 
        String accessId = entity.getAccessId();
        if (accessId != null) {
            stmt.bindString(7, accessId);
        }
 
        String syncKeyId = entity.getSyncKeyId();
        if (syncKeyId != null) {
            stmt.bindString(8, syncKeyId);
        }
 
        String syncKeyAlg = entity.getSyncKeyAlg();
        if (syncKeyAlg != null) {
            stmt.bindString(9, syncKeyAlg);
        }
 
        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(10, createDate);
        }
 
        Long updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(11, updateDate);
        }
 
        Long syncDevicesCount = entity.getSyncDevicesCount();
        if (syncDevicesCount != null) {
            stmt.bindLong(12, syncDevicesCount);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of the row window that offset gives, so with
        // offset 3 the id comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_CellGroup readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row and maps each SQL NULL to a Java null: with
        // offset 0, a NULL sync_devices_count gives a null syncDevicesCount.
        DB_CellGroup entity = new DB_CellGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cellgroupId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // cellgroupVersion
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // creatorChipId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // defaultPartygroupId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // accessId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // syncKeyId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // syncKeyAlg
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // createDate
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // updateDate
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // syncDevicesCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_CellGroup entity, int offset) {
        // Overwrites every field of the given entity. Fields whose column is NULL are set to null
        // rather than left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCellgroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCellgroupVersion(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCreatorChipId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDefaultPartygroupId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccessId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSyncKeyId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSyncKeyAlg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateDate(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUpdateDate(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSyncDevicesCount(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_CellGroup entity, long rowId) {
        // Stores the new row id on the entity and returns it as the key, so the entity can be
        // updated or deleted by id afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_CellGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True allows this DAO to update stored rows.
        return true;
    }
    
}
