/*
 * Process-wide singleton that scans candidate mount points for a usable TF-card chip and keeps
 * tfInfoBundleList as the cache of the last found card bundles. Each scan in getRunResult reuses
 * one TFJniApiBinder per path from pathBinderMap, sends card status notifications and replaces the
 * cache; the mounted and removed handlers rescan through getCurrentTFCardInfo, reconcile the cache
 * by card id and broadcast Bundles carrying a "Binder" and a "JniApiParam". The context must be
 * stored by getCurrentTFCardInfo first, because getRunResult and exitProcess read that field.
 */
package com.ralvalor.multichip.process.tfcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.multichip.process.ProcessExitsReceiver;
import com.ralvalor.multichip.process.SuperThreadRun;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class TFJniApiHandle extends SuperThreadRun<ArrayList<Bundle>> {
    private static TFJniApiHandle instance = null;

    /**
     * Lazily created with a check both outside and inside the class lock, so concurrent first
     * callers share one instance.
     */
    public static TFJniApiHandle getInstance() {
        if(instance == null){
            synchronized(TFJniApiHandle.class) {
                if (instance == null){
                    instance = new TFJniApiHandle();
                }
            }
        }
        return instance;
    }
    public static final String TAG_CURRRENT_TF = "tag_current_safe_tf";
    public static final String ACTION_TF_MOUNTED
            = "com_ralvalor_safekeyservice_tf_mounted";
    public static final String ACTION_TF_REMOVED
            = "com_ralvalor_safekeyservice_tf_removed";

    private TFJniApiBinder chipBinder = null;

    private Context context;
    private final String tag = "XdjaTFProcessService";
    /**
     * Keyed by mount path; a binder created for a path is kept and returned on every later scan of
     * that path, so later scans reuse the same object.
     */
    private HashMap<String, TFJniApiBinder> pathBinderMap = new HashMap<>();

    private TFJniApiHandle() {
    }

    /**
     * 返回tf卡的调用信息
     *
     * @param context
     * @return
     */
    public ArrayList<Bundle> getCurrentTFCardInfo(Context context) {
        // The context is stored before asking the parent for the result, since getRunResult reads
        // this field rather than taking a parameter.
        this.context = context;
        return getResult();
    }
    
    private boolean isChipGetted(ArrayList<Bundle> bundles, JniApiParam jniParam) {

        boolean result = false;

        for (Bundle b : bundles) {

            JniApiParam xdup = b.getParcelable("JniApiParam");

            if (xdup != null) {
                // 忽略大小写比较卡号
                if (jniParam.cardId.equalsIgnoreCase(xdup.cardId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private TFJniApiBinder handleJniApiBinder(Context context, String sdcardPath) {
        // The map is read without the lock; on a miss, createJniApiBinder rechecks under
        // synchronization before adding a new binder.
        chipBinder = pathBinderMap.get(sdcardPath);
        if (chipBinder == null) {
            chipBinder = createJniApiBinder(context, sdcardPath);
        }
        
        return chipBinder;
    }

    private synchronized TFJniApiBinder createJniApiBinder(Context context, String sdcardPath) {
        if (pathBinderMap.containsKey(sdcardPath)) {
            return pathBinderMap.get(sdcardPath);
        } else {
            // create a new one
            TFJniApiBinder tmpBinder = new TFJniApiBinder(context, sdcardPath);
            pathBinderMap.put(sdcardPath, tmpBinder);
            return tmpBinder;
        }
    }

    /**
     * sdcard拔出广播
     *
     * @param context
     */
    void handleMediaRemoved(Context context) {
        JarMultiChipStatusManager manager = JarMultiChipStatusManager.getInstance();
        // sdcard状态通知
        manager.sendCardStatus(context, "", 2, -1);
        // With an empty cache nothing else happens; otherwise the cards are rescanned, the cache
        // reconciled, a removed broadcast sent with the cache, and exitProcess is called.
        if (tfInfoBundleList.size() > 0) {
            ArrayList<Bundle> leftBundles = getCurrentTFCardInfo(context);
            // 更新信息缓存
            updateTFInfoInCache(leftBundles);
            // 发送广播通知
            sendTFInfoChangeBroadcast(context, ACTION_TF_REMOVED, tfInfoBundleList);

            Log.w(tag, "exitProcess: ");
            exitProcess();
        }
    }

    private void exitProcess() {
        ProcessExitsReceiver.processExits(context);
    }

    /**
     * sdcard重新插入广播
     *
     * @param context
     */
    void handleMediaMounted(Context context) {

        List<Bundle> bundleList = getCurrentTFCardInfo(context);

        // A non-empty scan either seeds an empty cache or reconciles it; an empty scan clears the
        // cache and broadcasts an empty list so receivers drop their card data.
        if (!bundleList.isEmpty()) {// 非空
            if (tfInfoBundleList.isEmpty()) {// 辅助缓存空表
                tfInfoBundleList.addAll(bundleList);
                // 发送广播
                sendTFInfoChangeBroadcast(context, ACTION_TF_MOUNTED, tfInfoBundleList);
            } else {
                // 更新信息缓存
                updateTFInfoInCache(bundleList);
                // 发送广播
                sendTFInfoChangeBroadcast(context, ACTION_TF_MOUNTED, tfInfoBundleList);
            }
        } else {// 空表不需更新缓存
            tfInfoBundleList.clear();
            // 发送广播，清空托管页面数据
            sendTFInfoChangeBroadcast(context, ACTION_TF_MOUNTED, new ArrayList<Bundle>(0));
        }

    }

    /**
     * Cache of bundles for the cards last seen; getRunResult overwrites it, and
     * updateTFInfoInCache keeps existing bundle objects for cards still present.
     */
    ArrayList<Bundle> tfInfoBundleList = new ArrayList<Bundle>();

    private void sendTFInfoChangeBroadcast(Context context, String action, ArrayList<Bundle> list) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putParcelableArrayListExtra(TAG_CURRRENT_TF, list);
        context.sendBroadcast(intent);
    }

    /**
     * 更新tf卡信息缓存
     *
     * @param bundleList
     */
    private void updateTFInfoInCache(List<Bundle> bundleList) {
        // Reconciles the cache in three passes: drop entries whose card id is absent from the new
        // list, index the survivors by id, then append new cards. With cache [A, B] and new list
        // [B, C], A is removed, the old B bundle is kept rather than replaced, and C is appended,
        // giving [B, C].
        HashMap<String, Bundle> tmpD = new HashMap<>();
        for (Bundle cardBundle : bundleList) {
            JniApiParam curP = cardBundle.getParcelable("JniApiParam");
            if (curP != null) {
                tmpD.put(curP.cardId, cardBundle);
            }
        }
        // 用于删除tfBundleList中不存在的卡，曾经存在后拔出去了
        for (int index = tfInfoBundleList.size() - 1; index >= 0; index--) {

            Bundle tfBundle = tfInfoBundleList.get(index);

            if (tfBundle == null) {
                tfInfoBundleList.remove(index);
                continue;
            }

            JniApiParam j = tfBundle.getParcelable("JniApiParam");
            if (j == null) {
                tfInfoBundleList.remove(index);
                continue;
            }

            Bundle bundle = tmpD.get(j.cardId);
            if (bundle == null) {
                tfInfoBundleList.remove(index);
                continue;
            }

        }

        HashMap<String, Bundle> tmpIndexD = new HashMap<>();
        // 按卡号索引tfInfoBundleList
        for (Bundle tfBundle : tfInfoBundleList) {
            JniApiParam j = tfBundle.getParcelable("JniApiParam");
            if (j != null) {
                tmpIndexD.put(j.cardId, tfBundle);
            }
        }
        // 如果安全域数据有新增，追加一份到缓存列表
        for (Bundle tmpBundle : bundleList) {
            JniApiParam tmpParam = tmpBundle.getParcelable("JniApiParam");
            if (tmpParam != null) {
                Bundle curTFBundle = tmpIndexD.get(tmpParam.cardId);
                if (curTFBundle == null) {// 不存在的新插入的安全域
                    tfInfoBundleList.add(tmpBundle);
                }
            }
        }
    }

    @Override
    protected ArrayList<Bundle> getRunResult() {

        ArrayList<Bundle> bundleList = new ArrayList<>();

        // 卡状态通知
        JarMultiChipStatusManager manager = JarMultiChipStatusManager.getInstance();
        // When the TF chip is disabled in the config, an empty list is returned without any status
        // notification and without touching the cache.
        if (!MultiJniApiConfig.getInstance(context).judgeChipCanUse( TFChipForCall.NAME_PROCESS_TF )) { // tf卡不可用
            return bundleList;
        }
        List<String> suspicionSDCardPath = TFCardUtils.getSuspicionSDCardPath(context);
        boolean found = false;
        if (suspicionSDCardPath.size() > 0) {
            for (String sdcardPath : suspicionSDCardPath) {
                Log.d(tag, "sdcardPath: " + sdcardPath);
                TFJniApiBinder binder = handleJniApiBinder(context, sdcardPath);
                JniApiParam xdup = binder.getJniApiParam();
                if (xdup != null) {
                    if (isChipGetted(bundleList, xdup)) {
                        continue;
                    }
                    // 卡状态通知
                    manager.sendCardStatus(context, xdup.cardId, xdup.chipType, 1);

                    Bundle bundle = new Bundle();
                    bundle.putBinder("Binder", binder.asBinder());
                    bundle.putParcelable("JniApiParam", xdup);
                    // 将最新搜索到的tf卡安全域信息更新到缓存
                    Log.w(tag, "bundleList.add");
                    bundleList.add(bundle);
                    found = true;
                    // 只取第一张可用的tf卡
                    break;
                }
            }
        }
        if (!found) {
            // Reached when no path yielded a JniApiParam, including when there is no candidate
            // path at all.
            manager.sendCardStatus(context, "", 2, -1);
        }
        // The cache is replaced with this scan's result, which holds at most one bundle, before it
        // is returned.
        tfInfoBundleList.clear();
        tfInfoBundleList.addAll(bundleList);
        return bundleList;
    }
}
