/*
 * Maps DB_Challenges objects to rows of the SQLite table t_challenges through greenDAO's
 * AbstractDao, which calls the overridden hooks below. createTable and dropTable manage the
 * schema, bindValues writes an entity into a prepared statement, and readKey and both readEntity
 * methods read a row back from a cursor at a given column offset. After an insert,
 * updateKeyAfterInsert copies the generated row id into the entity, and getKey reads it back for
 * later updates and deletes. Four sets of positions must stay in step: the Property ordinals, the
 * column order in the CREATE TABLE text, the one-based bind indexes and the zero-based cursor
 * offsets.
 */
package com.ralvalor.scservie_data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_challenges".
*/
public class ChallengesDao extends AbstractDao<DB_Challenges, Long> {

    /**
     * createTable and dropTable spell this name out as a literal, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "t_challenges";

    /**
     * Properties of entity DB_Challenges.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the column is named _id rather than id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "app_id");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "create_time");
        public final static Property ValidityPeriod = new Property(3, String.class, "validityPeriod", false, "validity_period");
        public final static Property Content = new Property(4, String.class, "content", false, "content");
    };


    public ChallengesDao(DaoConfig config) {
        super(config);
    }
    
    public ChallengesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "t_challenges" (...),
        // so running it again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite pick the key whenever an insert leaves _id unbound, and keeps
        // it from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"t_challenges\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"app_id\" TEXT," + // 1: appId
                "\"create_time\" TEXT," + // 2: createTime
                "\"validity_period\" TEXT," + // 3: validityPeriod
                "\"content\" TEXT);"); // 4: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_challenges\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_Challenges entity) {
        // The statement is reused across entities, so old values are cleared first; a null field
        // is then simply not bound and goes in as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so column ordinal n is bound at n + 1; when id is null, the
            // insert gets a key from SQLite.
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        String validityPeriod = entity.getValidityPeriod();
        if (validityPeriod != null) {
            stmt.bindString(4, validityPeriod);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset + 0; a NULL
        // column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_Challenges readEntity(Cursor cursor, int offset) {
        // Arguments follow the column ordinals 0 to 4, each read at offset plus its ordinal, so
        // one cursor can hold this entity's columns after other columns, for example in a join.
        DB_Challenges entity = new DB_Challenges(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // validityPeriod
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_Challenges entity, int offset) {
        // Overwrites all five fields in place, including setting a field to null when its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValidityPeriod(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_Challenges entity, long rowId) {
        // rowId is the value SQLite returned for the insert; writing it back lets a later update
        // or delete find the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_Challenges entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the DAO to run UPDATE statements for this entity, keyed by its id.
        return true;
    }
    
}
