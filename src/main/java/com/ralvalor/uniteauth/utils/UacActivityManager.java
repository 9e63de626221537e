/*
 * Keeps one process-wide list of flow activities, with no duplicates and with every method
 * synchronized on the instance. removeActivity and finishAllActivity call
 * CallbackAppUtil.callbackApp when they empty the list; removeOtherActivity trims the list without
 * a callback.
 */
package com.ralvalor.uniteauth.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一认证流程中打开的页面，供一次性关闭整个流程。流程的最后一个页面关闭时，
 * 经 CallbackAppUtil 把结果（授权码或错误码）交回调用方
 */
public class UacActivityManager {

    private static final UacActivityManager INSTANCE = new UacActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private UacActivityManager() {
    }

    public static UacActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        // The callback runs only when this call removed something and left the list empty; an
        // unknown activity changes nothing.
        if (activities.remove(activity) && activities.isEmpty()) {
            CallbackAppUtil.getInstance().callbackApp(activity.getApplicationContext());
        }
    }

    /**
     * 关闭流程中的所有页面
     */
    public synchronized void finishAllActivity() {
        if (activities.isEmpty()) {
            return;
        }
        // Taken before the list is cleared, because the callback still needs a Context.
        Context context = activities.get(0).getApplicationContext();
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // With the list already empty, a later removeActivity from these activities removes
        // nothing and cannot call back a second time.
        activities.clear();
        CallbackAppUtil.getInstance().callbackApp(context);
    }

    /**
     * 关闭除 current 以外的所有页面（新的请求到来时，清理上次未关闭的页面）
     */
    public synchronized void removeOtherActivity(Activity current) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != current) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                // Removed directly rather than through removeActivity, so trimming never triggers
                // callbackApp.
                activities.remove(activity);
            }
        }
    }
}
