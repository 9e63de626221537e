package com.ralvalor.safekeyservice.dialog;

import android.content.Context;
import android.view.View;

import com.ralvalor.chip_manager.R;

/**
 * Asks before uploading the log over a network that is not Wi-Fi; the positive button starts the
 * upload.
 */
public class WiFiNoticeDialog extends DialogWithCommonStyle {

    public WiFiNoticeDialog(Context context) {
        super(context);
    }

    public static WiFiNoticeDialog make(Context context, View.OnClickListener positiveListener) {

        WiFiNoticeDialog dialog = new WiFiNoticeDialog(context);
        dialog.show();

        dialog.initView();
        dialog.setTitle(context.getString(R.string.cm_label_upload_log));
        dialog.setMessage(context.getString(R.string.cm_msg_upload_log_not_wifi));
        dialog.setNegativeButton(context.getString(R.string.cm_text_cancel), null);
        dialog.setPositiveButton(context.getString(R.string.cm_text_confirm), positiveListener);

        return dialog;
    }
}
