/*
 * Implements the IAccessControl service side. It lets this app's own package and uid through at
 * once and hands other callers to AccessControlJni, reusing the package check for each package
 * that shares a caller's uid.
 */
package com.ralvalor.multichip;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.RemoteException;

public class AccessControlBinder extends IAccessControl.Stub {

    private AccessControlJni jni;
    private Context context;

    /**
     * FunProvider creates the binders it hands out by their getInstance(Context)
     */
    public static AccessControlBinder getInstance(Context context) {
        return new AccessControlBinder(context);
    }

    /**
     * Keeps the application context when there is one and falls back to the given context
     * otherwise.
     */
    public AccessControlBinder(Context context) {
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        this.jni = new AccessControlJni(context);
    }

    @Override
    public int checkByPkgName(String callerPkgName, String methodName) throws RemoteException {
        if (context.getPackageName().equals(callerPkgName)) {
            return AccessControlJni.OK;
        }
        return jni.checkByPkgName(callerPkgName, methodName);
    }

    @Override
    public int checkByUidPid(int callerUid, int callerPid, String methodName) throws RemoteException {
        // 调用者与本应用uid相同时直接放行
        if (callerUid == Process.myUid()) {
            return AccessControlJni.OK;
        }
        PackageManager pm = context.getPackageManager();
        // A uid can map to several packages, and the caller passes if any one of them passes
        // checkByPkgName; a uid with no packages gets -1.
        String[] pkgNames = pm.getPackagesForUid(callerUid);
        if (pkgNames == null) {
            return -1;
        }
        for (String pkgName : pkgNames) {
            if (checkByPkgName(pkgName, methodName) == AccessControlJni.OK) {
                return AccessControlJni.OK;
            }
        }
        return -1;
    }
}
