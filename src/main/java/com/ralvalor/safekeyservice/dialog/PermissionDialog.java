/*
 * Builds the prompt shown when permissions are forbidden or denied, or when no card is found. Each
 * static factory writes the title, message, positive button text and listener straight into a new
 * dialog's fields and then calls show. The overridden show runs the base show first and applies
 * those fields afterwards, so they must be set before show is called. In every dialog the
 * factories build, the negative button shows the cancel text and simply dismisses the dialog.
 */
package com.ralvalor.safekeyservice.dialog;

import android.app.Activity;
import android.view.View;

import com.ralvalor.chip_manager.R;

/**
 * 权限被禁止、被拒绝或未找到设备时的提示框
 */
public class PermissionDialog extends DialogWithCommonStyle {

    private String message;
    private String title;
    private String positiveButtonText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public PermissionDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void show() {
        // The stored fields are applied only after the base show, and again on every later call to
        // show.
        super.show();
        setTitle(getTitle());
        setMessage(getMessage());
        setNegativeButton(getContext().getString(R.string.cm_text_cancel), getNegativeListener());
        setPositiveButton(getPositiveButtonText(), getPositiveListener());
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public View.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public View.OnClickListener getNegativeListener() {
        // Created lazily on first use and then reused; no factory sets a negative listener, so the
        // cancel button always just dismisses.
        if (null == negativeListener) {
            negativeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }
        return negativeListener;
    }

    /**
     * 禁止时的提示框(点击事件由调用方指定)
     *
     * @param activity 当前页面
     * @param listener 点击确认按钮的事件
     */
    public static void makeForForbid(Activity activity, View.OnClickListener listener) {
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.title = activity.getString(R.string.cm_some_powers_has_forbid);
        dialog.message = activity.getString(R.string.cm_some_powers_has_forbid_content);
        dialog.positiveButtonText = activity.getString(R.string.cm_open_power);
        // Only the caller's listener handles the confirm click; this class adds no dismiss of its
        // own for it.
        dialog.positiveListener = listener;
        dialog.show();
    }

    /**
     * 拒绝时的提示框(点击事件由调用方指定)
     *
     * @param activity 当前页面
     * @param listener 制定的点击事件
     */
    public static void makeForDenied(Activity activity, View.OnClickListener listener) {
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.title = activity.getString(R.string.cm_can_not_open_power_title);
        dialog.message = activity.getString(R.string.cm_can_not_open_power_content);
        dialog.positiveButtonText = activity.getString(R.string.cm_can_not_open_power_right_button);
        // The denied case differs from makeForForbid only in its texts; the caller supplies the
        // action.
        dialog.positiveListener = listener;
        dialog.show();
    }

    /**
     * 没找到设备
     *
     * @param activity 当前页面
     * @param listener 制定的点击事件
     */
    public static void makeForNotFind(Activity activity, final View.OnClickListener listener) {
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.title = activity.getString(R.string.cm_can_not_check_over_card);
        dialog.message = activity.getString(R.string.cm_can_not_check_over_card_content);
        dialog.positiveButtonText = activity.getString(R.string.cm_nochip_button_text);
        // Title, message and button text say no card was found; the caller decides what the button
        // does.
        dialog.positiveListener = listener;
        dialog.show();
    }
}
