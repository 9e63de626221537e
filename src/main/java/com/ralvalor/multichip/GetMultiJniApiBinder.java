/*
 * Serves one process-wide binder that asks four chip handlers for JniApi bundles and routes named
 * commands to them. getMultiJniApi and makeByType run each handler's getJniApiBinder on a cached
 * thread pool and wait on a CountDownLatch. They keep only bundles that carry a "JniApiParam"
 * parcelable and pass them to saveJniApiParam, which records card id and chip type on a background
 * thread. getAllAsync does the same fan-out but streams results to a caller's Messenger. Changing
 * a chip's flag stores it through MultiJniApiConfig, then toggles every manifest component
 * declared in that chip's process.
 */
package com.ralvalor.multichip;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.multichip.MultiJniApiConfig.CanUseFlag;
import com.ralvalor.multichip.anno.AutoWriteList;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.multichip.process.IChipForCall;
import com.ralvalor.multichip.process.board.OnboardChipForCall;
import com.ralvalor.multichip.process.coveredcard.CCChipForCall;
import com.ralvalor.multichip.process.tfcard.TFChipForCall;
import com.ralvalor.multichip.process.vhsm.net.NetVhsmChipForCall;
import com.ralvalor.multichip.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * binder 对象，获取所有可用芯片的 JniApi
 */
public class GetMultiJniApiBinder extends IGetMultiJniApi.Stub {

    private static final String TAG = "GetMultiJniApiBinder";
    private static final String TAG_CHIPFORCALL = "chipForCall: ";

    private Context context;

    /**
     * Shared by every fan-out, background save and getAllAsync completion task; a cached pool
     * creates threads on demand, so all handlers of one request can run at once.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * Elapsed-realtime stamp of the last completed refresh in getMultiJniApi; starting at zero,
     * the first call refreshes once the device has been up longer than a second.
     */
    private long lastCall = 0L;

    @AutoWriteList
    private ArrayList<IChipForCall> chipForCallList = new ArrayList<>();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed binder
     * to other threads.
     */
    private static volatile GetMultiJniApiBinder instance;

    private GetMultiJniApiBinder(Context context) {
        // Keeps the application context so the singleton does not hold a short-lived component;
        // falls back to the given context when none is returned.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        init(this.context);
    }

    private void init(Context context) {
        // Clearing first lets init rebuild the list without duplicates; each handler gets the
        // context before any request can reach it.
        chipForCallList.clear();
        chipForCallList.add(new CCChipForCall());
        chipForCallList.add(new TFChipForCall());
        chipForCallList.add(new OnboardChipForCall());
        chipForCallList.add(new NetVhsmChipForCall());
        for (IChipForCall iChipForCall : chipForCallList) {
            iChipForCall.setContext(context);
        }
    }

    public static GetMultiJniApiBinder getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (GetMultiJniApiBinder.class) {
                if (instance == null) {
                    instance = new GetMultiJniApiBinder(context);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Cached result handed out inside the one-second throttle window; the same list object is
     * cleared and refilled on each refresh and returned directly to callers.
     */
    List<Bundle> lastResult = new ArrayList<>();

    @Override
    public synchronized List<Bundle> getMultiJniApi() throws RemoteException {
        Log.w(TAG, "getMultiJniApi start: ");
        // Throttle: a call within 1000 ms of the last completed refresh returns the cached list.
        // If a refresh ends at 5000 ms, a call at 5600 ms reuses it and one at 6000 ms fetches
        // again. Because the method is synchronized, callers arriving during a refresh wait and
        // then usually hit this cache.
        if (SystemClock.elapsedRealtime() - lastCall < 1000) {
            return lastResult;
        }
        lastResult.clear();
        lastResult.addAll(getJniApiBinder(chipForCallList));
        // Stamped after the fetch, so the window counts from when the fan-out (up to ten seconds)
        // finished, not when it started.
        lastCall = SystemClock.elapsedRealtime();
        Log.w(TAG, " getMultiJniApi end: ");
        // Passes the shared list; saveJniApiParam copies it before going off-thread, so a later
        // refresh clearing lastResult does not disturb the save.
        saveJniApiParam(lastResult);

        return lastResult;
    }

    /**
     * 并发获取列表中各可用芯片的 JniApi bundle
     *
     * @param chipForCallList 厂商list
     */
    private ArrayList<Bundle> getJniApiBinder(ArrayList<IChipForCall> chipForCallList) {
        final ArrayList<Bundle> result = new ArrayList<>();
        // One count per handler; each task counts down in finally, also when the chip is disabled,
        // returns null or throws, so the wait ends as soon as every handler is done.
        final CountDownLatch latch = new CountDownLatch(chipForCallList.size());
        for (final IChipForCall chipForCall : chipForCallList) {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!judgeChipCanUse(chipForCall)) {
                            Log.e(TAG, TAG_CHIPFORCALL + chipForCall.getChipName() + " false");

                            return;
                        }
                        Log.e(TAG, TAG_CHIPFORCALL + chipForCall.getChipName() + " true");
                        List<Bundle> bundles = chipForCall.getJniApiBinder();

                        if (bundles == null) {
                            Log.e(TAG, TAG_CHIPFORCALL + chipForCall.getChipName() + " bundles = null");
                            return;
                        }
                        Log.e(TAG, TAG_CHIPFORCALL + chipForCall.getChipName() + " bundles size:" + bundles.size());
                        for (Bundle bundle : bundles) {
                            // Set before getParcelable so the bundle can unmarshal the JniApiParam
                            // class; bundles without that entry are dropped.
                            bundle.setClassLoader(JniApiParam.class.getClassLoader());
                            JniApiParam jniApiParam = bundle.getParcelable("JniApiParam");

                            if (jniApiParam != null) {
                                // Several pool threads append at once, so every access to result
                                // holds its monitor.
                                synchronized (result) {
                                    result.add(bundle);
                                }
                            }
                        }
                    } finally {
                        latch.countDown();
                    }
                }
            });

        }
        try {
            // Waits at most WAIT_TIMEOUT seconds; on timeout or interrupt the method returns what
            // has been collected so far. With an empty handler list the count is zero and this
            // returns immediately.
            latch.await(WAIT_TIMEOUT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (result) {
            // Returns a copy taken under the lock, so tasks that finish after the timeout can
            // still add to result without changing the returned list.
            return new ArrayList<>(result);
        }
    }

    /**
     * Seconds getJniApiBinder waits for all handlers to finish.
     */
    private static final int WAIT_TIMEOUT = 10;

    @Override
    public Bundle callMethod(Bundle params) throws RemoteException {
        if (params == null) {
            return null;
        }
        // Set so parcelables inside the incoming bundle can be unmarshalled with this class's
        // loader.
        params.setClassLoader(getClass().getClassLoader());
        if (params.containsKey("method")) {
            String method = params.getString("method");
            if ("makeByType".equals(method)) {
                return makeByType(params);
            } else if ("setProvideCard".equals(method)) {
                return setSingleChipCanUse(params);
            } else if ("getProvideCardFlag".equals(method)) {
                return getSingleChipCanUseFlag(params);
            } else if ("SpiConfig".equals(method)) {
                return setChipSpiConfig(params);
            } else if ("GetAllAsync".equals(method)) {
                return getAllAsync(params);
            } else if ("CcSetLogFlag".equals(method)) {
                return handleCcSetLogFlag(params);
            } else if ("SetvhsmCustomPath".equals(method)) {
                return handleVhsm(params);
            } else if ("initVhsm".equals(method)) {
                return handleVhsm(params);
            } else if ("setServerInfo".equals(method)) {
                return handleVhsm(params);
            } else if ("getVhsmVirtuallyId".equals(method)) {
                return handleVhsm(params);
            }

        }
        Bundle bundle = new Bundle();
        bundle.putInt("ret", -10027);
        return bundle;
    }

    /**
     * Fetches bundles from only the handler matching "cardType" (0 if absent), still subject to
     * judgeChipCanUse. Reports ret 0 with an empty BundleList when no handler matches, and leaves
     * lastResult and the throttle stamp untouched.
     */
    private Bundle makeByType(Bundle params) {
        int makeCardType = params.getInt("cardType");
        Bundle bundle = new Bundle();
        IChipForCall iChipForCall = findChipForCallByCardType(makeCardType);
        ArrayList<Bundle> bundles = new ArrayList<>();
        if (iChipForCall != null) {
            ArrayList<IChipForCall> list = new ArrayList<>();
            list.add(iChipForCall);
            bundles = getJniApiBinder(list);
            saveJniApiParam(bundles);
        }
        bundle.putInt("ret", 0);
        bundle.putParcelableArrayList("BundleList", bundles);
        return bundle;
    }

    // 设置和获取Spi引脚参数
    private Bundle setChipSpiConfig(Bundle params) {
        // Chip type defaults to 1 when the key is missing; an unmatched type returns null rather
        // than an error bundle.
        int cardType = params.getInt("spiconfig_support_chiptype", 1);
        IChipForCall iChipForCall = findChipForCallByCardType(cardType);
        if (iChipForCall == null) {
            Log.e("GetMultiJniApiBinder", "spiConfig find Chip ForCall fail By CardType " + cardType);
            return null;
        }
        return iChipForCall.callMethod("SpiConfig", "", params);

    }

    /**
     * Linear scan over the registered handlers; the first match by getChipType wins, null if none.
     */
    private IChipForCall findChipForCallByCardType(int cardType) {
        if (chipForCallList == null) {
            return null;
        }
        for (IChipForCall iChipForCall : chipForCallList) {
            if (iChipForCall.getChipType() == cardType) {
                return iChipForCall;
            }
        }
        return null;
    }

    /**
     * 设定某个芯片状态
     */
    private synchronized Bundle setSingleChipCanUse(Bundle params) {
        Bundle bundle = new Bundle();
        // Only callers running under this app's own uid may change a chip's state; others get ret
        // -10028. The method is synchronized on the binder, so it never overlaps a getMultiJniApi
        // refresh or another state change.
        if (getCallingUid() != Process.myUid()) {
            bundle.putInt("ret", -10028);
            return bundle;
        }
        String chipName = params.getString("chipName", "");
        String value = params.getString("value", "");
        // Both chipName and value are required; an empty or missing one gives ret -10000.
        if (TextUtils.isEmpty(chipName) || TextUtils.isEmpty(value)) {
            bundle.putInt("ret", -10000);
            return bundle;
        }
        CanUseFlag canUseFlag;
        // value must equal the enum constant name exactly; any other non-empty string, such as
        // lower-case "enable", maps to DEFAULTED.
        if (CanUseFlag.ENABLE.name().equals(value)) {
            canUseFlag = CanUseFlag.ENABLE;
        } else if (CanUseFlag.UNABLE.name().equals(value)) {
            canUseFlag = CanUseFlag.UNABLE;
        } else {
            canUseFlag = CanUseFlag.DEFAULTED;
        }
        // Stores the flag first, then switches the chip's manifest components to match it.
        MultiJniApiConfig.getInstance(context).setChipCanUseFlag(chipName, canUseFlag);
        setChipStatus(chipName, canUseFlag);
        bundle.putInt("ret", 0);
        return bundle;
    }

    /**
     * 获取芯片状态
     */
    private Bundle getSingleChipCanUseFlag(Bundle params) {
        Bundle bundle = new Bundle();
        // Same own-uid check as setSingleChipCanUse; a missing chipName is passed on as an empty
        // string and echoed back.
        if (getCallingUid() != Process.myUid()) {
            bundle.putInt("ret", -10028);
            return bundle;
        }
        String chipName = params.getString("chipName", "");
        boolean flag = MultiJniApiConfig.getInstance(context).judgeChipCanUse(chipName);
        bundle.putInt("ret", 0);
        bundle.putBoolean("flag", flag);
        bundle.putString("chipName", chipName);
        return bundle;
    }

    /**
     * Non-blocking variant: returns ret 0 at once. Each usable handler's first bundle is sent to
     * the caller's Messenger as what 1, and a final what 2 message follows after every handler
     * task has finished.
     */
    private Bundle getAllAsync(Bundle params) {
        Log.w(TAG, "getAllAsync start: ");
        // Expects the caller's Messenger binder under the "Binder" key.
        IBinder binder = params.getBinder("Binder");
        final Messenger messenger = new Messenger(binder);
        final CountDownLatch latch = new CountDownLatch(chipForCallList.size());
        for (final IChipForCall chipForCall : chipForCallList) {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!judgeChipCanUse(chipForCall)) {
                            Log.e(TAG, TAG_CHIPFORCALL + chipForCall.getChipName() + " false");
                            return;
                        }
                        Log.e(TAG, TAG_CHIPFORCALL + chipForCall.getChipName() + " true");
                        List<Bundle> bundles = chipForCall.getJniApiBinder();
                        // Unlike getJniApiBinder, only the first bundle of each handler is
                        // forwarded, with no JniApiParam filter and no save.
                        if (bundles == null || bundles.size() == 0) {
                            Log.e(TAG, TAG_CHIPFORCALL + chipForCall.getChipName() + " bundles = null");
                            return;
                        }
                        Log.e(TAG, TAG_CHIPFORCALL + chipForCall.getChipName() + " bundles size:" + bundles.size());
                        Bundle bundle = bundles.get(0);
                        if (bundle == null) {
                            return;
                        }
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = bundle;
                        try {
                            messenger.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    } finally {
                        latch.countDown();
                    }
                }
            });
        }
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits with no timeout on a pool thread, so what 2 is sent only after all
                    // handler tasks count down. what 1 messages arrive in completion order, not
                    // list order.
                    latch.await();
                    Message message = Message.obtain();
                    message.what = 2;
                    messenger.send(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Log.w(TAG, " getAllAsync end: ");
        Bundle bundle = new Bundle();
        bundle.putInt("ret", 0);
        return bundle;
    }

    private void saveJniApiParam(final List<Bundle> bundles) {
        // Copy so the background loop iterates a private list even if the caller's list is cleared
        // or refilled later.
        final List<Bundle> saveList = new ArrayList<>();
        saveList.addAll(bundles);
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (Bundle bundle : saveList) {
                    // Relies on the class loader that getJniApiBinder already set on these
                    // bundles; every list passed here comes from that method.
                    JniApiParam jniApiParam = bundle.getParcelable("JniApiParam");
                    if (jniApiParam != null) {
                        SharedPreferencesUtil.saveCardIdAndType(context, jniApiParam.cardId, jniApiParam.chipType);
                    }
                }
            }
        });
    }

    /**
     * Per-chip cache of component class names found in that chip's process; filled lazily and
     * never cleared.
     */
    private HashMap<String, List<String>> processClassMap = new HashMap<>(5);

    private List<String> getClassInProcessList(String chipName) {
        List<String> list = processClassMap.get(chipName);
        if (list != null) {
            return list;
        }
        List<String> classInProcessList = getClassInProcessListBySearch(chipName);
        processClassMap.put(chipName, classInProcessList);
        return classInProcessList;
    }

    /**
     * Component arrays are read from PackageManager once and reused for every later chip search.
     * Including disabled components matters, because setChipStatus disables them and must find
     * them again to re-enable them.
     */
    private ServiceInfo[] services;
    private ProviderInfo[] providers;
    private ActivityInfo[] activities;
    private ActivityInfo[] receivers;


    private List<String> getClassInProcessListBySearch(String chipName) {
        PackageManager packageManager = context.getPackageManager();
        ArrayList<String> list = new ArrayList<>();

        try {
            // Components match by declared process name: for chip name X the process is the
            // package name followed by ":X".
            String processName = context.getPackageName() + ":" + chipName;
            searchForActivity(processName, packageManager, list);
            searchForProvider(processName, packageManager, list);
            searchForReceiver(processName, packageManager, list);
            searchForService(processName, packageManager, list);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }

    private void searchForService(String processName, PackageManager packageManager, ArrayList<String> list) throws PackageManager.NameNotFoundException {
        // Loaded on first use only; the filter compares each declared process name exactly.
        if (services == null) {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES | PackageManager.GET_DISABLED_COMPONENTS);
            services = packageInfo.services;
        }
        for (ServiceInfo info : services) {
            if (info.processName.equals(processName)) {
                list.add(info.name);
            }
        }
    }

    private void searchForReceiver(String processName, PackageManager packageManager, ArrayList<String> list) throws PackageManager.NameNotFoundException {
        if (receivers == null) {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_RECEIVERS | PackageManager.GET_DISABLED_COMPONENTS);
            receivers = packageInfo.receivers;
        }
        for (ActivityInfo info : receivers) {
            if (info.processName.equals(processName)) {
                list.add(info.name);
            }
        }
    }

    private void searchForProvider(String processName, PackageManager packageManager, ArrayList<String> list) throws PackageManager.NameNotFoundException {
        if (providers == null) {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_DISABLED_COMPONENTS);
            providers = packageInfo.providers;
        }
        for (ProviderInfo info : providers) {
            if (info.processName.equals(processName)) {
                list.add(info.name);
            }
        }
    }

    private void searchForActivity(String processName, PackageManager packageManager, ArrayList<String> list) throws PackageManager.NameNotFoundException {
        if (activities == null) {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_DISABLED_COMPONENTS);
            activities = packageInfo.activities;
        }
        for (ActivityInfo info : activities) {
            if (info.processName.equals(processName)) {
                list.add(info.name);
            }
        }
    }

    private void setChipStatus(String chipName, CanUseFlag canUseFlag) {
        List<String> classInProcessList = getClassInProcessList(chipName);
        PackageManager packageManager = context.getPackageManager();
        int state;
        // ENABLE and UNABLE force the state. Otherwise the state is enabled unless the flag is
        // DEFAULTED and judgeStateFromProperties returns false, so a defaulted chip falls back to
        // its configured state.
        if (canUseFlag == CanUseFlag.ENABLE) {
            state = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } else if (canUseFlag == CanUseFlag.UNABLE) {
            state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        } else if (canUseFlag != CanUseFlag.DEFAULTED
                || MultiJniApiConfig.getInstance(context).judgeStateFromProperties(chipName)) {
            state = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } else {
            state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        }

        // DONT_KILL_APP keeps the app's processes running while each component in the chip's
        // process is toggled.
        for (String className : classInProcessList) {
            packageManager.setComponentEnabledSetting(new ComponentName(context, className),
                    state, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Availability comes only from MultiJniApiConfig.judgeChipCanUse for the handler's chip name.
     */
    private boolean judgeChipCanUse(IChipForCall chipForCall) {
        boolean canUse = true;
        MultiJniApiConfig multiJniApiConfig = MultiJniApiConfig.getInstance(context);
        String chipName = chipForCall.getChipName();
        if (!multiJniApiConfig.judgeChipCanUse(chipName)) {
            return false;
        }
        return canUse;
    }

    private ArrayList<IChipForCall> getChipForCallList() {
        return this.chipForCallList;
    }

    private Bundle handleCcSetLogFlag(Bundle params) {
        // Uses a fresh handler with this context rather than the instance in chipForCallList,
        // forwarding the original method name and an empty second argument.
        CCChipForCall ccChipForCall = new CCChipForCall();
        ccChipForCall.setContext(context);
        String method = params.getString("method");
        return ccChipForCall.callMethod(method, "", params);

    }

    private Bundle handleVhsm(Bundle params) {
        // Same pattern as handleCcSetLogFlag, applied to the vHSM commands.
        NetVhsmChipForCall ccChipForCall = new NetVhsmChipForCall();
        ccChipForCall.setContext(context);
        String method = params.getString("method");
        return ccChipForCall.callMethod(method, "", params);
    }


}
