/*
 * Soft-keyboard helpers that judge whether the keyboard is on screen by comparing the window's
 * visible frame height with the root view's height. A ratio below 0.8 counts as shown.
 * showInputWindowDelay runs this check after 500 ms on a Timer thread and toggles the input method
 * on only if the keyboard is not shown. hideInputWindowDelay and isKeyboardShown check at once and
 * cast the Context to Activity, so they need an Activity or they throw ClassCastException.
 */
package com.ralvalor.mcvhsm_view.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 *
 * @description: 视图的工具类
 */

public class ViewUtils {
    /**
     * Log tag used by showInputWindowDelay's messages.
     */
    private static String tag = "viewUtils";

    /**
     * 延迟500毫秒，软键盘没有显示时弹出软键盘
     *
     * @param context
     */
    public static void showInputWindowDelay(final Activity context) {
        // A null Activity returns without scheduling anything.
        if (context == null) {
            return;
        }
        try {
            // The TimerTask runs on the Timer's own background thread, not on the main thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Single-shot task: let the Timer thread end once this run finishes.
                    timer.cancel();
                    {
                        // get the height of the screen
                        Rect r = new Rect();
                        // For example, a visible frame 1400 px tall inside a 2000 px root view
                        // gives 0.7, which is below 0.8, so the keyboard counts as shown.
                        context.getWindow().getDecorView()
                                .getWindowVisibleDisplayFrame(r);
                        //windowHeight
                        int visibleHeight = r.bottom - r.top;
                        int height = context.getWindow().getDecorView()
                                .getRootView().getHeight();
                        // 可见区域高度不足根视图高度的0.8时认为软键盘已经出现
                        boolean isShowKeyboard = visibleHeight / (double) height < 0.8 ? true
                                : false;
                        // Toggles the input method only when the keyboard looks hidden, so a
                        // keyboard already on screen is not toggled off.
                        if (isShowKeyboard) {
                            // 面板已经显示出来 不必再次顶起面板
                            Log.d(tag, "软键盘出现");
                        } else {
                            // 面板没有出来 需要顶起面板
                            Log.d(tag, "软键盘没有出现,即将弹出软键盘");
                            ((InputMethodManager) context
                                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            // Only exceptions thrown while creating or scheduling the Timer are caught here.
            // Errors inside run happen later, on the Timer thread.
            e.printStackTrace();
        }

    }




    /**
     * 软键盘已经显示时隐藏软键盘
     *
     * @param context
     */
    public static void hideInputWindowDelay(final Context context) {
        if (context == null) {
            return;
        }
        // get the height of the screen
        Rect r = new Rect();
        // Throws ClassCastException if context is not an Activity.
        Activity activity = (Activity) context;
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        int height = activity.getWindow().getDecorView()
                .getRootView().getHeight();
        // 可见区域高度不足根视图高度的0.8时认为软键盘已经出现
        boolean isShowKeyboard = visibleHeight / (double) height < 0.8 ? true
                : false;
        // Toggles only when the keyboard looks shown, so a hidden keyboard is not brought up by
        // the toggle.
        if (isShowKeyboard) {
            // 面板已经显示出来 隐藏面板
            ((InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * is show soft keyboard
     *
     * @param context
     * @return
     */
    public static boolean isKeyboardShown(Context context) {
        if (context == null) {
            return false;
        }
        boolean isShowKeyboard;
        // get the height of the screen
        Rect rect = new Rect();
        // Throws ClassCastException if context is not an Activity.
        Activity activity = (Activity) context;
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        int height = activity.getWindow().getDecorView()
                .getRootView().getHeight();
        // 可见区域高度不足根视图高度的0.8时认为软键盘已经出现
        isShowKeyboard = visibleHeight / (double) height < 0.8 ? true
                : false;
        // Returns true when the visible height is less than 80% of the root view height. Null
        // context returns false.
        return isShowKeyboard;
    }
}
