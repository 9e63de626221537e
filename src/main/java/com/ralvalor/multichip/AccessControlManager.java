/*
 * Provides a client for the IAccessControl service. A process-wide singleton gets the remote
 * binder through a content provider call, caches it until the remote process dies, and forwards
 * package-name or uid-based permission checks to it. Both checks return -1 when no binder can be
 * obtained or the remote call throws; otherwise they return the remote result.
 */
package com.ralvalor.multichip;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.ralvalor.multichip.utils.GetCallUri;

public class AccessControlManager {

    private static AccessControlManager acessControlManager;

    private Context context;

    private AccessControlManager(Context context) {
        // Storing the application context keeps the long-lived singleton from holding on to a
        // shorter-lived context.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the context passed on the first call is used; later contexts are ignored once the
     * instance exists.
     */
    public static AccessControlManager getInstance(Context context) {
        if (acessControlManager == null) {
            synchronized (AccessControlManager.class) {
                if (acessControlManager == null) {
                    acessControlManager = new AccessControlManager(context);
                }
            }
        }
        return acessControlManager;
    }

    private IAccessControl iAccessControl;

    /**
     * Lazily fetches and caches the binder. It returns null without caching when there is no
     * provider URI, the call returns no bundle, "ret" is non-zero or no binder is present.
     */
    private IAccessControl getAccessControlBinder() {
        if (iAccessControl == null) {
            Uri uri = GetCallUri.getUri(context);
            if (uri == null) {
                return null;
            }
            String name = "AccessControlBinder";
            ContentResolver cr = context.getContentResolver();
            Bundle bundle = cr.call(uri, "GetBinder", name, null);

            if (bundle != null) {
                // Bundle.getInt returns 0 for a missing key, so a bundle without "ret" is treated
                // as success.
                int errorCode = bundle.getInt("ret");
                if (errorCode == 0) {
                    IBinder binder = bundle.getBinder("Binder");
                    if (binder == null) {
                        return null;
                    }

                    this.iAccessControl = IAccessControl.Stub.asInterface(binder);

                    // 链接Binder死亡通知
                    try {
                        // Clearing the cache on death makes the next check fetch a fresh binder
                        // instead of calling a dead one.
                        binder.linkToDeath(new IBinder.DeathRecipient() {
                            @Override
                            public void binderDied() {
                                AccessControlManager.this.iAccessControl = null;
                            }
                        }, 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        this.iAccessControl = null;
                    }
                }
            }
        }
        return iAccessControl;
    }

    /**
     * 根据包名鉴权
     *
     * @return -1代表异常  0 代表正常
     */
    public int checkByPkgName(String callerPkgName, String methodName) {
        int result = -1;

        final IAccessControl binder = getAccessControlBinder();
        if (binder == null) {
            return result;
        }

        try {
            // A RemoteException leaves result at -1, the same value returned when there is no
            // binder.
            result = binder.checkByPkgName(callerPkgName, methodName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据 uid 和 pid 鉴权
     *
     * @return -1代表异常  0 代表正常
     */
    public int checkByUidPid(int callerUid, int callerPid, String methodName) {
        int result = -1;

        final IAccessControl binder = getAccessControlBinder();
        if (binder == null) {
            return result;
        }

        try {
            // The callerPid is forwarded as given, and a RemoteException again leaves the -1
            // default.
            result = binder.checkByUidPid(callerUid, callerPid, methodName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

}
