/*
 * Shows an information dialog for an upload-log result, with the caller's message, one acknowledge
 * button and no dismissal on an outside touch.
 */
package com.ralvalor.safekeyservice.dialog;

import android.content.Context;

import com.ralvalor.chip_manager.R;

public class UploadFileTooLargeDialog extends DialogWithCommonStyle {

    public UploadFileTooLargeDialog(Context context) {
        super(context);
    }

    public static UploadFileTooLargeDialog make(Context context, String returnMsg) {

        UploadFileTooLargeDialog dialog = new UploadFileTooLargeDialog(context);
        // The dialog is shown first; initView, the title, the message and the button are applied
        // after show returns.
        dialog.show();

        dialog.initView();
        dialog.setTitle(context.getString(R.string.cm_label_upload_log));
        dialog.setMessage(returnMsg);
        dialog.setPositiveButton(context.getString(R.string.cm_text_i_know), null);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
