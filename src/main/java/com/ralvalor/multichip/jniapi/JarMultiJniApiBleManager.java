/*
 * Connects to and disconnects from a Bluetooth key by calling a content provider, then turns the
 * binder it returns into a JarJniApiProxy for later calls. Two connect forms exist: one blocks
 * until the provider replies, and the other returns at once and delivers the proxy later through a
 * Messenger. Both record the binder under its card id and reuse any proxy already stored for that
 * binder. These maps live in JarMultiJniApiManager, so the proxy is shared with the rest of the
 * library. A caller connects first to get a proxy, then passes that proxy to GetBleState,
 * GetBleBattery or setCallBack, which send a Bundle naming the method through proxy.callMethod.
 */
package com.ralvalor.multichip.jniapi;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.multichip.IMultiJniApi;
import com.ralvalor.multichip.param.JniApiParam;

public class JarMultiJniApiBleManager {

    /**
     * Bundle keys shared with the provider and the remote service; both sides must use the same
     * strings or the lookups come back empty.
     */
    public static final String KEY_BINDER = "Binder";
    public static final String KEY_METHOD = "method";
    public static final String KEY_MESSENGER = "Messenger";
    public static final String KEY_DEVADDRESS = "devAddress";
    public static final String KEY_DEVNAME = "devName";
    public static final String KEY_JNIAPIPARAM = "JniApiParam";
    public static final String KEY_RET = "ret";

    private static JarMultiJniApiBleManager instance = null;

    /**
     * Authority of the provider that every connect and disconnect request is sent to through
     * ContentResolver.call.
     */
    private static final Uri uri =
            Uri.parse(
                    "content://com.ralvalor.multichip.process.bluetooth.BluetoothKeyProcessProvider");

    private JarMultiJniApiBleManager(){}

    /**
     * Creates the single instance on the first call; the second null check inside the lock stops
     * two threads that both passed the first check from each creating one.
     */
    public static JarMultiJniApiBleManager getInstance(){
        if (instance == null){
            synchronized (JarMultiJniApiBleManager.class){
                if (instance == null)
                    instance = new JarMultiJniApiBleManager();
            }
        }
        return instance;
    }

    /**
     * 连接蓝牙key
     * @param context  : context
     * @param devAddress: 蓝牙key mac 地址
     * @param devname: 蓝牙key 名字
     * @return <errorid,JarJniApiProxy>
     */
    public Pair<Integer, JarJniApiProxy> connectBluetoohKey(Context context ,String devAddress, String devname){
        // A null context or an empty address or name returns RET_PARAM_ERROR without contacting
        // the provider.
        if (null == context || TextUtils.isEmpty(devAddress) || TextUtils.isEmpty(devname)){
            return new Pair<>(JarMultiJniApiErrorCode.RET_PARAM_ERROR, null);
        }
        ContentResolver contentResolver = context.getContentResolver();
        Bundle bundle = new Bundle();
        bundle.putString(JarMultiJniApiBleManager.KEY_DEVADDRESS, devAddress);
        bundle.putString(JarMultiJniApiBleManager.KEY_DEVNAME, devname);
        // ContentResolver.call is synchronous, so this blocks the calling thread until the
        // provider answers.
        Bundle resultBundle = contentResolver.call(uri, "ConnectBluetoothKey", "", bundle);
        if (resultBundle == null){
            return new Pair<>(JarMultiJniApiErrorCode.RET_MAKE_FAILE, null);
        }
        // The class loader must be set before getParcelable, or the Bundle cannot rebuild the
        // library's JniApiParam from the parcel.
        resultBundle.setClassLoader(JniApiParam.class.getClassLoader());

        // Bundle.getInt returns 0 when the key is absent, so a reply without "ret" takes the
        // success branch.
        int ret = resultBundle.getInt(KEY_RET);
        if (ret == 0) {
            IBinder binder = resultBundle.getBinder(KEY_BINDER);
            JniApiParam param = resultBundle.getParcelable(KEY_JNIAPIPARAM);
            if (param != null && !TextUtils.isEmpty(param.cardId)) {
                // Stores the binder under the card id, replacing any binder stored earlier for the
                // same card.
                JarMultiJniApiManager.getInstance().getCardIdBinderMap().put(param.cardId, binder);

                // Proxies are keyed by binder, so a connect that returns the same binder object
                // reuses the existing proxy instead of wrapping it again.
                JarJniApiProxy apiProxy = JarMultiJniApiManager.getInstance().getBinderProxyMap().get(binder);
                if (apiProxy == null) {
                    // The proxy keeps the application context rather than the caller's context.
                    apiProxy = new JarJniApiProxy(context.getApplicationContext(), IMultiJniApi.Stub.asInterface(binder), param.cardId, param.chipType);
                    JarMultiJniApiManager.getInstance().getBinderProxyMap().put(binder, apiProxy);
                }
                return new Pair<>(ret, apiProxy);
            }
        }

        // A non-zero ret, a missing param and an empty cardId all end here, so the provider's own
        // error code is replaced by RET_MAKE_FAILE.
        return new Pair<>(JarMultiJniApiErrorCode.RET_MAKE_FAILE, null);
    }

    /**
     * 连接蓝牙key 回调
     * @param context : context
     * @param devAddress : 蓝牙key mac 地址
     * @param devname : 蓝牙key 名字
     * @param callback : 回调
     * @return : 错误码
     */
    public int connectBluetoothKey(final Context context ,String devAddress, String devname, final JarMultiJniApiManager.ConnectBluetoothKeyCallBack callback) {
        if (null == context || TextUtils.isEmpty(devAddress) || TextUtils.isEmpty(devname)) {
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Bundle bundle = new Bundle();
        bundle.putString(JarMultiJniApiBleManager.KEY_DEVADDRESS, devAddress);
        bundle.putString(JarMultiJniApiBleManager.KEY_DEVNAME, devname);

        // The reply arrives on the looper of the calling thread, so that thread must have a
        // Looper; the provider is expected to send a Message with what 0 and a result Bundle in
        // obj.
        bundle.putBinder(KEY_MESSENGER, new Messenger(new Handler(Looper.myLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages with any other what value are ignored and never reach the callback.
                if (msg.what == 0) {
                    Bundle bd = (Bundle) msg.obj;
                    if (bd != null) {
                        bd.setClassLoader(JniApiParam.class.getClassLoader());

                        int ret = bd.getInt(KEY_RET);
                        if (ret == 0) {
                            IBinder binder = bd.getBinder(KEY_BINDER);
                            JniApiParam param = bd.getParcelable(KEY_JNIAPIPARAM);
                            if (param != null && !TextUtils.isEmpty(param.cardId)) {
                                JarMultiJniApiManager.getInstance().getCardIdBinderMap().put(param.cardId, binder);

                                JarJniApiProxy apiProxy = JarMultiJniApiManager.getInstance().getBinderProxyMap().get(binder);
                                if (apiProxy == null) {
                                    apiProxy = new JarJniApiProxy(context.getApplicationContext(), IMultiJniApi.Stub.asInterface(binder), param.cardId, param.chipType);
                                    JarMultiJniApiManager.getInstance().getBinderProxyMap().put(binder, apiProxy);
                                }
                                callback.callBack(ret, apiProxy);
                                return;
                            }
                        }
                    }

                    // Every failure in the reply, such as a null Bundle, a non-zero ret or a
                    // missing card id, is reported as -1 with a null proxy.
                    callback.callBack(-1, null);
                }

            }
        }).getBinder());
        // This return value is only the provider's status for accepting the request. The
        // connection result comes later through the callback.
        Bundle resultBundle = contentResolver.call(uri, "ConnectBluetoothKeyCallBack", "", bundle);
        if (resultBundle != null) {
            return resultBundle.getInt(KEY_RET);
        }
        return JarMultiJniApiErrorCode.RET_EXCEPTION;
    }

    /**
     * 断开蓝牙key
     */
    public int disConnectBluetoothKey(Context context ,String devAddress, String devname){
        if (null == context || TextUtils.isEmpty(devAddress) || TextUtils.isEmpty(devname)){
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Bundle bundle = new Bundle();
        bundle.putString(JarMultiJniApiBleManager.KEY_DEVADDRESS, devAddress);
        bundle.putString(JarMultiJniApiBleManager.KEY_DEVNAME, devname);
        // The provider receives the same address and name keys as in the connect calls.
        Bundle resultBundle = contentResolver.call(uri, "DisconnectBluetoothKey", "", bundle);

        if (resultBundle == null){
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }

        return resultBundle.getInt(JarMultiJniApiBleManager.KEY_RET);
    }

    /**
     * The state is read from the same "ret" field that carries errors, so a caller has to tell a
     * state value apart from a RET_* code.
     */
    public int GetBleState(JarJniApiProxy proxy){
        if (null == proxy){
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }
        Bundle methodBundle = new Bundle();
        methodBundle.putString(KEY_METHOD, "GetBleState");
        Bundle result = proxy.callMethod(methodBundle);
        if (result == null){
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
        return result.getInt(KEY_RET);
    }

    /**
     * The battery value also comes back in "ret". A null reply is reported as RET_EXCEPTION, just
     * as in GetBleState.
     */
    public int GetBleBattery(JarJniApiProxy proxy){
        if (null == proxy){
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }
        Bundle methodBundle = new Bundle();
        methodBundle.putString(KEY_METHOD, "GetBleBattery");
        Bundle result = proxy.callMethod(methodBundle);
        if (result == null){
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
        return result.getInt(KEY_RET);
    }


    public int setCallBack(JarJniApiProxy proxy, final BleCallback bleCallback){
        if (null == proxy){
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }
        Bundle methodBundle = new Bundle();
        methodBundle.putString(KEY_METHOD, "SetCallBack");
        // The no-argument Handler binds to the current thread's looper, so state changes are
        // delivered on that thread.
        methodBundle.putBinder(KEY_MESSENGER, new Messenger(new Handler(){
            @Override
            public void handleMessage(Message msg) {

                // A message with what 1 carries the new state in arg1. Other message codes are
                // dropped.
                switch (msg.what) {
                    case 1:
                        int state = msg.arg1;
                        bleCallback.OnBleStateChange(state);
                        break;

                }
            }
        }).getBinder());
        Bundle result = proxy.callMethod(methodBundle);
        if (result == null){
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
        return result.getInt(KEY_RET);
    }


    /**
     * Receives state changes pushed by the remote side after setCallBack registers the Messenger.
     */
    public interface BleCallback {
        void OnBleStateChange(int state);
    }
}
