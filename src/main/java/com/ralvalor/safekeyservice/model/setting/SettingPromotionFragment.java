/*
 * Log recording and upload settings page. A checkbox starts or stops recording through the view
 * model, and the view model's live data drives the checkbox, the path text and the enabled state
 * of the input and send button. Sending needs a non-blank description and a network connection; on
 * a non-Wi-Fi network it waits for confirmation in a dialog. The upload result arrives as a
 * code/message pair. Code 0 resets the page and stops logging, -1004 opens a file-too-large
 * dialog, and any other code is shown in a toast.
 */
package com.ralvalor.safekeyservice.model.setting;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.view.ToastCommon;
import com.ralvalor.safekeyservice.dialog.LoadingDialog;
import com.ralvalor.safekeyservice.dialog.UploadFileTooLargeDialog;
import com.ralvalor.safekeyservice.dialog.WiFiNoticeDialog;
import com.ralvalor.safekeyservice.forlog.jar.JarForLog;
import com.ralvalor.safekeyservice.forlog.utils.LogcatUtils;
import com.ralvalor.safekeyservice.model.setting.viewmodel.SettingPromotionViewModel;
import com.ralvalor.safekeyservice.utils.SoftInputUtil;
import com.ralvalor.scservice.utils.Utils;

public class SettingPromotionFragment extends CommonNavFragment {

    /**
     * 日志记录开关
     */
    CheckBox checkBox;

    /**
     * 存储路径
     */
    TextView textStorePath;
    /**
     * 发送日志按钮
     */
    Button btnPromotion;
    /**
     * 日志描述输入框
     */
    EditText editLogContent;

    LoadingDialog loadingDialog;

    SettingPromotionViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.cm_view_user_promotion_config;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.cm_title_menu_promotion_config);
    }

    @Override
    protected void initView() {
        checkBox = getView().findViewById(R.id.slipBtn_logcat);
        textStorePath = getView().findViewById(R.id.text_log_location);
        editLogContent = getView().findViewById(R.id.ed_log_content);
        btnPromotion = getView().findViewById(R.id.btn_promotion);
        // The view model is registered as a lifecycle observer so it receives this fragment's
        // lifecycle events.
        viewModel = new ViewModelProvider(this).get(SettingPromotionViewModel.class);
        getLifecycle().addObserver(viewModel);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxClick();
            }
        });
        btnPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPromotionClick();
            }
        });

        viewModel.getLogPath().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The path from the view model is inserted into the label's format string.
                textStorePath.setText(getString(R.string.cm_label_log_path, s));
            }
        });

        // One flag drives every dependent control so they stay in step. For example, false
        // unchecks the box, disables the input and button, and removes the path text (GONE).
        viewModel.getLogOpenFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                checkBox.setChecked(b);
                editLogContent.setEnabled(b);
                btnPromotion.setEnabled(b);
                if (b) {
                    textStorePath.setVisibility(View.VISIBLE);
                } else {
                    textStorePath.setVisibility(View.GONE);
                }
            }
        });

        // 发送日志结果
        viewModel.getUploadResult().observe(this, new Observer<Pair<Integer, String>>() {
            @Override
            public void onChanged(Pair<Integer, String> result) {
                // The loading dialog is dismissed before branching, so every result closes it.
                dismissLoading();
                if (result.first == 0) {
                    uploadSuccess();
                } else {
                    uploadFail(result.first);
                }
            }
        });
    }

    /**
     * Sets the controls to the logging-off state directly, then stops recording in the view model.
     */
    private void uploadSuccess() {
        // 发送成功
        showUploadSuccess();
        // 日志记录关闭
        checkBox.setChecked(false);
        // 发送按钮禁用
        btnPromotion.setEnabled(false);
        // 清空输入内容
        editLogContent.setText("");
        editLogContent.setEnabled(false);
        // 隐藏路径
        textStorePath.setVisibility(View.INVISIBLE);
        // 停止记录日志
        viewModel.stopLog();
    }

    /**
     * 上传日志失败处理
     *
     * @param code 结果状态码
     */
    private void uploadFail(int code) {
        // Code -1004 goes to the too-large dialog; any other non-zero code is shown with its
        // number in a toast.
        if (code == -1004) {
            showUploadFileTooLargerError();
        } else {
            showUploadFail(code);
        }
    }

    /**
     * 点击日志记录按钮
     */
    private void checkBoxClick() {
        // The checkbox has already toggled when the click listener runs, so isChecked gives the
        // new state.
        if (checkBox.isChecked()) {
            // 开启记录
            viewModel.startLog();
            showSoftInput();
        } else {
            // 关闭记录
            viewModel.stopLog();
            dismissSoftInput();
        }
    }

    /**
     * 点击发送日志按钮
     */
    private void btnPromotionClick() {
        String content = editLogContent.getText().toString();
        // The checks run in order: blank text, then connectivity, then Wi-Fi. A failed check shows
        // a message and returns without uploading.
        if (!judgeHasContent(content)) {
            ToastCommon.makeTextInCenter(getActivity(), R.string.cm_log_content_null_error);
            return;
        }
        if (!Utils.isNetworkConnected(getContext())) {
            ToastCommon.makeTextInCenter(getContext(), R.string.cm_network_exception);
            return;
        }

        if (!Utils.isWifi(getContext())) {
            // 非WiFi网络，弹窗提醒
            WiFiNoticeDialog.make(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 上传日志
                    showLoading();
                    viewModel.uploadLog(content);
                }
            });
            return;
        }
        showLoading();
        viewModel.uploadLog(content);
    }

    /**
     * 显示上传日志加载界面
     */
    private void showLoading() {
        // The dialog is created lazily and set to null on dismiss, so each upload gets a new
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setContent(getString(R.string.cm_label_uploading_log));
        }
        loadingDialog.showLoading();
    }

    /**
     * 关闭上传日志加载界面
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 上传日志成功提示
     */
    private void showUploadSuccess() {
        ToastCommon.makeText(getContext(), getResources().getString(R.string.cm_msg_upload_log_ok));
    }

    /**
     * 上传日志失败提示
     *
     * @param ret 失败错误码
     */
    private void showUploadFail(int ret) {
        ToastCommon.makeText(getContext(), getResources().getString(R.string.cm_msg_upload_log_fail, ret));
    }

    /**
     * 日志文件过大提示
     */
    private void showUploadFileTooLargerError() {
        // The message combines the maximum upload size with the log file's path so the user can
        // find the file.
        String path = JarForLog.getInstance().getLogFilePath(getContext());
        String content = getString(R.string.cm_msg_log_too_large,
                LogcatUtils.maxUploadLogFileSize(), path);
        UploadFileTooLargeDialog.make(getContext(), content);
    }

    /**
     * 判断是否输入内容
     *
     * @param content 输入内容
     * @return true：有输入内容，false：没有输入内容
     */
    private boolean judgeHasContent(String content) {
        // Example: " \n\t " becomes empty after trimming and returns false, while "a\nb" becomes
        // "ab" and returns true. Inner spaces are kept, so "a b" passes.
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        String contentTemp = content.trim()
                .replace("\r", "")
                .replace("\n", "")
                .replace("\t", "");
        if (TextUtils.isEmpty(contentTemp)) {
            return false;
        }

        return true;
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        // The keyboard opens for the description input when recording starts.
        SoftInputUtil.showSoftInput(getContext(), editLogContent);
    }

    /**
     * 关闭软键盘
     */
    private void dismissSoftInput() {
        // Closing goes through the root view, so it works whichever field has focus.
        SoftInputUtil.dismissSoftInput(getContext(), getView());
    }
}
