/*
 * Starts an auth-code request from a Bundle with no UI. It takes an AIDL callback binder and a
 * random value and returns -103 at once if either is missing; otherwise it returns 0 and does the
 * work on a new thread. That thread checks the no-PIN setting, verifies the calling package, opens
 * the card, reads the serial and stored PIN, and verifies the PIN, reporting the first failure
 * through the callback. It then hands off to GetAuthCodeManager, which reports the final result
 * the same way.
 */
package com.ralvalor.uniteauth.domain;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.uniteauth.UniteAuthConfig;
import com.ralvalor.uniteauth.jar.IRealCallback;
import com.ralvalor.uniteauth.utils.SafeCardUtil;

/**
 * @描述: 无Activity获取AuthCode
 */
public class GetAuthCodeWithoutActivity {

    private IRealCallback callback;
    private String random;

    public int getAuthCode( final Context context, final Bundle bundle ) {

        if(context == null){
            throw new NullPointerException("Context is null!") ;
        }
        // asInterface gives null when the Bundle has no binder under callbackBinder, and the next
        // check turns that into -103.
        callback = IRealCallback.Stub.asInterface( bundle.getBinder("callbackBinder" ) );
        random = bundle.getString( "random", "" );
        if (callback == null || TextUtils.isEmpty(random)){
            return  -103;
        }

        new Thread() {
            public void run() {

                if(!UniteAuthConfig.getInstance(context).judgeInputPinFlag()){
                    //不支持无PIN码
                    callbackError( -114 );
                    return;
                }

                // verifyPkg returns an error code and, when that code is 0, the client id used
                // below.
                Pair<Integer, String> verifyResult = new VerifyPkgHelper(context, bundle).verifyPkg();
                int errorCode = verifyResult.first;
                if (errorCode != 0) {
                    // 验证包未通过
                    callbackError( errorCode );
                    return;
                }
                String clientId = verifyResult.second;

                String cardId = bundle.getString("cardId", "");
                // -1 is the card type used when the Bundle omits it.
                int cardType = bundle.getInt("cardType", -1);
                JarJniApiProxy jarJniApiProxy = SafeCardUtil.getInstance().getJniApiProxy(context, cardId, cardType );
                if (jarJniApiProxy == null){
                    callbackError( -105 );
                    return;
                }

                String sn = SafeCardUtil.getInstance().getSn();
                if (TextUtils.isEmpty(sn)) {
                    //请检查是否安装驱动
                    callbackError( -106 );
                    return;
                }

                String pin = SafeCardUtil.getInstance().getPin();
                if (TextUtils.isEmpty(pin)) {
                    callbackError( -115 );
                    return;
                }

                int verifyPin = SafeCardUtil.getInstance().verifyPin(pin);
                if (verifyPin != 0) {
                    // The raw code from the card is forwarded here, instead of the -109 used by
                    // GetAuthCodeManager's Bundle entry.
                    callbackError( verifyPin );
                    return;
                }

                GetAuthCodeManager getAuthCodeManager = new GetAuthCodeManager();
                getAuthCodeManager.getAuthCode( random, clientId, callback );
            }
        }.start();

        // 0 only means the worker thread started; the real outcome arrives through the callback.
        return 0;
    }

    /**
     * callback is non-null here, because getAuthCode returns -103 before starting the thread
     * whenever it is null.
     */
    private void callbackError( int errorCode ) {
        try {
            callback.callback(random, errorCode, "", "");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
