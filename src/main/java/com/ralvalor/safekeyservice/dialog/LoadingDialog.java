/*
 * Modal loading dialog that shows a message and cannot be dismissed with back or an outside touch.
 * Text can be set before or after the view is created, and showing it again while it is visible
 * does nothing.
 */
package com.ralvalor.safekeyservice.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.view.CommonDialog;

public class LoadingDialog extends CommonDialog {

    private TextView tv_content;

    /**
     * Kept so that text set before onCreate is applied once tv_content exists.
     */
    private String content;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(content);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cm_loading_dialog;
    }

    @Override
    public void initView() {

    }

    public void setContent(String content) {
        // Null or empty text is ignored, so the previous message stays on screen.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        this.content = content;
        // tv_content is null until onCreate has run; in that case the text is only stored here.
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    public void showLoading(String content) {
        setContent(content);
        showLoading();
    }

    public void showLoading() {
        // Repeated calls while visible do nothing, though showLoading(String) has already updated
        // the text by then.
        if (isShowing()) {
            return;
        }

        // 显示Loading
        show();
    }
}
