/*
 * Splash screen that first asks the command to check for an update, then, unless the stored update
 * result is something other than -1, shows a one-time user-permission dialog and wires a retry
 * button. The dialog lists permission items, links to the privacy policy and stores whether it
 * should appear again. Agreeing either starts the check or first asks for permissions. The command
 * calls showButton and dissmissButton to switch between the "checking" and "failed, retry" states.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.ActivitySuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.safekeyservice.activity.SettingPrivacyPolicyActivity;
import com.ralvalor.scservice.AndroidApplicationDelegate;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.NewSplashScreenCommand;
import com.ralvalor.scservice.presenter.ui.NewSplashScreenVu;
import com.ralvalor.scservice.view.CustomDialogNormal;
import com.ralvalor.scservice.view.TextList;

import java.util.ArrayList;

@ContentView(R.layout.new_splash_screen_activity)
public class NewSplashScreenView extends ActivitySuperView<NewSplashScreenCommand> implements NewSplashScreenVu {
    @BindView(R.id.splash_screen_botton)
    Button button;//校验失败时显示按钮
    @BindView(R.id.checking_text)
    TextView chip_checking;

    @Override
    public void onCreated() {
        super.onCreated();
        // The update check runs first; if the delegate then holds a result other than -1,
        // onCreated returns before showing the dialog and before wiring the retry button.
        getCommand().checkCosUpdate();
        if(AndroidApplicationDelegate.getInstance().getCosUpdateResult() != -1){
           return;
        }
        isShowUserPermissionDialog(getActivity());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the "checking" text and hides the button before the command retries.
                dissmissButton();
                getCommand().tryAgin();
            }
        });

    }
    private void setWindowColor(int color) {
        Window window = getActivity().getWindow();

        int systemVersion = Build.VERSION.SDK_INT;
        // Window.setStatusBarColor exists only from API 21 on, so older versions keep their
        // default colour.
        if (systemVersion >= 21) {
            window.setStatusBarColor(getActivity().getResources()
                    .getColor(color));
        }
    }
    @Override
    public void resumeGif() {

    }
    /**
     * 第一次启动应用时弹出对话框
     */
    private void isShowUserPermissionDialog(final Context context) {
        // The dialog appears only when the stored state is exactly "show"; any other value skips
        // it.
        String permissionDialogIsShow = SharedPreferencesUtil.readPermissionDialogShowState(context);
        if ("show".equals(permissionDialogIsShow)) {
            final CustomDialogNormal dialog = new CustomDialogNormal(context);
            View view = getActivity().getLayoutInflater().inflate(R.layout.user_permission_dialog, null);

            //显示权限条目
            TextList textList = (TextList) view.findViewById(R.id.user_permission_dialog_textList);
            // Four string resource ids are added; the capacity of 6 only sizes the list at the
            // start.
            ArrayList<Integer> textListString = new ArrayList<>(6);
            textListString.add(R.string.user_permission_item1);
            textListString.add(R.string.user_permission_item2);
            textListString.add(R.string.user_permission_item3);
            textListString.add(R.string.user_permission_item6);
            textList.setItems(textListString);
            TextView tvShowPrivateInfo = (TextView) view.findViewById(R.id.tv_show_private_info);
            tvShowPrivateInfo.setText(Html.fromHtml(context.getString(R.string.user_permission_dialog_notify_msg)));
            tvShowPrivateInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(new Intent(getActivity(), SettingPrivacyPolicyActivity.class));
                }
            });
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.user_permission_check);
            // Tapping anywhere in the checkbox's row toggles it, not only the box itself.
            view.findViewById(R.id.user_permission_check_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });

            Button btnNegative = (Button) view.findViewById(R.id.btn_negative);
            btnNegative.setText(R.string.text_cancel);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Cancelling closes the dialog and finishes the activity, ending the splash
                    // screen.
                    getActivity().finish();
                }
            });

            Button btnPositive = (Button) view.findViewById(R.id.btn_positive);
            btnPositive.setText(R.string.text_agree);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A checked box stores "not_show" so later launches skip the dialog; unchecked
                    // stores "show" so it appears again next time.
                    if (checkBox.isChecked()) {
                        SharedPreferencesUtil.savePermissionDialogShowState(context, "not_show");
                    } else {
                        SharedPreferencesUtil.savePermissionDialogShowState(context, "show");
                    }
                    dialog.dismiss();
                    // With permission already granted the check starts at once; otherwise the
                    // command goes through its permission step.
                    if(getCommand().isGrantedPermission()){
                        getCommand().startCheck();
                    } else {
                        getCommand().checkPermission();
                    }
                }
            });

            dialog.setContentView(view);
            try {
                // Not cancelable, so the back key and touches outside cannot dismiss it; only the
                // two buttons can.
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showButton() {
        // The command can call this after the activity is gone, so both methods return early when
        // it is null or destroyed.
        if(null==getActivity()||getActivity().isDestroyed()){
            return;
        }
        chip_checking.setText(R.string.chip_check_failed);
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void dissmissButton() {
        if(null==getActivity()||getActivity().isDestroyed()){
            return;
        }
        chip_checking.setText(R.string.chip_checking);
        // INVISIBLE keeps the button's space in the layout, so the text does not shift when it
        // reappears.
        button.setVisibility(View.INVISIBLE);
    }
}
