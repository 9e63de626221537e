/*
 * Maps DB_Ticket objects to rows of t_ticket for greenDAO's AbstractDao, which calls these
 * overrides on insert, update and load. The schema holds an autoincrement _id, the text columns
 * app_id, ticket, chip_id and chip_sn, and the integer columns valid_period and create_time.
 * bindValues and the two readEntity methods walk the columns in the same order as the Properties
 * ordinals and CREATE TABLE, and that shared order is what ties them together.
 */
package com.ralvalor.scservie_data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_ticket".
*/
public class TicketDao extends AbstractDao<DB_Ticket, Long> {

    /**
     * Same name as the quoted identifier in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "t_ticket";

    /**
     * Properties of entity DB_Ticket.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "app_id");
        public final static Property Ticket = new Property(2, String.class, "ticket", false, "ticket");
        /**
         * validPeriod and createTime are Long properties stored in INTEGER columns, so they are
         * bound with bindLong and read with getLong.
         */
        public final static Property ValidPeriod = new Property(3, Long.class, "validPeriod", false, "valid_period");
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "create_time");
        public final static Property ChipId = new Property(5, String.class, "chipId", false, "chip_id");
        public final static Property ChipSn = new Property(6, String.class, "chipSn", false, "chip_sn");
    };


    public TicketDao(DaoConfig config) {
        super(config);
    }
    
    public TicketDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // false leaves the statement bare, so calling it on a database that already has t_ticket
        // makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_ticket\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"app_id\" TEXT ," + // 1: appId
                "\"ticket\" TEXT ," + // 2: ticket
                "\"valid_period\" INTEGER ," + // 3: validPeriod
                "\"create_time\" INTEGER ," + // 4: createTime
                "\"chip_id\" TEXT ," + // 5: chipId
                "\"chip_sn\" TEXT);"); // 6: chipSn
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; with true, it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_ticket\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_Ticket entity) {
        // Wipes earlier bindings so each null field skipped below is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is not bound, so the insert gets a fresh AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String ticket = entity.getTicket();
        if (ticket != null) {
            stmt.bindString(3, ticket);
        }
 
        Long validPeriod = entity.getValidPeriod();
        if (validPeriod != null) {
            // The parameter index is the ordinal plus one: validPeriod, ordinal 3, is bound at 4.
            stmt.bindLong(4, validPeriod);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        String chipId = entity.getChipId();
        if (chipId != null) {
            stmt.bindString(6, chipId);
        }
 
        String chipSn = entity.getChipSn();
        if (chipSn != null) {
            stmt.bindString(7, chipSn);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // If a query places t_ticket's columns after, say, four others, offset is 4 and the key is
        // read from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_Ticket readEntity(Cursor cursor, int offset) {
        // A NULL in valid_period or create_time yields a null Long rather than 0, because isNull
        // is checked before getLong.
        DB_Ticket entity = new DB_Ticket( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ticket
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // validPeriod
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chipId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // chipSn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_Ticket entity, int offset) {
        // Overwrites every field of the given object, id included, from the same columns the other
        // readEntity reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTicket(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValidPeriod(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setChipId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChipSn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DB_Ticket entity, long rowId) {
        // Without this the object keeps a null id, and getKey would still return null for it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DB_Ticket entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Declares DB_Ticket mutable to the base DAO, consistent with the setters this class calls
        // on it.
        return true;
    }
    
}
