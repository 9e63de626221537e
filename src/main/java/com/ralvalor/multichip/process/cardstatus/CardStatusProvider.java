/*
 * ContentProvider that serves only as an entry point. Creating it builds the
 * CardStatusBinderService singleton and sends the main-process start-up event, and call hands out
 * that singleton's binder. Its data methods do nothing and return 0 or null.
 */
package com.ralvalor.multichip.process.cardstatus;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ralvalor.multichip.process.MainProcessStartUpReceiver;

/**
 * @desc :入口类，用来提供cardStatus的binder
 * 
 */

public class CardStatusProvider extends ContentProvider {

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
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
	public boolean onCreate() {
		CardStatusBinderService.getInstance(getContext());
		MainProcessStartUpReceiver.sendMainProcessStartUpEvent(getContext());
		return false;
	}



	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		// Both method and arg must match exactly; any other pair goes to ContentProvider.call.
		if ("GetBinder".equals(method) && "CardStatusBinder".equals(arg)) {

			Bundle b = new Bundle();
			b.putInt("ret", 0);
			b.putBinder("Binder",
					CardStatusBinderService.getInstance(getContext()).asBinder());
			return b;
		}
		
		return super.call(method, arg, extras);
	}

}
