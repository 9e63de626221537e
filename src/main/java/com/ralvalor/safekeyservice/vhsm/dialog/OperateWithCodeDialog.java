/*
 * A one-button tips dialog. Its title, message, button text and click handler are supplied by
 * overriding DialogWithOneBtn's getters, and the static make factory fills them in and shows the
 * dialog.
 */
package com.ralvalor.safekeyservice.vhsm.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.dialog.DialogWithOneBtn;

public class OperateWithCodeDialog extends DialogWithOneBtn {
    private String message;
    private String title;
    private String positiveButtonText;
    private View.OnClickListener positiveListener;

    public OperateWithCodeDialog(Activity activity) {
        super(activity);
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    @Override
    public View.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public static Dialog make(Activity activity, String content, View.OnClickListener positiveListener) {
        OperateWithCodeDialog dialog = new OperateWithCodeDialog(activity);
        dialog.title = activity.getString(R.string.sh_tips_title);
        dialog.message = content;
        dialog.positiveButtonText = activity.getString(R.string.sh_confirm);
        // A null listener is replaced by one that only dismisses the dialog, so the confirm button
        // always has a handler.
        dialog.positiveListener = positiveListener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : positiveListener;

        dialog.show();
        // Returned already shown, so callers need not call show().
        return dialog;
    }
}
