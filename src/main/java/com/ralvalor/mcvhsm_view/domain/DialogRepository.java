/*
 * Static helpers that build, configure and show a MyCustomDialog with a message and one or two
 * buttons labelled from string resources or caller text. Each helper calls show itself, so callers
 * pass only content and click listeners. Most dialogs ignore both the back key and outside
 * touches, so a button listener is the way out. Two helpers return the shown dialog so callers can
 * dismiss it later.
 */
package com.ralvalor.mcvhsm_view.domain;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.view.MyCustomDialog;

public class DialogRepository {

    /**
     * The single confirm button runs onClickConfirm; the shown dialog is returned so the caller
     * can hold and dismiss it.
     */
    public static MyCustomDialog showNotifyDialog(Context context,String cont, DialogInterface.OnClickListener onClickConfirm) {
        MyCustomDialog myCustomDialog = new MyCustomDialog.Builder(context)
                .setMessage(cont)
                .setPositiveButton(R.string.mc_confirm, onClickConfirm)
                .create();
        myCustomDialog.setCancelable(false);
        myCustomDialog.setCanceledOnTouchOutside(false);
        myCustomDialog.show();
        return myCustomDialog;
    }

    /**
     * Cancel and confirm each run their own listener; nothing is returned, so only those listeners
     * receive the dialog.
     */
    public static void showTwoBtnDialog(Context context,String cont, DialogInterface.OnClickListener onClickCancelDialog, DialogInterface.OnClickListener onClickConfirm) {

        MyCustomDialog myCustomDialog = new MyCustomDialog.Builder(context)
                .setMessage(cont)
                .setNegativeButton(R.string.mc_cancel, onClickCancelDialog)
                .setPositiveButton(R.string.mc_confirm, onClickConfirm)
                .create();
        myCustomDialog.setCancelable(false);
        myCustomDialog.setCanceledOnTouchOutside(false);
        myCustomDialog.show();
    }

    /**
     * Same as showTwoBtnDialog except that setTextCenterHorizontal is given false.
     */
    public static void showTextCenterHorizontalTwoBtnDialog(Context context,String cont, DialogInterface.OnClickListener onClickCancelDialog, DialogInterface.OnClickListener onClickConfirm) {
        MyCustomDialog myCustomDialog = new MyCustomDialog.Builder(context)
                .setMessage(cont)
                .setNegativeButton(R.string.mc_cancel, onClickCancelDialog)
                .setPositiveButton(R.string.mc_confirm, onClickConfirm)
                .setTextCenterHorizontal(false)
                .create();
        myCustomDialog.setCancelable(false);
        myCustomDialog.setCanceledOnTouchOutside(false);
        myCustomDialog.show();
    }

    public static MyCustomDialog showNetErrorDialog(Context context) {
        // A finishing or destroyed Activity gets no dialog and null is returned; non-Activity
        // contexts skip this check.
        if ((context instanceof Activity) && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
            return null;
        MyCustomDialog netErrorDialog = new MyCustomDialog.Builder(context)
                .setMessage(R.string.mc_net_error)
                .setPositiveButton(R.string.mc_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        netErrorDialog.setCancelable(false);
        netErrorDialog.setCanceledOnTouchOutside(false);
        netErrorDialog.show();
        return netErrorDialog;
    }

    public static void showTextCenterHorizontalSingleBtnDialog(Context context,String cont, String confirmText, DialogInterface.OnClickListener onClickConfirm) {
        MyCustomDialog myCustomDialog = new MyCustomDialog.Builder(context)
                .setMessage(cont)
                .setPositiveButton(confirmText, onClickConfirm)
                .setTextCenterHorizontal(true)
                .create();
        // Unlike the other helpers, the back key can cancel this dialog, though touching outside
        // still cannot.
        myCustomDialog.setCancelable(true);
        myCustomDialog.setCanceledOnTouchOutside(false);
        myCustomDialog.show();
    }

}
