/*
 * Maps DB_Challenge objects to rows of the table t_challenge_v2 for the greenDAO AbstractDao base
 * class, using the appId string as the primary key. The static methods create, drop or widen the
 * table, bindValues writes an entity into a prepared statement, and the two readEntity methods
 * rebuild it from a cursor. All of them rely on one column order (appId, challenge, index,
 * create_time, valid_period, chip_id, chip_sn), which also matches the Properties ordinals 0 to 6.
 * Moving a column in one place means moving it in all of them.
 */
package com.ralvalor.scservie_data.dao.v2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralvalor.scservie_data.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_challenge_v2".
*/
public class ChallengeDao extends AbstractDao<DB_Challenge, String> {

    /**
     * The same table name is written out again as literals in the SQL below, so a rename must
     * change those strings too.
     */
    public static final String TABLENAME = "t_challenge_v2";

    /**
     * Properties of entity DB_Challenge.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * The fourth argument marks the primary key; it is true only for AppId.
         */
        public final static Property AppId = new Property(0, String.class, "appId", true, "APP_ID");
        public final static Property Challenge = new Property(1, String.class, "challenge", false, "Challenge");
        public final static Property Index = new Property(2, String.class, "index", false, "INDEX");
        public final static Property CreateTime = new Property(3, Long.class, "createTime", false, "create_time");
        public final static Property ValidPeriod = new Property(4, Long.class, "validPeriod", false, "valid_period");
        public final static Property ChipId = new Property(5, String.class, "chipId", false, "chip_id");
        public final static Property ChipSn = new Property(6, String.class, "chipSn", false, "chip_sn");
    };


    public ChallengeDao(DaoConfig config) {
        super(config);
    }
    
    public ChallengeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
                // APP_ID, Challenge and INDEX are NOT NULL, which is why bindValues binds them
                // without a null check. INDEX is quoted because it is an SQL keyword.
                db.execSQL("CREATE TABLE " + constraint + "\"t_challenge_v2\" (" +
                "\"APP_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: appId
                "\"Challenge\" TEXT NOT NULL ," + // 1: challenge
                "\"INDEX\" TEXT NOT NULL ," + // 2: index
                "\"create_time\" INTEGER," + // 3: createTime
                "\"valid_period\" INTEGER," + // 4: validPeriod
                "\"chip_id\" TEXT," + // 5: chipId
                "\"chip_sn\" TEXT);"); // 6: chipSn
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_challenge_v2\"";
        db.execSQL(sql);
    }
    
    /**
     * Adds chip_id and chip_sn to a table created without them. SQLite rejects ADD for a column
     * that already exists, so this must run only on a table that lacks both columns.
     */
    public static void addChipIDChipSNColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE "+ "t_challenge_v2" + " ADD " + "chip_id" + " TEXT;");
        db.execSQL("ALTER TABLE "+ "t_challenge_v2" + " ADD " + "chip_sn" + " TEXT;");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DB_Challenge entity) {
        // Columns skipped below because their value is null must bind as NULL. Clearing first
        // stops a reused statement from keeping the previous entity's values in those slots.
        stmt.clearBindings();
 
        // Bind positions are 1-based, so position 1 is column 0. Android's bindString throws on a
        // null value, so these three getters must not return null.
        stmt.bindString(1, entity.getAppId());
        stmt.bindString(2, entity.getChallenge());
        stmt.bindString(3, entity.getIndex());

        // When createTime is null the slot stays cleared and the row stores NULL; the same holds
        // for the three optional columns below.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }
 
        Long validPeriod = entity.getValidPeriod();
        if (validPeriod != null) {
            stmt.bindLong(5, validPeriod);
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
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity, read at the caller's offset. For example,
        // offset 3 reads cursor column 3.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DB_Challenge readEntity(Cursor cursor, int offset) {
        // The first three columns are read without an isNull check because the table declares them
        // NOT NULL; the last four turn SQL NULL into Java null.
        DB_Challenge entity = new DB_Challenge(
            cursor.getString(offset + 0), // appId
            cursor.getString(offset + 1), // challenge
            cursor.getString(offset + 2), // index
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // validPeriod
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chipId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // chipSn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_Challenge entity, int offset) {
        // Fills an existing object in place, using the same column order and null handling as the
        // constructor-based readEntity above.
        entity.setAppId(cursor.getString(offset + 0));
        entity.setChallenge(cursor.getString(offset + 1));
        entity.setIndex(cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setValidPeriod(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setChipId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChipSn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DB_Challenge entity, long rowId) {
        // rowId is ignored: the key is the text appId that the entity already holds, not the
        // SQLite row id.
        return entity.getAppId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DB_Challenge entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getAppId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update stored rows, not only insert them.
        return true;
    }
    
}
