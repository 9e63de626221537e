/*
 * Shows the two permission-denied prompts for the main VHSM screen through one shared static
 * DialogWithCommonStyle. Each public method builds cancel and open listeners and passes them to
 * createCommonDialog, which dismisses any dialog already held and replaces it. At most one of
 * these prompts is tracked at a time. In both prompts the left button closes the dialog and
 * finishes the activity. The right button re-requests permissions through the view in one prompt
 * and calls FuncUtils.getAppDetailSettingIntent in the other.
 */
package com.ralvalor.safekeyservice.vhsm.dialog;

import android.app.Activity;
import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.dialog.DialogWithCommonStyle;
import com.ralvalor.safekeyservice.vhsm.permission.SPermission;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

public class VhsmMainPermissionDialog {

    /**
     * Static and shared by both prompts. The listeners read it when clicked, so they act on
     * whichever dialog was created last.
     */
    private static DialogWithCommonStyle commonDialog;

    /**
     * 显示可点击按钮的所需权限被禁止的对话框
     *
     * @param vhsmMainView: 当前页面的引用
     */
    public static void showPermissionDeniedDialog(VhsmMainView vhsmMainView) {
        //构造左右两个按钮的点击事件
        View.OnClickListener leftBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消按钮点击
                commonDialog.dismiss();
                // Finishes the activity hosting the view, so declining leaves this screen.
                vhsmMainView.getActivity().finish();
            }
        };
        View.OnClickListener rightBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启按钮点击
                commonDialog.dismiss();
                // SPermission is activated before the view asks for the permissions again.
                SPermission.getsPermission().activeSPermission();
                vhsmMainView.requestPermissions();
            }
        };

        //构造对话框
        createCommonDialog(vhsmMainView.getActivity(), R.string.sh_getDevId_some_powers_has_forbid,
                R.string.sh_getDevId_some_powers_has_forbid_content,
                R.string.sh_cancel,
                R.string.sh_open_power,
                leftBtnListener,
                rightBtnListener);
    }

    /**
     * 显示点击按钮后直接进入应用详情页的所需权限被禁止的对话框
     *
     * @param activity: 当前页面的引用
     */
    public static void showPermissionDeniedAlwaysDialog(Activity activity) {
        //构造左右两个按钮的点击事件
        View.OnClickListener leftBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消按钮点击
                commonDialog.dismiss();
                activity.finish();
            }
        };
        View.OnClickListener rightBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启按钮点击
                commonDialog.dismiss();
                // Unlike the other prompt's right button, this one leaves the activity running.
                FuncUtils.getAppDetailSettingIntent(activity);
            }
        };

        //构造对话框
        createCommonDialog(activity, R.string.sh_acu_can_not_open_power_title,
                R.string.sh_acu_can_not_open_power_content1,
                R.string.sh_cancel,
                R.string.sh_acu_can_not_open_power_right_button,
                leftBtnListener,
                rightBtnListener);
    }

    /**
     * 创建DialogWithCommonStyle对话框
     *
     * @param activity:      创建对话框的页面
     * @param title:         对话框标题
     * @param message:       对话框内容
     * @param leftBtnText:   左按钮的文本
     * @param rightBtnText:  右按钮的文本
     * @param leftListener:  左按钮事件点击响应
     * @param rightListener: 右按钮事件点击响应
     */
    private static void createCommonDialog(final Activity activity, final int title, final int message,
                                           final int leftBtnText, final int rightBtnText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
        //先构造对话框
        commonDialog = new DialogWithCommonStyle(activity);
        // Shown before the texts are set. The left button is the negative one and the right is the
        // positive one. Each call dismisses the previous dialog before replacing commonDialog.
        commonDialog.show();
        commonDialog.setTitle(activity.getString(title));
        commonDialog.setMessage(activity.getString(message));
        commonDialog.setNegativeButton(activity.getString(leftBtnText), leftListener);
        commonDialog.setPositiveButton(activity.getString(rightBtnText), rightListener);
    }

}
