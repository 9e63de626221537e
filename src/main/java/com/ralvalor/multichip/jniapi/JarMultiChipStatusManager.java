/*
 * Client-side singleton that talks to a card-status service through a binder obtained from a
 * content provider call. Each outgoing request is a Bundle naming a method, sent through
 * callMethod, which lazily fetches and caches the binder; replies carry an int ret. Status events
 * arrive as Messages on a main-thread Messenger and are passed to every registered listener.
 * Service death or a service-start broadcast drops the cached binder so the next call fetches a
 * fresh one, and a start broadcast also re-registers the Messenger.
 */
package com.ralvalor.multichip.jniapi;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.jar.forcallprovider.ForCallProvider;
import com.ralvalor.multichip.ICardStatusBinder;
import com.ralvalor.multichip.param.ParamKeywords;

import java.util.ArrayList;

/**
 * 芯片插拔状态管理（客户端）：通过 CardStatusProvider 提供的 CardStatusBinder
 * 注册监听、上报芯片状态、登记芯片进程
 */
public class JarMultiChipStatusManager {

    private static final String TAG = "JarMultiChipStatus";

    private static final String CARD_STATUS_PROVIDER = "com.ralvalor.multichip.process.cardstatus.CardStatusProvider";

    /**
     * 芯片状态：插入
     */
    public static final int STATUS_ADD = 1;
    /**
     * 芯片状态：拔出
     */
    public static final int STATUS_REMOVE = -1;

    private static JarMultiChipStatusManager instance;

    /**
     * Lazy singleton with double-checked locking; the constructor is private, so this is the only
     * way to get an instance.
     */
    public static JarMultiChipStatusManager getInstance() {
        if (instance == null) {
            synchronized (JarMultiChipStatusManager.class) {
                if (instance == null) {
                    instance = new JarMultiChipStatusManager();
                }
            }
        }
        return instance;
    }

    private JarMultiChipStatusManager() {
    }

    /**
     * Cached service proxy, set by getCardStatusBinder and reset to null on binder death or a
     * service-start broadcast.
     */
    private ICardStatusBinder cardStatusBinder;

    /**
     * Guarded by its own monitor; callbacks iterate over copies from getListeners.
     */
    private final ArrayList<MultiChipStatusListener> listeners = new ArrayList<>();

    private BroadcastReceiver serviceStartReceiver;

    /**
     * 芯片状态消息：what = 1，obj 为 Bundle(cardType, status, cardId)
     */
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 with a Bundle is a status event; anything else is dropped.
            if (msg.what != 1 || !(msg.obj instanceof Bundle)) {
                return;
            }
            Bundle b = (Bundle) msg.obj;
            int cardType = b.getInt(ParamKeywords.KEY_int_cardType);
            int status = b.getInt(ParamKeywords.KEY_int_status);
            String cardId = b.getString(ParamKeywords.KEY_String_cardId, "");
            // Runs on the main thread because the Handler uses the main Looper; a status other
            // than STATUS_ADD or STATUS_REMOVE reaches no listener.
            for (MultiChipStatusListener listener : getListeners()) {
                if (status == STATUS_ADD) {
                    listener.chipAdd(cardId, cardType);
                } else if (status == STATUS_REMOVE) {
                    listener.chipRemove(cardType);
                }
            }
        }
    });

    /**
     * 注册芯片状态监听
     *
     * @return 0 成功，<0 失败
     */
    public int registerListener(Context context, MultiChipStatusListener listener) {
        // Null arguments fail before the listener is stored or anything is registered.
        if (context == null || listener == null) {
            return JarMultiJniApiErrorCode.RET_PARAM_ERROR;
        }
        synchronized (listeners) {
            // Adding the same listener twice keeps one entry, so it is not called twice per event.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        // The receiver is set up even if the Messenger registration below fails, so a later
        // service start retries it; the listener also stays added on failure.
        registerServiceStartReceiver(context);
        return registerMessenger(context);
    }

    /**
     * 上报芯片状态（芯片进程调用）
     *
     * @param status 1 插入，-1 拔出
     */
    public int sendCardStatus(Context context, String cardId, int cardType, int status) {
        Bundle params = new Bundle();
        params.putString(ParamKeywords.KEY_String_method, ParamKeywords.KEY_METHOD_sendSafeCardStatus);
        params.putString(ParamKeywords.KEY_String_cardId, cardId == null ? "" : cardId.trim());
        params.putInt(ParamKeywords.KEY_int_cardType, cardType);
        params.putInt(ParamKeywords.KEY_int_status, status);
        return getRet(callMethod(context, params));
    }

    /**
     * 芯片进程登记自身binder，进程死亡时主进程据此发出拔出事件
     */
    public int cardProcessRegister(Context context, IBinder binder, int cardType) {
        Bundle params = new Bundle();
        params.putString(ParamKeywords.KEY_String_method, ParamKeywords.KEY_METHOD_cardProcessRegister);
        params.putBinder(ParamKeywords.KEY_Binder_Binder, binder);
        params.putInt(ParamKeywords.KEY_int_cardType, cardType);
        return getRet(callMethod(context, params));
    }

    /**
     * Hands the Messenger's binder to the service so status messages can reach handleMessage; the
     * service-start receiver calls this again with the same binder.
     */
    private int registerMessenger(Context context) {
        Bundle params = new Bundle();
        params.putString(ParamKeywords.KEY_String_method, ParamKeywords.KEY_METHOD_registerListener);
        params.putBinder(ParamKeywords.KEY_Binder_messenger, messenger.getBinder());
        return getRet(callMethod(context, params));
    }

    private int getRet(Bundle result) {
        // A failed call (null Bundle) and a reply without a ret key both map to RET_EXCEPTION.
        if (result == null) {
            return JarMultiJniApiErrorCode.RET_EXCEPTION;
        }
        return result.getInt(ParamKeywords.KEY_int_ret, JarMultiJniApiErrorCode.RET_EXCEPTION);
    }

    /**
     * Returns null instead of throwing when the context is null, no binder can be obtained, or the
     * remote call fails.
     */
    private Bundle callMethod(Context context, Bundle params) {
        if (context == null) {
            return null;
        }
        ICardStatusBinder binder = getCardStatusBinder(context);
        if (binder == null) {
            return null;
        }
        try {
            return binder.callMethod(params);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized on this instance, which also guards cardStatusBinder in the death and broadcast
     * handlers, so only one thread fetches the binder at a time.
     */
    private synchronized ICardStatusBinder getCardStatusBinder(Context context) {
        if (cardStatusBinder != null) {
            return cardStatusBinder;
        }
        String authority = getProviderAuthority(context);
        if (TextUtils.isEmpty(authority)) {
            Log.e(TAG, "CardStatusProvider not found");
            return null;
        }
        Bundle result;
        try {
            // Asks the provider for the binder via ContentResolver.call with method GetBinder and
            // arg CardStatusBinder; any exception yields null and nothing is cached.
            result = context.getContentResolver().call(Uri.parse("content://" + authority),
                    ParamKeywords.KEY_METHOD_GetBinder, ParamKeywords.KEY_METHOD_CardStatusBinder, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Success requires ret == 0; a missing ret counts as -1, a failure.
        if (result == null || result.getInt(ParamKeywords.KEY_int_ret, -1) != 0) {
            return null;
        }
        IBinder binder = result.getBinder(ParamKeywords.KEY_Binder_Binder);
        if (binder == null) {
            return null;
        }
        try {
            // Linked before caching so a cached binder always has a death hook; on death the cache
            // is cleared for a refetch and each listener gets serviceDeath, on a binder thread
            // rather than the main thread.
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    synchronized (JarMultiChipStatusManager.this) {
                        cardStatusBinder = null;
                    }
                    for (MultiChipStatusListener listener : getListeners()) {
                        listener.serviceDeath();
                    }
                }
            }, 0);
        } catch (RemoteException e) {
            // linkToDeath throws when the binder is already dead; then nothing is cached and the
            // caller sees null.
            e.printStackTrace();
            return null;
        }
        cardStatusBinder = ICardStatusBinder.Stub.asInterface(binder);
        return cardStatusBinder;
    }

    private String getProviderAuthority(Context context) {
        // Looks the provider up by component in the package named by getCallPkg; if it is not
        // found, the empty result makes getCardStatusBinder log and return null.
        String pkg = ForCallProvider.getCallPkg(context);
        try {
            ProviderInfo info = context.getPackageManager().getProviderInfo(
                    new ComponentName(pkg, CARD_STATUS_PROVIDER), PackageManager.GET_META_DATA);
            return info.authority;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 状态服务（重新）启动后重新注册，并通知监听者
     */
    private synchronized void registerServiceStartReceiver(Context context) {
        // Registers at most once per instance; later contexts passed to registerListener are not
        // used here.
        if (serviceStartReceiver != null) {
            return;
        }
        // The application context, when available, is used so the receiver holds no reference to a
        // shorter-lived caller context such as an Activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        serviceStartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                synchronized (JarMultiChipStatusManager.this) {
                    // Dropping the cached binder first makes registerMessenger fetch a fresh one
                    // from the restarted service instead of reusing a stale proxy.
                    cardStatusBinder = null;
                }
                registerMessenger(appContext);
                for (MultiChipStatusListener listener : getListeners()) {
                    listener.serviceStart();
                }
            }
        };
        IntentFilter filter = new IntentFilter(ParamKeywords.ACTION_CardStatusServiceStart);
        // The flagged overload exists from API 33; RECEIVER_EXPORTED lets the broadcast arrive
        // from outside this app.
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(serviceStartReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(serviceStartReceiver, filter);
        }
    }

    private ArrayList<MultiChipStatusListener> getListeners() {
        // Returns a copy taken under the lock so callbacks run without holding it and a listener
        // added during iteration does not disturb the loop.
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    /**
     * 芯片状态监听
     */
    public interface MultiChipStatusListener {
        /**
         * 芯片插入
         */
        void chipAdd(String cardId, int cardType);

        /**
         * 芯片拔出
         */
        void chipRemove(int cardType);

        /**
         * 状态服务死亡
         */
        void serviceDeath();

        /**
         * 状态服务启动
         */
        void serviceStart();
    }
}
