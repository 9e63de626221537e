/*
 * Relays the result of a PIN operation to a remote PIN binder that a content provider hands out,
 * and caches that binder in one process-wide singleton. handlePinResult gets the binder through
 * getBinder, logs only the method name and result code, and forwards the call. A missing binder or
 * a RemoteException gives -1. The cache lasts until the binder's process dies.
 */
package com.ralvalor.multichip;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ralvalor.multichip.utils.GetCallUri;

/**
 * 芯片进程内使用：把 PIN 操作的结果交给主进程的 MultiChipUnitePinBinder（统一PIN缓存）
 */
public class InsideMultiChipUnitePinManager {

    private static final String TAG = "InsideUnitePinManager";

    private static final InsideMultiChipUnitePinManager instance = new InsideMultiChipUnitePinManager();

    private IMultiChipUnitePin multiUnitePin;

    public static InsideMultiChipUnitePinManager getInstance() {
        return instance;
    }

    private InsideMultiChipUnitePinManager() {
    }

    /**
     * @param methodName    产生结果的方法
     * @param interFaceName 接口类型（JNIAPI / SkfApi）
     */
    public int handlePinResult(Context context, String cardId, int role, byte[] pin, int ret,
                               String methodName, String interFaceName) {
        IMultiChipUnitePin binder = getBinder(context);
        if (binder == null) {
            return -1;
        }
        Log.d(TAG, methodName + " ret = " + ret);
        try {
            // The trailing arguments 0, -1 and a second cardId are fixed by this caller; the
            // returned int is whatever the remote side computes.
            return binder.handlePinResult(cardId, role, pin, ret, interFaceName, 0, -1, cardId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private synchronized IMultiChipUnitePin getBinder(Context context) {
        if (multiUnitePin != null) {
            return multiUnitePin;
        }
        Uri uri = GetCallUri.getUri(context);
        if (uri == null) {
            return null;
        }
        // The provider must answer with ret 0 and a binder under the key Binder; a missing ret
        // reads as -1 and fails.
        Bundle bundle = context.getContentResolver().call(uri, "GetBinder", "MultiChipUnitePinBinder", null);
        if (bundle == null || bundle.getInt("ret", -1) != 0) {
            return null;
        }
        IBinder binder = bundle.getBinder("Binder");
        if (binder == null) {
            return null;
        }
        try {
            // Once the binder dies, the recipient resets multiUnitePin under the same lock, so the
            // next call queries the provider again.
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    synchronized (InsideMultiChipUnitePinManager.this) {
                        multiUnitePin = null;
                    }
                }
            }, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
        multiUnitePin = IMultiChipUnitePin.Stub.asInterface(binder);
        return multiUnitePin;
    }
}
