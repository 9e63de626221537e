/*
 * Maps DB_Cert objects to and from the t_cert SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and the base class calls the overridden hooks:
 * bindValues fills a statement from an entity, readKey and readEntity turn a cursor row back into
 * a key or an object, and updateKeyAfterInsert copies the generated row id into the entity. All of
 * these share one column order (id, cert_id, cert_str, cert_type, cert_alg), so the Properties
 * ordinals, the CREATE TABLE text, the bind indexes and the cursor offsets must change together.
 */
package com.ralvalor.scservie_data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_cert".
*/
public class CertDao extends AbstractDao<DB_Cert, Long> {

    public static final String TABLENAME = "t_cert";

    /**
     * Properties of entity DB_Cert.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the cursor offset and the bind
         * index minus one; true marks id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CertId = new Property(1, String.class, "certId", false, "cert_id");
        public final static Property CertStr = new Property(2, String.class, "certStr", false, "cert_str");
        public final static Property CertType = new Property(3, String.class, "certType", false, "cert_type");
        public final static Property CertAlg = new Property(4, String.class, "certAlg", false, "cert_alg");
    };


    public CertDao(DaoConfig config) {
        super(config);
    }
    
    public CertDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so calling it when the
        // table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite hand out ids that are never
        // reused, even after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"t_cert\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"cert_id\" TEXT ," + // 1: certId
                "\"cert_str\" TEXT ," + // 2: certStr
                "\"cert_type\" TEXT ," + // 3: certType
                "\"cert_alg\" TEXT);"); // 4: certAlg
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_cert\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_Cert entity) {
        // The statement is reused between entities, so clearing first makes every field skipped
        // below for being null bind as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based; an unset id stays NULL, so on insert SQLite generates the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String certId = entity.getCertId();
        if (certId != null) {
            stmt.bindString(2, certId);
        }
 
        String certStr = entity.getCertStr();
        if (certStr != null) {
            stmt.bindString(3, certStr);
        }
 
        String certType = entity.getCertType();
        if (certType != null) {
            stmt.bindString(4, certType);
        }
 
        String certAlg = entity.getCertAlg();
        if (certAlg != null) {
            stmt.bindString(5, certAlg);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key is read from the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_Cert readEntity(Cursor cursor, int offset) {
        DB_Cert entity = new DB_Cert( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // certId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // certStr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // certType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // certAlg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_Cert entity, int offset) {
        // Every field is overwritten, nulls included, so a reloaded instance keeps no stale
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCertId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCertStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCertType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCertAlg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_Cert entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the _id value itself; an insert that SQLite
        // numbers 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_Cert entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refresh existing instances through the three-argument
        // readEntity.
        return true;
    }
    
}
