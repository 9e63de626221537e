/*
 * Maps DB_Token objects to rows of t_token, the smallest of these tables, with an autoincrement
 * _id, text app_id and token columns, and an integer create_time column. greenDAO's AbstractDao
 * calls bindValues to write an entity and readEntity or readKey to load one. All of them use the
 * column order fixed by the Properties ordinals.
 */
package com.ralvalor.scservie_data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_token".
*/
public class TokenDao extends AbstractDao<DB_Token, Long> {

    public static final String TABLENAME = "t_token";

    /**
     * Properties of entity DB_Token.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "app_id");
        public final static Property Token = new Property(2, String.class, "token", false, "token");
        /**
         * CreateTime is ordinal 3: it is read from offset + 3 and bound at parameter 4.
         */
        public final static Property CreateTime = new Property(3, Long.class, "createTime", false, "create_time");
    };


    public TokenDao(DaoConfig config) {
        super(config);
    }
    
    public TokenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if t_token already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_token\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"app_id\" TEXT ," + // 1: appId
                "\"token\" TEXT ," + // 2: token
                "\"create_time\" INTEGER);"); // 3: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_token\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_Token entity) {
        // Clearing first stops a value bound for a previous entity from surviving when this
        // entity's field is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Binding nothing for a null id lets SQLite assign the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // createTime is a Long and goes through bindLong into the INTEGER column.
            stmt.bindLong(4, createTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, instead of the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_Token readEntity(Cursor cursor, int offset) {
        // The constructor takes id, appId, token and createTime in that order, matching columns 0
        // to 3 from offset.
        DB_Token entity = new DB_Token( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_Token entity, int offset) {
        // Refills an existing instance in place, setting all four fields, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_Token entity, long rowId) {
        // The rowId from the insert becomes the entity's id, and the same value is returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_Token entity) {
        // Returns null for a null entity or for an entity whose id is still unset.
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
