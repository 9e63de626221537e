/*
 * Static helpers that build and show three stock dialogs from the shared dialog package, taking
 * their texts from the activity's resources.
 */
package com.ralvalor.safekeyservice.vhsm.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.dialog.DialogWithNoTitle;
import com.ralvalor.safekeyservice.dialog.DialogWithNoTitleOneBtn;
import com.ralvalor.safekeyservice.dialog.DialogWithOneBtn;

public class DialogRepository {

    //带提示确定回调的提示框
    public static void showNotifyDialog(Activity activity, String title, DialogInterface.OnClickListener clickListener) {
        // Shown before its texts are set. The title is always the fixed tips string, and the title
        // argument becomes the message body.
        Dialog dialog = new DialogWithOneBtn(activity);
        dialog.show();
        ((DialogWithOneBtn) dialog).setTitle(activity.getString(R.string.sh_tips_title));
        ((DialogWithOneBtn) dialog).setMessage(title);
        ((DialogWithOneBtn) dialog).setPositiveButton(activity.getString(R.string.sh_confirm), clickListener);
    }

    //带两个按钮的提示框
    public static void showTwoBtnDialog(Activity activity, String content, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        // Unlike the other helpers, this one sets the texts and buttons before show(). Cancel
        // calls leftListener and confirm calls rightListener.
        Dialog dialog = new DialogWithNoTitle(activity);
        ((DialogWithNoTitle) dialog).setMessage(content);
        ((DialogWithNoTitle) dialog).setNegativeButton(activity.getString(R.string.sh_cancel), leftListener);
        ((DialogWithNoTitle) dialog).setPositiveButton(activity.getString(R.string.sh_confirm), rightListener);
        dialog.show();
    }

    //网络错误提示框
    public static Dialog showNetErrorDialog(Activity activity) {
        // Returned so the caller can dismiss it; its confirm button only dismisses it.
        Dialog dialog = new DialogWithNoTitleOneBtn(activity);
        dialog.show();
        ((DialogWithNoTitleOneBtn) dialog).setMessage(activity.getString(R.string.sh_net_error));
        ((DialogWithNoTitleOneBtn) dialog).setPositiveButton(activity.getString(R.string.sh_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
