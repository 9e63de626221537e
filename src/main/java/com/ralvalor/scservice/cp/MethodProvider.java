/*
 * Serves two things to callers whose signature matches this app's, through a single provider call.
 * "GetKekOpen" fetches a Kek for the calling package, and a BackupRestore argument hands out the
 * backup/restore proxy as a binder. Callers whose signature does not match get an empty Bundle
 * before the method name is looked at.
 */
package com.ralvalor.scservice.cp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralvalor.scservice.backuprestore.BackupRestoreRegionManager;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionProxy;
import com.ralvalor.scservice.getkek.GetKEKOpenManagerForProvider;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;

public class MethodProvider extends ContentProvider {
    /**
     * Put under "ret" when the method name is empty or when getKEK returns null.
     */
    public static final int CODE_NO_SUCH_METHOD = -1;

	@Override
	
	public boolean onCreate() {
		return false;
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
	public Uri insert(Uri uri, ContentValues contentValues) {
		return null;
	}

	@Override
	public int delete(Uri uri, String s, String[] strings) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
		return 0;
	}

	/**
     * call
     * @param method  方法(GetKekOpen或者BackupRestore)
     * @param arg	    跟method相对应的参数 GetKekOpen是PackageName   BackupRestore是BackupRestore
     * @param extras  这个是bundle void
     * @return Bundle
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        if(getContext() == null) {
            return null;
        }
        
        // Both values are uids; checkSignatures compares the signing certificates of the packages
        // behind them.
        int callingSignature = Binder.getCallingUid();
        int mySignature = android.os.Process.myUid();
        
        if(getContext().getPackageManager().checkSignatures(mySignature,callingSignature) != PackageManager.SIGNATURE_MATCH) {
        	// This Bundle has no "ret" key, which sets it apart from the CODE_NO_SUCH_METHOD
        	// replies below.
        	return bundle;
        }
        
        if(TextUtils.isEmpty(method)) {
        	bundle.putInt("ret", CODE_NO_SUCH_METHOD);
        	return bundle;
        }
        
        // Passes arg through along with the caller's package, and replies with ret 0 plus the Kek
        // under "result", or ret -1 when getKEK returns null.
        if (method.equals("GetKekOpen")) {
        	Kek kek = GetKEKOpenManagerForProvider.getInstance(getContext()).getKEK(getCallingPackageSafe(getContext()) , arg);
        	if(kek == null) {
        		 bundle.putInt("ret", CODE_NO_SUCH_METHOD);
        	}else {
        		 bundle.putInt("ret", 0);
        		 bundle.putParcelable("result", kek);
        	}
        	return bundle;
        }
        
        // Every method other than GetKekOpen reaches this check, and only arg is tested here. For
        // example, method "x" with arg equal to BACKUPRESTORE still gets the proxy binder.
        if (BackupRestoreRegionManager.BACKUPRESTORE.equals(arg)) {
            BackupRestoreRegionProxy backupRestoreRegionProxy = BackupRestoreRegionProxy.getInstance(getContext());
            bundle.putBinder(BackupRestoreRegionManager.BINDER_TAG, backupRestoreRegionProxy);
        } else {
            // Returns null here, unlike the empty Bundle from the signature check.
            return null;
        }
        return bundle;
    }

    /**
     * Uses getCallingPackage, and if that throws, the package manager's name for the caller's uid,
     * giving "" when that name is empty.
     */
    private String getCallingPackageSafe(Context context){
        String pkgName = null;
        try {
            pkgName = getCallingPackage();
        } catch (Exception e) {
            int uid = Binder.getCallingUid();
            pkgName = context.getPackageManager().getNameForUid(uid);
            return TextUtils.isEmpty(pkgName) ? "" : pkgName;
        }

        return pkgName;
    }
}
