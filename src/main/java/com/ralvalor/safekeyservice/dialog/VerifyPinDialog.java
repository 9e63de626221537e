/*
 * PIN entry dialog for the self-check that checks the PIN's length locally and hands a valid PIN
 * to a CallBack. Neither button closes the dialog itself: okCallBack and cancelCallBack decide
 * what happens next.
 */
package com.ralvalor.safekeyservice.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.view.CommonDialog;
import com.ralvalor.safekeyservice.utils.SoftInputUtil;

/**
 * 自检时输入并校验PIN的对话框
 */

public class VerifyPinDialog extends CommonDialog implements View.OnClickListener{

    private EditText editPinView;
    private TextView verifyPinErrorInfoView;
    private TextView verifyPinTitleView;
    /**
     * Optional; while it is null, a valid PIN or a cancel click has no effect.
     */
    private CallBack callBack;

    public VerifyPinDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cm_dialog_self_check_verify_pin;
    }

    @Override
    public void initView() {

        // 不可被取消
        setCancelable(false);
        // The dialog can be left only through its buttons, whose clicks go to the callback.
        setCanceledOnTouchOutside(false);

        editPinView = (EditText) findViewById(R.id.edit_input_pin);
        verifyPinErrorInfoView = (TextView) findViewById(R.id.tv_verify_error_info);

        // 确认按钮事件
        Button btnOk = (Button) findViewById(R.id.btn_positive);
        btnOk.setOnClickListener(this);
        btnOk.setText(R.string.cm_text_confirm);

        // 取消按钮事件
        Button btnCancel = (Button) findViewById(R.id.btn_negative);
        btnCancel.setOnClickListener(this);
        btnCancel.setText(R.string.cm_text_cancel);

        // Brings up the keyboard for editPinView as soon as the views are set up.
        showSoftInput();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_positive) {
            btnOkClick();
        } else if (id == R.id.btn_negative) {
            btnCancelClick();
        }
    }

    /**
     * 点击确认按钮事件
     */
    private void btnOkClick() {

        String inputString = editPinView.getText().toString();
        // Made visible before the checks so that any rejection below shows its text; it is hidden
        // again only when the PIN passes.
        verifyPinErrorInfoView.setVisibility(View.VISIBLE);
        // 验证PIN的处理流程
        if (TextUtils.isEmpty(inputString)) {
            verifyPinErrorInfoView.setText(R.string.cm_self_check_dialog_verify_pin_null);
            return;
        }

        // Accepted lengths are 6 to 16 inclusive: a 5-character PIN gets the too-short text and a
        // 17-character PIN the too-long text.
        if (inputString.length() < 6) {
            verifyPinErrorInfoView.setText(R.string.cm_self_check_dialog_verify_pin_short);
            return;
        }

        if (inputString.length() > 16) {
            verifyPinErrorInfoView.setText(R.string.cm_self_check_dialog_verify_pin_long);
            return;
        }

        verifyPinErrorInfoView.setVisibility(View.GONE);
        if (callBack != null) {
            // The PIN is passed exactly as typed, without trimming, and the dialog stays open.
            callBack.okCallBack(inputString);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void btnCancelClick() {

        if (callBack != null) {
            callBack.cancelCallBack();
        }
    }

    /**
     * 每次显示时都清除上次的错误信息
     */
    @Override
    public void show() {
        super.show();
        // Hides any error from an earlier attempt each time the dialog is shown again.
        verifyPinErrorInfoView.setVisibility(View.GONE);
    }

    private void showSoftInput() {
        SoftInputUtil.showSoftInput(getContext(), editPinView);
    }

    public interface CallBack {
        void okCallBack(String inputString);
        void cancelCallBack();
    }
}
