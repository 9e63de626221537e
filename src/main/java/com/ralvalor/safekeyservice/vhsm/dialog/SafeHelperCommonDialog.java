/*
 * Base dialog with the shared theme that inflates the subclass's layout and then calls initView.
 * show runs only while the dialog is not already showing and the owning activity is neither
 * finishing nor destroyed. dismiss runs only while the dialog is showing.
 */
package com.ralvalor.safekeyservice.vhsm.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ralvalor.chip_manager.R;

public abstract class SafeHelperCommonDialog extends Dialog {
    private Activity activity;

    public SafeHelperCommonDialog(Context context) {
        this(context, R.style.SafeHelperDialogTheme);
    }

    public SafeHelperCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, because show() checks its lifecycle.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId runs here, when the dialog is first shown, so subclasses may rely on state
        // set after construction.
        setContentView(getLayoutId());
        initView();
    }

    @Override
    public void show() {
        if (!isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    public abstract int getLayoutId();

    public void initView(){

    }

}
