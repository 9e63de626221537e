/*
 * Handles the soc_oper broadcast. Package name, method name, card id and role must all be present
 * before anything happens. A verify-PIN request is then recorded through SharedPreferencesUtil and
 * announced with a toast and a notification whose intent opens VerifySafePinPresenter. Other
 * method names pass the check but trigger nothing further.
 */
package com.ralvalor.scservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.utils.NotificationUtil;
import com.ralvalor.scservice.utils.PackageUtils;

public class SocOperReceiver extends BroadcastReceiver{

    public static final String APP_CALL_ACTION = "com.ralvalor.safekeyservice.soc_oper";
    public static final String TAG_PKG_NAME = "call_app_name";
    public static final String TAG_METHOD_NAME = "method_name";
    public static final String TAG_CARD_ID = "cardId";
    public static final String TAG_ROLE = "role";
    public static final String TAG_METHOD_NAME_VERIFY_PIN = "method_verify_pin";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (APP_CALL_ACTION.equals(intent.getAction())) {

            //包名
            String pkgName = intent.getStringExtra(TAG_PKG_NAME);
            //方法名
            String methodName = intent.getStringExtra(TAG_METHOD_NAME);
            //芯片标识
            String cardId = intent.getStringExtra(TAG_CARD_ID);
            //操作角色
            int role = intent.getIntExtra(TAG_ROLE, -1);

            // A missing role reads as -1, so a sender cannot use -1 as a real role; it is rejected
            // like a missing value.
            if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(methodName)
                    || TextUtils.isEmpty(cardId) || role == -1) {
                Log.v("SocOperReceiver", "param invalid");
                return;
            }
            PackageUtils.getPackageInfo(context, pkgName);
            // Only the verify-PIN method name leads to any further action.
            if (TAG_METHOD_NAME_VERIFY_PIN.equals(methodName)) {

                // The pending request is stored per card id and role, together with the caller's
                // package name.
                SharedPreferencesUtil.setNeedVerifyPin(context, cardId, role, pkgName);

                // The notification intent is rebuilt on every request, so each one carries its own
                // Messenger.
                NotificationUtil.showPinNeedVerifyNotification(context, showVerifyPinIntent(context, role),
                        65559, R.string.notification_verify_pin_ticker, R.string.notification_verify_pin_title, R.string.notification_verify_pin_content);

                Toast.makeText(context, R.string.toast_verify_pin, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Intent showVerifyPinIntent(Context context, int role) {
        // The Handler runs on the main looper. Its Messenger binder is placed in the extras so the
        // PIN screen can send back a Message with a String in obj.
        Messenger messenger = new Messenger(new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                int what = msg.what;
                String pin = (String) msg.obj;

            }
        });

        Bundle bundle = new Bundle();
        // The receiving activity must read the binder under the key "bundle" and the role under
        // "role".
        bundle.putBinder("bundle", messenger.getBinder());
        bundle.putInt("role", role);

        Intent intent = new Intent();
        // Both the explicit class name and the package point the intent at one activity in the
        // safekeyservice package.
        intent.setClassName("com.ralvalor.safekeyservice", "com.ralvalor.scservice.presenter.activity.VerifySafePinPresenter");
        intent.setPackage("com.ralvalor.safekeyservice");

        intent.putExtras(bundle);
        // NEW_TASK lets the intent start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

}
