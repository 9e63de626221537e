/*
 * Maps DB_Kek entities to and from rows of the t_kek SQLite table through the greenDAO AbstractDao
 * base class, keyed by a Long row id. The static createTable has to run before any read or write,
 * and dropTable removes the table. On a write the base class calls bindValues to fill a prepared
 * statement, then updateKeyAfterInsert to copy the new row id back into the entity. On a read it
 * calls readKey and readEntity with a cursor offset. Four things must stay aligned: the Properties
 * ordinals, the CREATE TABLE column order, the bind indexes and the cursor indexes.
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
 * DAO for table "t_kek".
*/
public class KekDao extends AbstractDao<DB_Kek, Long> {

    /**
     * The same name also appears as a literal inside createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "t_kek";

    /**
     * Properties of entity DB_Kek.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A Property's first argument is its ordinal, which is the cursor offset used by
         * readEntity and one less than the bind index. Id is the only property flagged as primary
         * key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KekId = new Property(1, String.class, "kekId", false, "kek_id");
        public final static Property EncKek = new Property(2, String.class, "encKek", false, "enc_kek");
        public final static Property EncAlg = new Property(3, String.class, "encAlg", false, "enc_alg");
        public final static Property Hash = new Property(4, String.class, "hash", false, "hash");
        public final static Property HashAlg = new Property(5, String.class, "hashAlg", false, "hash_alg");
        public final static Property Ct = new Property(6, Long.class, "ct", false, "ct");
        public final static Property ChipId = new Property(7, String.class, "chipId", false, "chip_id");
        public final static Property ChipSn = new Property(8, String.class, "chipSn", false, "chip_sn");
    };


    public KekDao(DaoConfig config) {
        super(config);
    }
    
    public KekDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so a call on
        // an existing table does nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_kek\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"kek_id\" TEXT ," + // 1: kekId
                "\"enc_kek\" TEXT ," + // 2: encKek
                "\"enc_alg\" TEXT ," + // 3: encAlg
                "\"hash\" TEXT ," + // 4: hash
                "\"hash_alg\" TEXT ," + // 5: hashAlg
                "\"ct\" INTEGER ," + // 6: ct
                "\"chip_id\" TEXT ," + // 7: chipId
                "\"chip_sn\" TEXT);"); // 8: chipSn
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_kek\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_Kek entity) {
        // The statement is reused across entities. A field that is null now is skipped below, so
        // without this clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Bind indexes are 1-based, so ordinal 0 binds at 1. When id is null the parameter stays
        // NULL, and SQLite gives the AUTOINCREMENT _id column a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String kekId = entity.getKekId();
        if (kekId != null) {
            stmt.bindString(2, kekId);
        }
 
        String encKek = entity.getEncKek();
        if (encKek != null) {
            stmt.bindString(3, encKek);
        }
 
        String encAlg = entity.getEncAlg();
        if (encAlg != null) {
            stmt.bindString(4, encAlg);
        }
 
        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(5, hash);
        }
 
        String hashAlg = entity.getHashAlg();
        if (hashAlg != null) {
            stmt.bindString(6, hashAlg);
        }
 
        Long ct = entity.getCt();
        if (ct != null) {
            stmt.bindLong(7, ct);
        }
 
        String chipId = entity.getChipId();
        if (chipId != null) {
            stmt.bindString(8, chipId);
        }
 
        String chipSn = entity.getChipSn();
        if (chipSn != null) {
            stmt.bindString(9, chipSn);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this row layout start partway through a wider cursor. With offset 3, for
        // example, _id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_Kek readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a Java null instead of the
        // 0 that getLong would return. The arguments run through ordinals 0 to 8, and that order
        // must match the DB_Kek constructor's parameter order.
        DB_Kek entity = new DB_Kek( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kekId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // encKek
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // encAlg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hash
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hashAlg
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // ct
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chipId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // chipSn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_Kek entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the readEntity
        // overload above, so the two methods have to change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKekId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEncKek(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEncAlg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHash(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHashAlg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setChipId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChipSn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_Kek entity, long rowId) {
        // For this INTEGER PRIMARY KEY column, the row id the base class passes in is the _id
        // value itself. Storing it lets the same entity be updated or deleted by key later.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_Kek entity) {
        // A null entity yields null instead of an exception, and so does an entity whose id is
        // still null.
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
        // from a cursor.
        return true;
    }
    
}
