/*
 * Presents an 84×84dp loading box with a spinning image and a text line. It wraps a plain Dialog
 * instead of extending one, so callers can only show it, dismiss it, make it cancelable, set its
 * text and listen for dismissal. The constructor inflates the layout, finds the image and text
 * views and sizes the window. show starts the spin animation after the dialog appears, and dismiss
 * clears the animation before closing.
 */
package com.ralvalor.uniteauth.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.ralvalor.uniteauth.R;

/**
 * 加载对话框
 *  - Android 对话框
 */
public class UacLoadingDialog {

    /** 对话框默认宽度 84dp */
    private static final int DEFAULT_WIDTH = 84;
    /** 对话框默认高度 84dp */
    private static final int DEFAULT_HEIGHT = 84;

    /**
     * Created only in the constructor and never reassigned.
     */
    private Dialog innerDialog;

    private ImageView loading;

    private TextView summary;

    public UacLoadingDialog(Context context) {
        innerDialog = new InnerDialog(context, R.style.UacLoadingDialog);

        View rootView = LayoutInflater.from(context).inflate(R.layout.uac_loading_dialog, null);
        innerDialog.setContentView(rootView);

        summary = rootView.findViewById(R.id.loading_text_content);
        loading = rootView.findViewById(R.id.iv_loading);

        Window window = innerDialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            float density = context.getResources().getDisplayMetrics().density;
            // Unlike the other dialogs, these casts truncate rather than round. At density 2.625,
            // 84 × 2.625 = 220.5 becomes 220 px for both width and height.
            params.width =  (int) (UacLoadingDialog.DEFAULT_WIDTH * density);
            params.height = (int) (UacLoadingDialog.DEFAULT_HEIGHT * density);
            window.setAttributes(params);
        }
    }

    public boolean isShowing() {
        return innerDialog.isShowing();
    }

    public void show() {
        innerDialog.show();
        // The animation is loaded fresh on each show, so showing again after a dismiss restarts
        // the spin.
        loading.startAnimation(AnimationUtils.loadAnimation(innerDialog.getContext(), R.anim.uac_loading));
    }

    public void setCancelable(boolean flag) {
        innerDialog.setCancelable(flag);
    }

    public void setSummary(String text) {
        summary.setText(text);
    }

    public void setSummary(@StringRes int textId) {
        summary.setText(textId);
    }

    public void dismiss() {
        if (innerDialog != null) {
            // The animation is cleared before the dialog closes so the image stops spinning with
            // it.
            loading.clearAnimation();
            innerDialog.dismiss();
        }
    }

    /**
     * The listener goes straight to the inner dialog, so it also fires when the user cancels, if
     * setCancelable(true) was used.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        innerDialog.setOnDismissListener(listener);
    }

    /**
     * Adds no behaviour of its own. Its private constructor means only this wrapper creates it.
     */
    private static class InnerDialog extends Dialog {

        private InnerDialog(Context context, @StyleRes int themeResId) {
            super(context, themeResId);
        }
    }
}
