/*
 * A CmDialog-styled dialog whose content is a view supplied by the caller. setView installs the
 * view and keeps it for getView, which returns null until setView is called.
 */
package com.ralvalor.ckms.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ralvalor.ckms.common.R;

/**
 * 以传入的 View 作为内容的对话框
 */
public class CustomDialog extends Dialog {

    private View view;

    public CustomDialog(Context context) {
        super(context, R.style.CmDialog);
    }

    public void setView(View view) {
        this.view = view;
        setContentView(view);
    }

    public View getView() {
        return view;
    }
}
