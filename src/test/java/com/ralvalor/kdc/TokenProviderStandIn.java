package com.ralvalor.kdc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a calling app's TokenProvider (authority {@code <pkg>.TokenProvider}): answers
 * getToken with the app's token file, as the service reads it.
 */
public class TokenProviderStandIn extends ContentProvider {
    /** The token file of the calling app (JSON). */
    public static String tokenJson;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"getToken".equals(method) || tokenJson == null) {
            return null;
        }
        Bundle ret = new Bundle();
        ret.putInt("ret", 0);
        ret.putByteArray("tokenBytes", tokenJson.getBytes(StandardCharsets.UTF_8));
        return ret;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
