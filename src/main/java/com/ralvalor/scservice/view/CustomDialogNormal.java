/*
 * A Dialog that only fixes the CmDialog theme and sets no content itself.
 */
package com.ralvalor.scservice.view;

import android.app.Dialog;
import android.content.Context;

import com.ralvalor.scservice.R;

/**
 * 内容由调用者设置的普通对话框
 */
public class CustomDialogNormal extends Dialog {

    public CustomDialogNormal(Context context) {
        super(context, R.style.CmDialog);
    }
}
