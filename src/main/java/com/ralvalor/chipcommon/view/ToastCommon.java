/*
 * Shows short custom toasts, built from one layout, at the bottom, the centre or the upper third
 * of the screen. Every method inflates a fresh view, sets its text and installs it on a single
 * static Toast obtained from getToast. As a result, all calls reuse and reconfigure the same Toast
 * object. The vertical offset is 68dp converted to pixels, except in the top variant, which uses a
 * third of the screen height.
 */
package com.ralvalor.chipcommon.view;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.xjda.common.R;

public class ToastCommon extends Toast {

    /**
     * Shared across all calls and created lazily by getToast. It holds the application context,
     * not an activity.
     */
    private static Toast toast;

    public ToastCommon(Context context) {
        super(context);
    }

    /**
     * 吐司显示
     * @param context
     * @param text 显示文字
     */
    public static void makeText(Context context, CharSequence text) {

        // 定义最后面一个公共参数context上下文，方便多个activity都可以显示
        View mLayout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView mCustomTextView = (TextView) mLayout.findViewById(R.id.toast_text);
        float scale = context.getResources().getDisplayMetrics().density; // 像素密度
        // The shared toast is built with the application context of the very first call. Later
        // contexts are only used to inflate the view.
        Toast mtoast = getToast(context);
        mCustomTextView.setText(text);
        mtoast.setDuration(Toast.LENGTH_SHORT);
        // Each call replaces the view on the shared toast, so the text shown is the one set last.
        mtoast.setView(mLayout);
        // 68dp becomes pixels with rounding. At density 2.0 the offset is (int)(136 + 0.5) = 136;
        // at density 1.5 it is (int)(102 + 0.5) = 102.
        mtoast.setGravity(Gravity.BOTTOM, 0, (int) (68 * scale + 0.5f));
        mtoast.show();
    }

    /**
     * 吐司显示
     * @param context
     * @param text 显示文字
     */
    public static void makeText(Context context, String text) {
        // Same steps as the CharSequence variant; a String argument picks this overload.
        View mLayout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView mCustomTextView = (TextView) mLayout.findViewById(R.id.toast_text);
        float scale = context.getResources().getDisplayMetrics().density; // 像素密度
        Toast mtoast = getToast(context);
        mCustomTextView.setText(text);
        mtoast.setDuration(Toast.LENGTH_SHORT);
        mtoast.setView(mLayout);
        mtoast.setGravity(Gravity.BOTTOM, 0, (int) (68 * scale + 0.5f));
        mtoast.show();
    }


    /**
     * 吐司显示
     * @param context
     * @param resourceId 字符串Id
     */
    public static void makeText(Context context, int resourceId) {
        // 定义最后面一个公共参数context上下文，方便多个activity都可以显示
        View mLayout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView mCustomTextView = (TextView) mLayout.findViewById(R.id.toast_text);
        float scale = context.getResources().getDisplayMetrics().density; // 像素密度
        Toast mtoast = getToast(context);
        // setText(int) looks the string up through the resources of the context that inflated the
        // view.
        mCustomTextView.setText(resourceId);
        mtoast.setDuration(Toast.LENGTH_SHORT);
        mtoast.setView(mLayout);
        mtoast.setGravity(Gravity.BOTTOM, 0, (int) (68 * scale + 0.5f));
        mtoast.show();
    }


    /**
     * 吐司显示,中间位置
     * @param context
     * @param text 显示的文字
     */
    public static void makeTextInCenter(Context context, String text) {
        // 定义最后面一个公共参数context上下文，方便多个activity都可以显示
        View mLayout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView mCustomTextView = (TextView) mLayout.findViewById(R.id.toast_text);
        float scale = context.getResources().getDisplayMetrics().density; // 像素密度
        Toast mtoast = getToast(context);
        mCustomTextView.setText(text);
        mtoast.setDuration(Toast.LENGTH_SHORT);
        mtoast.setView(mLayout);
        // With CENTER gravity, the 68dp offset moves the toast that far below the centre rather
        // than above the bottom edge.
        mtoast.setGravity(Gravity.CENTER, 0, (int) (68 * scale + 0.5f));
        mtoast.show();
    }

    /**
     * 吐司显示,中间位置
     * @param context
     * @param resourceId 字符串Id
     */
    public static void makeTextInCenter(Context context, int resourceId) {
        // Resolves the string through the caller's context, then takes the String path.
        makeTextInCenter(context, context.getString(resourceId));
    }

    /**
     * 吐司显示,上方位置
     * @param context
     * @param text 显示的文字
     */
    public static void makeTextInTop(Context context, String text) {
        // 定义最后面一个公共参数context上下文，方便多个activity都可以显示
        View mLayout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView mCustomTextView = (TextView) mLayout.findViewById(R.id.toast_text);
        float scale = context.getResources().getDisplayMetrics().density; // 像素密度
        Toast mtoast = getToast(context);
        mCustomTextView.setText(text);
        mtoast.setDuration(Toast.LENGTH_SHORT);
        mtoast.setView(mLayout);
        // Starts with the 68dp offset as a fallback in case the display size cannot be read.
        int y = (int) (68 * scale + 0.5f);
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            // On a display 1920 pixels high, the toast sits 640 pixels below the top edge.
            y = size.y / 3;
        }catch (Exception e){
            e.printStackTrace();
        }
        mtoast.setGravity(Gravity.TOP, 0, y);
        mtoast.show();
    }

    private static Toast getToast(Context context) {
        // Built only once, with the application context of the first caller.
        if (null == toast) {
            toast = new Toast(context.getApplicationContext());
        }
        return toast;
    }
}
