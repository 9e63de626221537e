/*
 * Maps DB_PkgSign objects to the t_pkgSign table through greenDAO's AbstractDao, keyed by the
 * package name string rather than by a generated number. The column order (app_id, pkg_name,
 * cert_finger) ties the Properties ordinals, the bind indexes and the cursor offsets together.
 * Because the key is the second column, readKey reads offset + 1, and updateKeyAfterInsert takes
 * the key from the entity instead of from SQLite's row id.
 */
package com.ralvalor.scservie_data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_pkgSign".
*/
public class PkgSignDao extends AbstractDao<DB_PkgSign, String> {

    public static final String TABLENAME = "t_pkgSign";

    /**
     * Properties of entity DB_PkgSign.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property AppId = new Property(0, String.class, "appId", false, "app_id");
        /**
         * true marks pkgName as the primary key even though its ordinal is 1, which is why the key
         * lookups below read column 1 and not column 0.
         */
        public final static Property PkgName = new Property(1, String.class, "pkgName", true, "pkg_name");
        public final static Property CertFinger = new Property(2, String.class, "certFinger", false, "cert_finger");
    };


    public PkgSignDao(DaoConfig config) {
        super(config);
    }
    
    public PkgSignDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // pkg_name is TEXT PRIMARY KEY NOT NULL, so there can be only one row per package name,
        // and an entity whose pkgName is null is rejected on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"t_pkgSign\" (" + //
                "\"app_id\" TEXT ," + // 0: appId
                "\"pkg_name\" TEXT PRIMARY KEY NOT NULL ," + // 1: pkgName
                "\"cert_finger\" TEXT);"); // 2: certFinger
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_pkgSign\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DB_PkgSign entity) {
        // Clearing keeps a null field from inheriting the previous entity's binding; for pkgName
        // that NULL then trips the NOT NULL constraint instead of silently reusing the old name.
        stmt.clearBindings();
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(1, appId);
        }
 
        // pkgName binds at index 2, which matches ordinal 1 plus one.
        String pkgName = entity.getPkgName();
        if (pkgName != null) {
            stmt.bindString(2, pkgName);
        }
 
        String certFinger = entity.getCertFinger();
        if (certFinger != null) {
            stmt.bindString(3, certFinger);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's second column, where pkg_name sits; reading offset + 0
        // would return the app id instead.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public DB_PkgSign readEntity(Cursor cursor, int offset) {
        DB_PkgSign entity = new DB_PkgSign( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pkgName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // certFinger
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DB_PkgSign entity, int offset) {
        // Overwrites all three fields of the existing instance, setting any that are NULL in the
        // row to null.
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPkgName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCertFinger(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DB_PkgSign entity, long rowId) {
        // The rowId is ignored, because for a TEXT primary key it is an internal SQLite number
        // unrelated to the key; the package name the caller set is the key.
        return entity.getPkgName();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DB_PkgSign entity) {
        // The key is the package name; a null entity, or one without a name, gives null.
        if(entity != null) {
            return entity.getPkgName();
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
