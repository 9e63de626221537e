/*
 * Maps DB_Ticket entities to rows of t_ticket_v2 through greenDAO's AbstractDao, keyed by the text
 * column app_id, so the table holds at most one ticket per appId. createTable builds the full
 * six-column table, and addChipIDChipSNColumn brings a table that lacks chip_id and chip_sn up to
 * the same layout. bindValues, readKey and the two readEntity forms translate between an entity
 * and a row in the column order app_id, ticket, valid_period, create_time, chip_id, chip_sn.
 * Because the key is text, the SQLite row id plays no part in it.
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
 * DAO for table "t_ticket_v2".
*/
public class TicketDao extends AbstractDao<DB_Ticket, String> {

    public static final String TABLENAME = "t_ticket_v2";

    /**
     * Properties of entity DB_Ticket.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * AppId is the primary key and has type String. The DAO's key type parameter and readKey
         * follow from this.
         */
        public final static Property AppId = new Property(0, String.class, "appId", true, "app_id");
        public final static Property Ticket = new Property(1, String.class, "ticket", false, "ticket");
        /**
         * ValidPeriod and CreateTime are stored as INTEGER and read back as Long. Nothing in this
         * class fixes their units.
         */
        public final static Property ValidPeriod = new Property(2, Long.class, "validPeriod", false, "valid_period");
        public final static Property CreateTime = new Property(3, Long.class, "createTime", false, "create_time");
        public final static Property ChipId = new Property(4, String.class, "chipId", false, "chip_id");
        public final static Property ChipSn = new Property(5, String.class, "chipSn", false, "chip_sn");
    };


    public TicketDao(DaoConfig config) {
        super(config);
    }
    
    public TicketDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // app_id is TEXT PRIMARY KEY NOT NULL. An insert with a null appId fails, and a plain
        // insert with an appId already in the table fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"t_ticket_v2\" (" + //
                "\"app_id\" TEXT PRIMARY KEY NOT NULL ," + // 0: appId
                "\"ticket\" TEXT ," + // 1: ticket
                "\"valid_period\" INTEGER ," + // 2: validPeriod
                "\"create_time\" INTEGER ," + // 3: createTime
                "\"chip_id\" TEXT ," + // 4: chipId
                "\"chip_sn\" TEXT);"); // 5: chipSn
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_ticket_v2\"";
        db.execSQL(sql);
    }

    /** Adds the chip id and chip SN columns to a table of an older schema. */
    public static void addChipIDChipSNColumn(SQLiteDatabase db) {
        // SQLite's ALTER TABLE ADD appends columns at the end, so chip_id and chip_sn become
        // columns 4 and 5, matching their ordinals. Call this only on a table that lacks both
        // columns; a table from the current createTable already has them, and adding either again
        // raises a duplicate-column error.
        db.execSQL("ALTER TABLE " + "t_ticket_v2" + " ADD " + "chip_id" + " TEXT;");
        db.execSQL("ALTER TABLE " + "t_ticket_v2" + " ADD " + "chip_sn" + " TEXT;");
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_Ticket entity) {
        // Clearing resets every parameter to NULL before binding. A null field in this entity is
        // skipped below, so it is stored as NULL rather than as the value bound for an earlier
        // entity.
        stmt.clearBindings();
 
        String appId = entity.getAppId();
        if (appId != null) {
            // appId must be set before an insert. If it is null, index 1 stays NULL and the NOT
            // NULL primary key makes the insert fail.
            stmt.bindString(1, appId);
        }
 
        String ticket = entity.getTicket();
        if (ticket != null) {
            stmt.bindString(2, ticket);
        }
 
        Long validPeriod = entity.getValidPeriod();
        if (validPeriod != null) {
            stmt.bindLong(3, validPeriod);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }
 
        String chipId = entity.getChipId();
        if (chipId != null) {
            stmt.bindString(5, chipId);
        }
 
        String chipSn = entity.getChipSn();
        if (chipSn != null) {
            stmt.bindString(6, chipSn);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a String at offset + 0, with SQL NULL returned as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_Ticket readEntity(Cursor cursor, int offset) {
        // The columns are read in table order. Long columns are checked with isNull, so NULL does
        // not turn into 0.
        DB_Ticket entity = new DB_Ticket( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ticket
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // validPeriod
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chipId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // chipSn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_Ticket entity, int offset) {
        // Refreshes an existing entity in place with the same offsets as the constructor form.
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTicket(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValidPeriod(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setChipId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChipSn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DB_Ticket entity, long rowId) {
        // rowId is ignored because the key is app_id, not the row id. The entity already holds its
        // key, so it is returned unchanged.
        return entity.getAppId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DB_Ticket entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getAppId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows, matched by appId.
        return true;
    }
    
}
