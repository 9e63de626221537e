/*
 * Exposes the safe-chip status through ContentProvider.call rather than queries. getSafeCardStatus
 * returns the value in a Bundle under status, and setSafeCardStatus stores a new value and
 * notifies observers of safeCardStatusUri. The value is cached in a field and persisted in a
 * private SharedPreferences file, with STATUS_CAN as the default when nothing is saved. The query,
 * insert, update and delete overrides return empty results.
 */
package com.ralvalor.scservice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 获取/设置安全芯片状态的provider
 *
 */
public class SafeCardStatusProvider extends ContentProvider {

    public static final int STATUS_NOT = -1;
    public static final int STATUS_CAN = 1;

    /**
     * Marks the cache as not yet loaded; a stored 0 looks the same, so in that case getStatus
     * rereads preferences on every call.
     */
    private static final int STATUS_INIT = 0;
    private final Uri safeCardStatusUri = Uri.parse("content://com.ralvalor.scservice.SafeCardStatusProvider/safeCardStatus");
    private static final String KEY_STATUS = "status";
    private int status = STATUS_INIT;
    private static final String PRE_FILE_NAME = "Status.xml";
    /**
     * The preference key is this class's fully qualified name.
     */
    private final String PRI_FILE_KEY_STATUS = this.getClass().getName();
    private static final String METHOD_GET_SAFE_CARD_STATUS = "getSafeCardStatus";
    private static final String METHOD_SET_SAFE_CARD_STATUS = "setSafeCardStatus";
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        try {
            if (method.equals(METHOD_GET_SAFE_CARD_STATUS)) {
                Bundle retB = new Bundle();
                retB.putInt(KEY_STATUS, getStatus());
                return retB;
            } else if (method.equals(METHOD_SET_SAFE_CARD_STATUS)) {
                //只允许安全服务internal调用
                if(Binder.getCallingUid() != android.os.Process.myUid()) {
                    return null;
                }
                // A null extras throws here, the catch logs it, and the call then falls through to
                // super.call.
                int newStatus = extras.getInt(KEY_STATUS);
                // Observers are notified only on an actual change, so setting the current value
                // again sends no notification but still returns ret 0.
                if (newStatus != getStatus()) {
                    setStatus(newStatus);
                    getContext().getContentResolver().notifyChange(safeCardStatusUri, null);
                }
                Bundle retBundle = new Bundle();
                retBundle.putInt("ret", 0);
                return retBundle;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for unknown method names and after any caught exception.
        return super.call(method, arg, extras);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
    private int getStatus() {
        synchronized (SafeCardStatusProvider.class) {
            // Loads lazily under a class-wide lock; with no saved value, the result is STATUS_CAN
            // (1).
            if (status == STATUS_INIT) {
                SharedPreferences sp = getContext().getSharedPreferences(PRE_FILE_NAME, Context.MODE_PRIVATE);
                status = sp.getInt(PRI_FILE_KEY_STATUS, STATUS_CAN);
            }
        }
        Log.v("getStatus","status: "+status);
        return status;
    }

    private void setStatus(int newStatus) {
        if (newStatus != status) {
            synchronized (SafeCardStatusProvider.class) {
                status = newStatus;
                // The field and the file are updated inside the same lock, and commit writes
                // synchronously, so the file already holds the new value when call sends
                // notifyChange.
                saveStatus(getContext(), newStatus);
            }
        }
    }

    public void saveStatus(Context context, int status) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(PRE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PRI_FILE_KEY_STATUS, status);
        editor.commit();
    }
}
