/*
 * Base PIN-entry dialog: subclasses do the check in verifyPinFun and learn outcomes through
 * callBack. Confirm runs the check and then clears the field; cancel reports VERIFY_ERROR and
 * finishes the host Activity; the forgot link hands off to chip unlocking or the main screen, then
 * finishes the host. setCancelable(false) means only these controls close it.
 */
package com.ralvalor.scservice.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.util.UnlockResetChipUtil;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.safekeyservice.activity.MainActivity;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.configmodule.ModuleConfigUtil;
import com.ralvalor.scservice.view.AuthoriedEditText;

/**
 *
 * 验证pin码对话框
 */
public abstract class BaseVerifyInputMethod extends Dialog {
    /**
     * Kept as passed in because the cancel handler casts it to Activity, so the dialog must be
     * built with an Activity context or cancelling throws ClassCastException.
     */
    private Context context;
    protected final int VERIFY_ERROR = -1;
    protected final int VERIFY_SUCCESS = 0;
    /**
     * Public, unlike the other two codes, and sent to callBack when the user takes the forgot path
     * and a chip parameter was found.
     */
    public static final int VERIFY_ERROR_FORGET = -2;
    private AuthoriedEditText inputPin;
    protected String bleKeyCardId = "";

    public BaseVerifyInputMethod(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verifypin);
        initView();
        initEditText();
    }



    protected String getInputPin() {
        return inputPin.getText().toString();
    }

    public void setBleKeyCardId(String bleKeyCardId) {
        this.bleKeyCardId = bleKeyCardId;
    }

    private void initView() {
        setCancelable(false);
        inputPin = (AuthoriedEditText) findViewById(R.id.verify_safe_dialog_input);
        // The first dialog ever shown flips a stored flag, so the default-PIN hint appears only
        // once across launches; later dialogs show no hint.
        if (SharedPreferencesUtil.getIsVerifyPinFirst(context)) {
            SharedPreferencesUtil.setVerifyPinNotFirst(context);
            inputPin.setHint(R.string.secure_chip_default);
        } else {
            inputPin.setHint("");
        }
        Button btnConfirm = (Button) findViewById(R.id.btn_positive);
        btnConfirm.setText(R.string.text_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs right after verifyPinFun returns, so the subclass must read
                // getInputPin synchronously inside it.
                verifyPinFun();
                //每次验证完毕后，清空EditText
                inputPin.setText("");
            }
        });
        Button btnCancle = (Button) findViewById(R.id.btn_negative);
        btnCancle.setText(R.string.text_cancel);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseVerifyInputMethod.this.dismiss();
                // The status is reported before the host Activity is finished, so the callback
                // still runs with a live Activity.
                callBack(VERIFY_ERROR);
                ((Activity) context).finish();
            }
        });
        TextView forgetSecurityChip = (TextView) findViewById(R.id.forget_security_chip);

        if (!ModuleConfigUtil.isShowPINUnlockModule(context)) {
            forgetSecurityChip.setVisibility(View.GONE);
        }
        forgetSecurityChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               forgetSecurityChip();
            }
        });
        TextView tvVerifyNotice = (TextView) findViewById(R.id.tv_verifypin_notice);
        // In the VHSM case the forgot link becomes invisible but keeps its space, whatever the
        // module config decided; subclasses turn this on by overriding isVHSMNet.
        if (isVHSMNet()){
            forgetSecurityChip.setVisibility(View.INVISIBLE);
            tvVerifyNotice.setVisibility(View.GONE);
        }
    }

    private void forgetSecurityChip() {
        this.dismiss();
        SafeChipDetail chipParam = null;
        // Without an Activity context no chip parameter can be read, so the code falls back to
        // opening the main screen.
        if (context instanceof Activity) {
            chipParam = ChipOperate.getAppParamChip(((Activity) context).getIntent());
        }
        Log.d("verifypin", "chipParam : " + chipParam);
        if (chipParam != null) {
            UnlockResetChipUtil.startChipPresenter(getContext(), chipParam, false);
            Log.d("verifypin", "chipParam type: " + chipParam.chipType);
            // VERIFY_ERROR_FORGET is reported only on the chip path; the main-screen path calls no
            // callback.
            callBack(VERIFY_ERROR_FORGET);
        } else {
            MainActivity.Companion.startMainActivity(getContext());
        }
        if (context instanceof Activity) {
            ((Activity)context).finish();
        }
    }



    /**
     * 验证 pin 操作，由子类实现。
     */
    protected abstract void verifyPinFun();

    protected abstract void callBack(int status);

    private void initEditText() {

    }

    void showInputErr(String err) {
        try {
            inputPin.setError(err);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否为VHSM网络环境
     */
    protected boolean isVHSMNet(){return false;}
}
