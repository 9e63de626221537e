/*
 * Detects the soft keyboard by comparing the height of the window's visible display frame with the
 * height of the root view; a ratio under 0.8 counts as shown. The three methods apply the same
 * test to show the keyboard, hide it, or report it. Every Context argument must be an Activity,
 * because it is cast to reach the window.
 */
package com.ralvalor.aarwoyun.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class ViewUtils {

    private static String tag = "viewUtils";

    /**
     * 延迟检测软键盘，未显示则弹出软键盘
     */
    public static void showInputWindowDelay(final Activity context) {
        if(null == context){
            return;
        }
        try {
            // A fresh Timer fires once after 500 ms on its own background thread, and cancelling
            // it inside run ends that thread after this single run.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    Rect r = new Rect();
                    // 获取当前界面可视部分
                    context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // 获取屏幕的高度
                    int screenHeight = context.getWindow().getDecorView().getRootView().getHeight();
                    // Example: a visible frame 1200 px tall on a 2000 px root gives 0.6, which is
                    // below 0.8, so the keyboard is taken as up and nothing is done. A frame of
                    // 1900 px gives 0.95, which opens it.
                    if ((double) (r.bottom - r.top) / (double) screenHeight < 0.8) {
                        Log.d(tag, "软键盘出现");
                    }else {
                        Log.d(tag, "软键盘没有出现,即将弹出软键盘");
                        //软键盘没有显示就在延迟后打开它
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the current state, so it opens the keyboard here
                        // only because the check above found it hidden.
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                }
            }, 500);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInputWindowDelay(Context context) {
        if(null == context){
            return;
        }
        Rect r = new Rect();
        // 获取当前界面可视部分
        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // 获取屏幕的高度
        int screenHeight = ((Activity)context).getWindow().getDecorView().getRootView().getHeight();
        boolean resultSoft = (double) (r.bottom - r.top) / (double) screenHeight < 0.8;
        // Hiding also uses a toggle and runs only after the ratio test finds the keyboard shown,
        // so a hidden keyboard is left alone.
        if(resultSoft){
            //软键盘显示就将其隐藏
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 判断出现软键盘
     */
    public static boolean isKeyboardShown(Context context) {
        if(null == context){
            return false;
        }
        Rect r = new Rect();
        // 获取当前界面可视部分
        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // 获取屏幕的高度
        int screenHeight = ((Activity)context).getWindow().getDecorView().getRootView().getHeight();
        return (double) (r.bottom - r.top) / (double) screenHeight < 0.8;
    }
}
