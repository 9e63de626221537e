/*
 * Connects a client to a remote service that exposes chip interfaces. A bootstrap IGetMultiJniApi
 * binder is fetched through a content provider call, cached, and used to enumerate devices
 * (getAll, getAllAsync) or to fetch one by type (make with an int). Each returned entry carries a
 * JniApiParam and a per-device binder. The manager records these in shared maps keyed by trimmed
 * card id, type and binder, saves the id-to-type pair through CardTypeUtil, and registers death
 * and server-notice hooks that drop the entries. make with a card id resolves through these maps,
 * enumerating on a miss and checking the device's reported id before it hands out a cached or new
 * proxy.
 */
package com.ralvalor.multichip.jniapi;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.jar.forcallprovider.ForCallProvider;
import com.ralvalor.multichip.IGetMultiJniApi;
import com.ralvalor.multichip.IMultiJniApi;
import com.ralvalor.multichip.param.IResultCallback;
import com.ralvalor.multichip.param.JniApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于jar客户端用的jniapi管理者
 */
public class JarMultiJniApiManager {

    /**
     * Success code, used as the first element of result pairs and expected under the "ret" key of
     * service replies.
     */
    public static final int RET_OK = 0;

    private static final String TAG = "JarMultiJniApiManager";

    private static JarMultiJniApiManager instance;

    /**
     * Creates the single shared manager on first use; the per-device maps below live on this one
     * instance.
     */
    public static JarMultiJniApiManager getInstance(){
        if(instance == null){
            synchronized (JarMultiJniApiManager.class){
                if(instance == null){
                    instance = new JarMultiJniApiManager();
                }
            }
        }

        return instance;
    }

    private JarMultiJniApiManager(){}

    /**
     * 获取可用芯片集合
     *
     * @param context 上下文
     * @return 结果码 and 信息集合 <0标识出错
     *
     * 1万为错误码范围
     * -10000:传入的context为null
     * -10001:远程对象调用失败
     * -10002:远程对象未拿到
     */
    public synchronized Pair<Integer,List<JniApiParam>> getAll(Context context) {

        if (context == null){
            return Pair.create(JarMultiJniApiErrorCode.RET_PARAM_ERROR,null);
        }

        // Every path needs the bootstrap binder; null means the provider handshake or lookup
        // failed.
        IGetMultiJniApi binder = getGetMultiJniApiBinder(context);

        if (binder == null) {
            return Pair.create(JarMultiJniApiErrorCode.RET_GET_BINDER_FAIL, null);
        }

        List<Bundle> bundleList = null;
        boolean isError = false;
        int retryTime = 0;
        int maxRetryTime = 3;

        // Tries at most three times, sleeping 30 ms after each RemoteException; e.g. failures on
        // the first two calls and success on the third leave isError false and bundleList set,
        // while a third failure exits with retryTime 3 and isError true.
        do {
            isError = false;
            try {
                bundleList = binder.getMultiJniApi();
            } catch (RemoteException e) {
                e.printStackTrace();
                isError = true;
                SystemClock.sleep(30L);
                retryTime++;
            }
        } while (isError && retryTime < maxRetryTime);

        if (isError){
            return Pair.create(JarMultiJniApiErrorCode.RET_EXCEPTION, null);
        }

        // A null or empty reply is success with an empty list, not an error.
        List<JniApiParam> resultList = new ArrayList<>();

        if(bundleList == null || bundleList.size() == 0){
            return Pair.create(RET_OK,resultList);
        }

        // Each bundle holds the parcelable under "JniApiParam" and the device binder under
        // "Binder"; the class loader is set first so the custom parcelable is unparceled with a
        // loader that knows its class.
        for (Bundle b : bundleList) {
            b.setClassLoader(JniApiParam.class.getClassLoader());
            JniApiParam param = b.getParcelable("JniApiParam");
            IBinder ibinder = b.getBinder("Binder");
            // Ids are trimmed before being used as keys, matching the trimming in make(Context,
            // String), so padded ids from the service still match.
            String realCardId = param.cardId.trim();
            cardIdBinderMap.put(realCardId, ibinder);
            cardIdTypeMap.put(realCardId, param.chipType);
            CardTypeUtil.saveCardIdAndType(context, realCardId, param.chipType);
            // If the binder is already dead, the entries just stored are removed again inside this
            // call.
            binderLinkToDeath(ibinder, realCardId, param.chipType);
            resultList.add(param);
        }

        return Pair.create(RET_OK,resultList);
    }

    /**
     * 异步枚举所有设备：由于同步枚举会有耗时较长的过程
     * @param context
     * @param iResultCallback
     */
    public void getAllAsync(final Context context, final IResultCallback iResultCallback) {
        // Without a callback there is nowhere to report, so the call returns silently.
        if(iResultCallback == null){
            return;
        }

        if(context == null){
            iResultCallback.onEnd(JarMultiJniApiErrorCode.RET_PARAM_ERROR);
            return;
        }

        IGetMultiJniApi binder = getGetMultiJniApiBinder(context);

        if (binder == null) {
            iResultCallback.onEnd(JarMultiJniApiErrorCode.RET_GET_BINDER_FAIL);
            return;
        }

        // The request carries a Messenger whose handler runs on the shared "Async" HandlerThread;
        // the service posts what 1 with a Bundle in obj for each device, and what 2 when
        // enumeration ends.
        Bundle params = new Bundle();
        params.putString("method","GetAllAsync");

        //发送本地的Messenger给服务端，服务端处理完成后通知客户端拿到JniApi
        params.putBinder("Binder",new Messenger(new Handler(getAsyncLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //接收服务端回调
                if(msg == null){
                    return;
                }

                if(msg.what == 1){
                    Bundle b = (Bundle) msg.obj;
                    b.setClassLoader(JniApiParam.class.getClassLoader());
                    JniApiParam param = b.getParcelable("JniApiParam");
                    IBinder binder = b.getBinder("Binder");
                    // Async results are wrapped directly and, unlike in getAll, are not recorded
                    // in the card-id maps or linked to death.
                    JarJniApiTypeProxy jarJniApiTypeProxy = new JarJniApiTypeProxy(context, IMultiJniApi.Stub.asInterface(binder), param.chipType);
                    iResultCallback.onResult(param,jarJniApiTypeProxy);
                }else if(msg.what == 2){
                    //结束回调
                    iResultCallback.onEnd(RET_OK);
                }
            }
        }).getBinder());

        // A non-OK "ret" from the kickoff call ends the enumeration at once via onEnd; on OK the
        // final onEnd arrives later through the Messenger.
        try {
            Bundle retBundle = binder.callMethod(params);
            int retCode = retBundle.getInt("ret");
            if(retCode != RET_OK){
                iResultCallback.onEnd(retCode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            iResultCallback.onEnd(JarMultiJniApiErrorCode.RET_EXCEPTION);
        }
    }

    /**
     * 根据设备类型来得到对应的对象，可能为一次远程调用
     *
     * @param context    上下文
     * @param deviceType 设备类型
     * @return 结果码 and 代理对象 <0标识出错
     * <p>
     * 1万为错误码范围
     * -10000:传入的context为null,或者deviceType类型不匹配
     * -10001:远程对象调用失败
     * -10002:远程对象未拿到
     * -10003:MultiJniApiService那边返回的数据为空
     */
    public synchronized Pair<Integer, JarJniApiProxy> make(Context context, int deviceType) {
        if (context == null) {
            return Pair.create(JarMultiJniApiErrorCode.RET_PARAM_ERROR, null);
        }

        // Only the type values 1, 2, 4, 8, 16 and 32 are accepted; any other value is a parameter
        // error.
        if (deviceType != 1 &&
                deviceType != 2 &&
                deviceType != 8 &&
                deviceType != 4 &&
                deviceType != 16 &&
                deviceType != 32) {
            return Pair.create(JarMultiJniApiErrorCode.RET_PARAM_ERROR, null);
        }

        // Proxies are cached per type, so after the first success no remote call is made until
        // remove() drops the entry on binder death or server notice.
        if(typeProxyMap.containsKey(deviceType)){
            return Pair.create(RET_OK,typeProxyMap.get(deviceType));
        }

        Bundle params = new Bundle();
        params.putString("method", "makeByType");
        params.putInt("cardType",deviceType);

        IGetMultiJniApi binder = getGetMultiJniApiBinder(context);

        if (binder == null) {
            return Pair.create(JarMultiJniApiErrorCode.RET_GET_BINDER_FAIL, null);
        }

        Bundle bundle = null;

        try {
            bundle = binder.callMethod(params);
            if (bundle != null) {
                int ret = bundle.getInt("ret");
                if (ret != RET_OK) {
                    return Pair.create(ret, null);
                }
                // Only the first bundle in "BundleList" is used; any further entries are ignored.
                ArrayList<Bundle> bundleList = bundle.getParcelableArrayList("BundleList");

                if (bundleList == null || bundleList.size() == 0) {
                    return Pair.create(JarMultiJniApiErrorCode.RET_MAKE_FAILE, null);
                }

                Bundle b = bundleList.get(0);
                b.setClassLoader(JniApiParam.class.getClassLoader());
                JniApiParam param = b.getParcelable("JniApiParam");
                IBinder ibinder = b.getBinder("Binder");
                JarJniApiTypeProxy jarJniApiTypeProxy = new JarJniApiTypeProxy(context.getApplicationContext(), IMultiJniApi.Stub.asInterface(ibinder), param.chipType);
                // The proxy is cached under the requested type and the card under its returned
                // chip type, but death is linked with the requested deviceType so that remove()
                // clears this typeProxyMap entry.
                typeProxyMap.put(deviceType,jarJniApiTypeProxy);
                String cardId = param.cardId.trim();
                cardIdBinderMap.put(cardId,ibinder);
                cardIdTypeMap.put(cardId,param.chipType);
                CardTypeUtil.saveCardIdAndType(context,param.cardId.trim(),param.chipType);
                binderLinkToDeath(ibinder,cardId,deviceType);
                return Pair.create(RET_OK,jarJniApiTypeProxy);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // A null reply and a RemoteException both end here as RET_EXCEPTION.
        return Pair.create(JarMultiJniApiErrorCode.RET_EXCEPTION, null);
    }

    /**
     * 根据cardId获取一个对象
     */
    public synchronized Pair<Integer, JarJniApiProxy> make(Context context, String cardId) {
        //参数验证
        if (context == null || TextUtils.isEmpty(cardId)) {
            return Pair.create(JarMultiJniApiErrorCode.RET_PARAM_ERROR, null);
        }
        // Trimmed to match the keys stored by getAll and make(Context, int).
        cardId = cardId.trim();
        //得到binder
        IBinder binder = cardIdBinderMap.get(cardId);

        //根据cardId去服务端找
        if (binder == null) {
            // When CardTypeUtil gives -1, every device is enumerated; otherwise only that type is
            // fetched, and every device is enumerated if the id is still unknown. Both calls fill
            // cardIdBinderMap, which is then looked up again.
            int type = CardTypeUtil.getCardType(context, cardId);

            if (type == -1) {
                //得到数据，通过其中cardId查找对象
                getAll(context);
            } else {
                make(context, type);
                if (!cardIdBinderMap.containsKey(cardId)) {
                    getAll(context);
                }
            }

            binder = cardIdBinderMap.get(cardId);
        }

        //判断是否拿到远程对象了
        if (binder == null) {
            return Pair.create(JarMultiJniApiErrorCode.RET_GET_BINDER_FAIL, null);
        }

        // The binder found for this id may now serve a different card, so the device is asked for
        // its current id before any proxy is returned.
        XDJA_DEVINFO devinfo = new XDJA_DEVINFO();

        try {
            //判断cardid是否和map中存储的cardid一致
            IMultiJniApi multiJniApi = IMultiJniApi.Stub.asInterface(binder);
            int ret = multiJniApi.GetDevInfo(0L, devinfo);
            if (ret == 0) {
                // The cardid bytes are decoded with the platform default charset and trimmed
                // before being compared with the requested id.
                String realCardId = new String(devinfo.cardid).trim();
                if (cardId.equals(realCardId)) {
                    // Proxies are cached per binder, so repeated calls with the same verified id
                    // get the same instance.
                    if (binderProxyMap.containsKey(binder)) {
                        return Pair.create(RET_OK, binderProxyMap.get(binder));
                    }
                    // The type comes from cardIdTypeMap, which is written together with
                    // cardIdBinderMap and is never cleared by remove().
                    int type = cardIdTypeMap.get(realCardId);
                    JarJniApiProxy jarJniApiProxy = new JarJniApiProxy(context.getApplicationContext(), multiJniApi, realCardId, type);
                    binderProxyMap.put(binder, jarJniApiProxy);
                    return Pair.create(RET_OK, jarJniApiProxy);
                } else {
                    //已经换了存储设备了，移除
                    cardIdBinderMap.remove(cardId);
                    binderProxyMap.remove(binder);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return Pair.create(JarMultiJniApiErrorCode.RET_EXCEPTION, null);
        }

        // Reached when GetDevInfo returns nonzero or reports a different id; in the mismatch case
        // the stale entries were dropped above, so a later call looks the id up again.
        return Pair.create(JarMultiJniApiErrorCode.RET_MAKE_FAILE, null);
    }

    /**
     * 记录cardId与binder的映射关系
     */
    private HashMap<String, IBinder> cardIdBinderMap = new HashMap<>();
    /**
     * Returns the live map rather than a copy, so callers share and can change the manager's
     * state.
     */
    HashMap<String,IBinder> getCardIdBinderMap(){
        return cardIdBinderMap;
    }
    /**
     * 生成的代理大类
     */
    private HashMap<IBinder, JarJniApiProxy> binderProxyMap = new HashMap<>();
    HashMap<IBinder, JarJniApiProxy> getBinderProxyMap(){
        return binderProxyMap;
    }

    /**
     * 生成能获取所有类的代理
     */
    private IGetMultiJniApi getMultiJniApiBinder = null;

    /**
     * Looks up the bootstrap binder while none is cached. RelateStart.confirm must return 0, the
     * provider is then called with method "GetBinder" and arg "GetMultiJniApiBinder", and its
     * reply must hold "ret" 0 and a binder. Any failure returns null without caching anything, so
     * the next call tries again.
     */
    IGetMultiJniApi getGetMultiJniApiBinder(Context context) {
        if (getMultiJniApiBinder == null) {
            synchronized (JarMultiJniApiManager.class) {
                if (getMultiJniApiBinder == null) {
                    String packageName = ForCallProvider.getCallPkg(context);
                    Log.d(TAG, "call pkg " + packageName);
                    Uri onlyGetProxy_Url = ForCallProvider.onlyGetProxyProviderUri(context);

                    if (RelateStart.confirm(context, packageName, onlyGetProxy_Url) != 0) {
                        return null;
                    }

                    String method = "GetBinder";
                    String arg = "GetMultiJniApiBinder";
                    ContentResolver cResolver = context.getContentResolver();
                    Bundle result = cResolver.call(onlyGetProxy_Url, method, arg, null);

                    if (result == null) {
                        return null;
                    }

                    int ret = result.getInt("ret");

                    if (ret != RET_OK) {
                        return null;
                    }
                    IBinder binder = result.getBinder("Binder");
                    if(binder != null) {
                        getMultiJniApiBinder = IGetMultiJniApi.Stub.asInterface(binder);
                        try {
                            // Clearing the cache on death makes the next call repeat the provider
                            // lookup; if linking throws, the binder is already dead and is
                            // discarded at once.
                            binder.linkToDeath(new IBinder.DeathRecipient() {
                                @Override
                                public void binderDied() {
                                    getMultiJniApiBinder = null;
                                }
                            }, 0);
                        } catch (RemoteException re) {
                            re.printStackTrace();
                            getMultiJniApiBinder = null;
                        }
                    }
                }
            }
        }

        return getMultiJniApiBinder;
    }

    /*-----------linkToDeath------------*/
    class ProxyToDeathBean {

        /**
         * Ties one device binder to two removal triggers: its death recipient, and a Messenger
         * sent to the service through "SendClientProxy" whose what 1 message means the service
         * dropped the device. Both triggers run remove() and take this bean out of
         * linkToDeathBeans.
         */
        ProxyToDeathBean(final IBinder binder, final String cardId, final int cardType) {


            this.binder = binder;

            try {
                this.binder.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // Locks the manager so this cleanup cannot interleave with the
                        // synchronized getAll and make calls.
                        synchronized (JarMultiJniApiManager.this) {
                            JarMultiJniApiManager.this.remove(binder, cardId, cardType);
                            linkToDeathBeans.remove(ProxyToDeathBean.this);
                        }
                    }
                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            this.cardId = cardId;
            this.cardType = cardType;


            // Server notices are handled on the main thread; what 1 runs the same cleanup as
            // binder death.
            messenger = new Messenger(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Log.d("clientProxy", "Client handleMessage what = " + msg.what);
                    if (msg.what == 1) {
                        JarMultiJniApiManager.this.remove(binder, cardId, cardType);
                        linkToDeathBeans.remove(ProxyToDeathBean.this);
                    }
                }
            });

            Bundle params = new Bundle();
            params.putString("method", "SendClientProxy");
            params.putBinder("messenger", messenger.getBinder());


            try {
                IMultiJniApi.Stub.asInterface(binder).callMethod(params);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        IBinder binder;
        String cardId;
        int cardType;
        Messenger messenger;
    }

    /**
     * Keeps each registered bean, and with it its Messenger, reachable until death or a server
     * notice removes it.
     */
    ArrayList<ProxyToDeathBean> linkToDeathBeans = new ArrayList<>();
    /*-----------主要为了绑定死亡代理，线程不安全：一条线程------------*/

    private HashMap<Integer,JarJniApiProxy> typeProxyMap = new HashMap<>();

    /**
     * Maps card id to chip type; remove() does not clear this map, so its entries outlive their
     * binders.
     */
    private HashMap<String,Integer> cardIdTypeMap = new HashMap<>();

    private void binderLinkToDeath(final IBinder binder,final String cardId,final int cardType){
       // obtain() runs before the liveness check, so a dead binder still gets a bean built, with
       // its linkToDeath and SendClientProxy attempts, before its entries are removed.
       ProxyToDeathBean proxyToDeathBean = obtain(binder,cardId,cardType);
        if(!binder.isBinderAlive()){
            remove(binder,cardId,cardType);
            return;
        }
        if(!linkToDeathBeans.contains(proxyToDeathBean)){
            linkToDeathBeans.add(proxyToDeathBean);
        }
    }

    private HashMap<String,ProxyToDeathBean> proxyToDeathBeanMap = new HashMap<>();

    private ProxyToDeathBean obtain(final IBinder binder,final String cardId,final int cardType){
        // The key is the binder's toString() plus the card id, so a repeat call for the same
        // binder and id reuses the bean instead of linking and notifying the service again.
        String key = binder.toString() + cardId;

        if(proxyToDeathBeanMap.containsKey(key)){
            return proxyToDeathBeanMap.get(key);
        }

        ProxyToDeathBean proxyToDeathBean = new ProxyToDeathBean(binder, cardId, cardType);

        proxyToDeathBeanMap.put(key,proxyToDeathBean);

        return proxyToDeathBean;
    }

    /**
     * Clears the binder, type-proxy, binder-proxy and bean-key entries. cardIdTypeMap and the
     * CardTypeUtil record are kept, and callers remove the bean from linkToDeathBeans themselves.
     */
    private void remove(final IBinder binder,final String cardId,final int cardType){
        cardIdBinderMap.remove(cardId);
        typeProxyMap.remove(cardType);
        binderProxyMap.remove(binder);
        String key = binder.toString() + cardId;
        proxyToDeathBeanMap.remove(key);
    }


    private Looper getAsyncLooper(){
        return getAsyncThread().getLooper();
    }

    private HandlerThread asyncThread;

    /**
     * Starts one "Async" HandlerThread on first use; it is never quit, so every getAllAsync
     * callback runs on that thread.
     */
    private synchronized HandlerThread getAsyncThread(){
        if(asyncThread == null){
            asyncThread = new HandlerThread("Async");
            asyncThread.start();
        }

        return asyncThread;
    }

    public interface ConnectBluetoothKeyCallBack{
        void callBack(int ret,JarJniApiProxy proxy);
    }
}
