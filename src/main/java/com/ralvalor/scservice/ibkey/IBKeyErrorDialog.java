/*
 * Shows a one-button alert titled from a string resource; tapping the button only dismisses it.
 */
package com.ralvalor.scservice.ibkey;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvalor.ckms.common.dilaog.RememberPinDialog;
import com.ralvalor.scservice.R;

/**
 * 蓝牙key 出错的提示
 */
public class IBKeyErrorDialog {

    /**
     * 蓝牙key 正以 USB 方式连接（返回码 -40），无法经蓝牙使用
     */
    public static void showUSBErrorDialog(Context context) {
        // Built and shown in one chain, so the caller keeps no reference and cannot dismiss the
        // dialog from code.
        new RememberPinDialog.Builder(context)
                .setTitle(R.string.ibkey_usb_error)
                .setPositiveButton(R.string.text_iknow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
