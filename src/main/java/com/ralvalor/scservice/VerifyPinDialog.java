/*
 * Verifies the chip PIN typed into the secure input dialog and, on success, re-initialises the SDK
 * binder for the given version. Pressing done runs verifyPinFun, which rejects an empty PIN,
 * initialises the chip and verifies the PIN under a fixed role. It then dismisses the dialog,
 * finishes the hosting activity, and passes the PIN to SksBinder or SksBinderV2.
 */
package com.ralvalor.scservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.safeinputmethod.VerifyInputMethod;
import com.ralvalor.scservice.v1.SksBinder;
import com.ralvalor.scservice.v2.SksBinderV2;

public class VerifyPinDialog extends VerifyInputMethod {

    private Context mContext;

    //验证PIN使用的role
    private int role = 17;

    /**
     * Selects the binder: 1 for SksBinder and 2 for SksBinderV2; any other value, including null,
     * skips SDK initialisation.
     */
    private String binderVer = "1";

    public VerifyPinDialog(@NonNull Context context, String binderVer) {
        super(context);
        this.mContext = context;
        this.binderVer = binderVer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void OnClickDone() {
        verifyPinFun();
    }

    private void verifyPinFun() {
        //用户输入的pin值
        String securityPin = getInputPin();
        if (checkInputPin(securityPin)) {
            // A nonzero init code is appended to the error text and stops verification before the
            // PIN is sent to the chip.
            int iRet = CKMSChip.getInstance().init(getContext());
            if (iRet != 0) {
                toastShow(mContext.getString(R.string.verify_pin_error) + iRet);
                return;
            }

            // Zero means success; a positive result is formatted into the
            // input_pin_error_left_over string, and a negative one is appended to the
            // verify_pin_error text.
            iRet = CKMSChip.getInstance().VerifyPIN(role, securityPin.getBytes(), securityPin.length());
            if (iRet != 0){
                if (iRet > 0){
                    toastShow(String.format(mContext.getString(R.string.input_pin_error_left_over),iRet));
                }else{
                    toastShow(mContext.getString(R.string.verify_pin_error) + iRet);
                }
                return;
            }

            //验证成功，关闭对话框
            this.dismiss();

            //关闭掉主窗口
            try {
                // The cast fails when the dialog was built with a non-Activity context; the
                // exception is logged and SDK initialisation still runs.
                Activity mainActivity = (Activity) mContext;
                mainActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //restore sdk
            binderInitSdk(securityPin);
        }
    }

    private void binderInitSdk(String securityPin) {
        if ("1".equals(binderVer)) {
            //初始化SDK
            SksBinder sksBinder = SksBinder.getInstance(getContext().getApplicationContext());
            if (sksBinder != null) {
                sksBinder.initSdk2(securityPin);
            }
        } else if ("2".equals(binderVer)) {
            //初始化SDK
            SksBinderV2 sksBinder = SksBinderV2.getInstance(getContext().getApplicationContext());
            if (sksBinder != null) {
                sksBinder.initSdk2(securityPin);
            }
        }
    }

    private boolean checkInputPin(String securityPin) {
        if (TextUtils.isEmpty(securityPin)) {
            toastShow(mContext.getString(R.string.pin_cannot_null));
            return false;
        }

        return true;
    }

    private void toastShow(String toastText) {
        Toast.makeText(getContext(), toastText, Toast.LENGTH_LONG).show();
    }
}
