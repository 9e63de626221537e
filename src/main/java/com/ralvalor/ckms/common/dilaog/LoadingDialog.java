/*
 * A modal dialog styled with CmDialog that shows a changeable message line. showLoading and
 * dismissLoading check isShowing first, so a repeated call does not show the dialog twice or
 * dismiss one that is not open.
 */
package com.ralvalor.ckms.common.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ralvalor.ckms.common.R;

/**
 * 加载中对话框：进度圈加一行提示文字
 */
public class LoadingDialog extends Dialog {

    private TextView content;

    public LoadingDialog(Context context) {
        super(context, R.style.CmDialog);
        setContentView(R.layout.cm_dialog_loading);
        content = findViewById(R.id.cm_loading_content);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
