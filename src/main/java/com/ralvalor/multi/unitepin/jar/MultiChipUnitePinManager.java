/*
 * Gives a client access to a remote chip-PIN service over Binder. getPin and getUsn fetch the
 * remote interface through getBinder, call it, and unpack the returned Bundle, where a "ret" of 0
 * lets the "pin" or "usn" value be read. getBinder gets the binder from a content provider call
 * and caches it in multiUnitePin until the remote side dies. Results come back as a Pair of status
 * code and value, with FAIL for any thrown exception. Separately, a PIN verification request can
 * be broadcast to another package, and toasts are posted through a shared main-looper Handler.
 */
package com.ralvalor.multi.unitepin.jar;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.ralvalor.jar.forcallprovider.ForCallProvider;
import com.ralvalor.multichip.IMultiChipUnitePin;

public class MultiChipUnitePinManager {

    private static final int CODE_SHOW_TOAST = 1;
    /**
     * Created lazily by getHandler and, being static, shared by every caller.
     */
    private static Handler handler = null;
    public final int OK = 0;
    public final int FAIL = -60004;
    public final int BUNDLE_ERROR = -60005;

    public static MultiChipUnitePinManager getInstance() {
        return Single.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, which builds instance once
     * without explicit locking.
     */
    static class Single {
        private static MultiChipUnitePinManager instance = new MultiChipUnitePinManager();
    }

    IMultiChipUnitePin multiUnitePin = null;

    /**
     * 获取业务密钥
     *
     * @param usn 芯片唯一序列号
     */
    public Pair<Integer, String> getPin(Context context, String usn, int role) {
        int ret;
        String pin = null;
        try {
            // If getBinder yields null, this call throws a NullPointerException, which the catch
            // turns into FAIL.
            Bundle bundle = getBinder(context).getPin(usn, role);
            if (bundle == null) {
                return Pair.create(BUNDLE_ERROR, null);
            }
            // A missing "ret" reads as -1, so an incomplete bundle counts as failure; any non-zero
            // code is passed back unchanged with a null pin.
            ret = bundle.getInt("ret", -1);
            if (ret != 0) {
                return Pair.create(ret, null);
            }
            pin = bundle.getString("pin", null);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return Pair.create(ret, pin);
    }

    public void sendVerifyPinBroadcast(Context context, String usn, int role) {
        Intent intent = new Intent();
        intent.setPackage("com.ralvalor.safekeyservice");
        intent.setAction("com.ralvalor.safekeyservice.soc_oper");
        intent.putExtra("method_name", "method_verify_pin");
        intent.putExtra("call_app_name", context.getPackageName());
        intent.putExtra("cardId", usn);
        intent.putExtra("role", role);
        // No result comes back here: setPackage picks the receiving package, and call_app_name
        // tells it who asked.
        context.sendBroadcast(intent);
    }

    public void toast(Context context, String content) {
        Message m = Message.obtain();
        m.what = CODE_SHOW_TOAST;
        m.obj = Pair.create(context, content);
        // Posting to the main-looper handler lets toast be called from any thread, because the
        // toast itself is shown in handleMessage.
        getHandler().sendMessage(m);
    }

    /**
     * synchronized stops two threads from each creating a handler on first use.
     */
    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == CODE_SHOW_TOAST) {
                        Pair<Context, CharSequence> ctxToTip = (Pair<Context, CharSequence>) msg.obj;
                        Toast.makeText(ctxToTip.first, ctxToTip.second, Toast.LENGTH_LONG).show();
                    }
                }
            };
        }
        return handler;
    }

    private int handleException(Exception e) {
        e.printStackTrace();
        return FAIL;
    }

    public Pair<Integer, String> getUsn(Context context, String cardId) {
        if (context == null || TextUtils.isEmpty(cardId)) {
            // A null context or empty cardId fails before any binder lookup, with the same -60004
            // as FAIL but an empty string instead of null.
            return Pair.create(-60004, "");
        }
        String usn;
        int ret;
        try {
            Bundle bundle = getBinder(context).getUsn(cardId);
            if (bundle == null) {
                return Pair.create(BUNDLE_ERROR, null);
            }
            // Here a missing "ret" defaults to -60004 rather than the -1 used in getPin.
            ret = bundle.getInt("ret", -60004);
            if (ret != 0) {
                return Pair.create(ret, null);
            }
            usn = bundle.getString("usn", "");
        } catch (Exception e) {
            ret = handleException(e);
            usn = "";
        }
        return Pair.create(ret, usn);
    }


    /**
     * Returns the cached interface if there is one; otherwise it asks the provider at getUri for
     * "GetBinder" with "MultiChipUnitePinBinder", reads the binder under "Binder" and caches it.
     * Any null along the way returns null and caches nothing.
     */
    private IMultiChipUnitePin getBinder(Context context) {
        if (multiUnitePin != null) {
            return multiUnitePin;
        }
        ContentResolver cr = context.getContentResolver();
        Uri uri = getUri(context);
        if (uri == null) {
            return null;
        }

        Bundle bnd = cr.call(uri, "GetBinder", "MultiChipUnitePinBinder", null);
        if (bnd == null) {
            return null;
        }
        IBinder binder = bnd.getBinder("Binder");
        if (binder == null) {
            return null;
        }
        multiUnitePin = IMultiChipUnitePin.Stub.asInterface(binder);

        try {
            //链接binder死亡通知
            multiUnitePin.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    multiUnitePin = null;
                }

            }, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
            multiUnitePin = null;
        }
        return multiUnitePin;
    }

    private Uri getUri(Context context) {
        return ForCallProvider.getGetProxyProviderUri(context);
    }
}
