/*
 * Obtains a registration token from a separate service app over a bound AIDL connection. The
 * constructor gathers the caller's package name and a hex fingerprint derived from its
 * certificate. initSDK checks the device, records the callback and binds; once the binding
 * completes, the connection sends both values through regist and hands the returned string to the
 * callback. The callback receives an empty string whenever the device check or the remote call
 * fails, and finalizeSDK releases the binding.
 */
package com.garbebex.jwtclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.garbebex.utils.WDLog;
import com.garbebex.utils.WDPackageHelper;
import com.melnenia.epurse.aidl.IWdAidlInterface;

/**
 * 绑定远程注册服务并获取token的入口
 */
public class WdJwtSDK {

    /**
     * Package and action together identify the remote service; setting the package makes the
     * intent explicit, which bindService requires for service intents on recent platform levels.
     */
    private final String TA_AGINT_PACKAGENAME = "com.melnenia.epurse.skfmanager";
    private final String TA_AGINT_SERVICE_FILTER = "com.garbebex.service.RegistService";

    private Context mContext;
    private WdCallback mWdCallback;
    private String mToken = "";
    private String mPackageName = "";
    private String mKsytoreSHA1 = "";

    private ServiceConnection mServiceConnection;

    public WdJwtSDK(Context context) {
        mContext = context;
        mPackageName = WDPackageHelper.getPackageName(mContext);
        mKsytoreSHA1 = WDPackageHelper.getCertificateSHA1Fingerprint(mContext);
        mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IWdAidlInterface iwai = IWdAidlInterface.Stub.asInterface(service);
                try {
                    WDLog.i("get remote token success");
                    // Runs on the main thread after the bind succeeds; mWdCallback is already set
                    // because initSDK assigns it before calling bindService.
                    mToken = iwai.regist(mPackageName, mKsytoreSHA1);
                    mWdCallback.initResult(mToken);
                } catch (RemoteException e) {
                    WDLog.e("bind service : catch RemoteException");
                    e.printStackTrace();
                    mWdCallback.initResult("");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only logs: mToken keeps its last value and no new token is requested.
                WDLog.e("service : killed by system");
            }
        };
    }

    public void initSDK(WdCallback wdCallback) {
        WDLog.i("enter initSDK");
        // A null callback returns without binding and without any notification, since there is
        // nowhere to report a result.
        if (null == wdCallback) {
            WDLog.e("initSDK : bad param");
            return;
        }

        if(!WDPackageHelper.checkSupport()) {
            WDLog.e("initSDK : phone not support");
            wdCallback.initResult("");
            return;
        }

        mWdCallback = wdCallback;
        Intent intent = new Intent();
        intent.setAction(TA_AGINT_SERVICE_FILTER);
        intent.setPackage(TA_AGINT_PACKAGENAME);
        WDLog.i("start bind service");
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void finalizeSDK() {
        WDLog.i("enter finalizeSDK");
        // Call only after a successful bind: the platform's unbindService throws
        // IllegalArgumentException for a connection that is not bound, as when initSDK returned
        // early.
        mContext.unbindService(mServiceConnection);
    }

}
