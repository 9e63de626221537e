/*
 * Maps DB_AccessToken objects to rows of the SQLite table t_accessToken through greenDAO's
 * AbstractDao, with a Long row id as key. createTable and dropTable manage the schema. bindValues
 * writes an entity into a prepared statement, and the two readEntity methods build or refill an
 * entity from a cursor row. Column position ties these together: Properties ordinals 0 to 10, the
 * CREATE TABLE order, bind indexes 1 to 11 and cursor offsets 0 to 10 all name the same columns
 * and must change together.
 */
package com.ralvalor.scservie_data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_accessToken".
*/
public class AccessTokenDao extends AbstractDao<DB_AccessToken, Long> {

    /**
     * The SQL below writes the quoted table name itself rather than reading this constant, so the
     * two must agree.
     */
    public static final String TABLENAME = "t_accessToken";

    /**
     * Properties of entity DB_AccessToken.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name; the ordinal is also the cursor offset that the read methods use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TokenId = new Property(1, int.class, "tokenId", false, "token_id");
        public final static Property AccessTokenId = new Property(2, String.class, "accessTokenId", false, "access_token_id");
        public final static Property AppId = new Property(3, String.class, "appId", false, "app_id");
        public final static Property ChipId = new Property(4, String.class, "chipId", false, "chip_id");
        /**
         * createTime is a Long stored as INTEGER, so a missing time stays null rather than turning
         * into zero.
         */
        public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "create_time");
        public final static Property ValidityPeriod = new Property(6, String.class, "validityPeriod", false, "validity_period");
        public final static Property SecurityId = new Property(7, String.class, "securityId", false, "security_id");
        public final static Property TokenPath = new Property(8, String.class, "tokenPath", false, "token_path");
        public final static Property Ticket = new Property(9, String.class, "ticket", false, "ticket");
        public final static Property CipherSuit = new Property(10, String.class, "cipherSuit", false, "cipher_suit");
    };


    public AccessTokenDao(DaoConfig config) {
        super(config);
    }
    
    public AccessTokenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows; token_id is the only
        // NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"t_accessToken\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"token_id\" INTEGER NOT NULL ," + // 1: tokenId
                "\"access_token_id\" TEXT ," + // 2: accessTokenId
                "\"app_id\" TEXT ," + // 3: appId
                "\"chip_id\" TEXT ," + // 4: chipId
                "\"create_time\" INTEGER ," + // 5: createTime
                "\"validity_period\" TEXT ," + // 6: validityPeriod
                "\"security_id\" TEXT ," + // 7: securityId
                "\"token_path\" TEXT ," + // 8: tokenPath
                "\"ticket\" TEXT ," + // 9: ticket
                "\"cipher_suit\" TEXT);"); // 10: cipherSuit
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_accessToken\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_AccessToken entity) {
        // The statement is reused across entities, so old bindings are cleared first; any value
        // left unbound below is then written as NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so on insert SQLite assigns a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // tokenId is bound with no null check because it is a primitive int and its column is NOT
        // NULL.
        stmt.bindLong(2, entity.getTokenId());
 
        // Bind index is the Property ordinal plus one, since SQLite parameters count from 1:
        // accessTokenId has ordinal 2 and binds at 3.
        String accessTokenId = entity.getAccessTokenId();
        if (accessTokenId != null) {
            stmt.bindString(3, accessTokenId);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(4, appId);
        }
 
        String chipId = entity.getChipId();
        if (chipId != null) {
            stmt.bindString(5, chipId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
 
        String validityPeriod = entity.getValidityPeriod();
        if (validityPeriod != null) {
            stmt.bindString(7, validityPeriod);
        }
 
        String securityId = entity.getSecurityId();
        if (securityId != null) {
            stmt.bindString(8, securityId);
        }
 
        String tokenPath = entity.getTokenPath();
        if (tokenPath != null) {
            stmt.bindString(9, tokenPath);
        }
 
        String ticket = entity.getTicket();
        if (ticket != null) {
            stmt.bindString(10, ticket);
        }
 
        String cipherSuit = entity.getCipherSuit();
        if (cipherSuit != null) {
            stmt.bindString(11, cipherSuit);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at the row's start offset; NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_AccessToken readEntity(Cursor cursor, int offset) {
        // Passes the values positionally in column order and maps SQL NULL to Java null for every
        // nullable column; tokenId is read with getInt directly because its column is NOT NULL.
        DB_AccessToken entity = new DB_AccessToken( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // tokenId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accessTokenId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chipId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // validityPeriod
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // securityId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tokenPath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ticket
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // cipherSuit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_AccessToken entity, int offset) {
        // Refills an existing entity in place, with the same offsets and null handling as the
        // constructing form above, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTokenId(cursor.getInt(offset + 1));
        entity.setAccessTokenId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChipId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setValidityPeriod(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSecurityId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTokenPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTicket(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCipherSuit(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_AccessToken entity, long rowId) {
        // Copies the SQLite row id into the entity after insert, so later updates and deletes find
        // the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_AccessToken entity) {
        // A null entity gives a null key instead of throwing, and so does an entity whose id was
        // never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update rows that already exist.
        return true;
    }
    
}
