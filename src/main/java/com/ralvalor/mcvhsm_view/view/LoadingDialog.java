/*
 * Shows a loading dialog with one line of text, which setContent can supply before or after the
 * dialog is created.
 */
package com.ralvalor.mcvhsm_view.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralvalor.mcvhsm_view.R;

public class LoadingDialog extends Dialog {

    private String content = "";
    private TextView tv_content;

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_loading_dialog);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(content);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Before onCreate, the text is stored here and applied there; after onCreate, it goes straight
     * to the view. Null or empty text is ignored, so the shown text cannot be cleared this way.
     */
    public void setContent(String content){
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (tv_content != null){
            tv_content.setText(content);
        }else {
            this.content = content;
        }

    }

}
