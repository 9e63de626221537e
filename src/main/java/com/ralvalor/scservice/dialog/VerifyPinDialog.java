/*
 * A PIN entry dialog that checks the typed PIN's length, reads the chip detail from the host
 * Activity's intent and verifies the PIN with ChipOperate. It verifies synchronously, or, when the
 * chip type is 32, in an AsyncTask behind a non-cancelable progress dialog. Both paths end in
 * handleVerifyPinRet. On 0 it finishes the Activity and reports success to the presenter callback;
 * otherwise it opens the remaining-tries screen, shows an error, or handles a lock. mContext is
 * cast to Activity throughout, so the dialog must be created with an Activity.
 */
package com.ralvalor.scservice.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.safekeyservice.activity.MainActivity;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.activity.VerifySafePinErrorPresenter;
import com.ralvalor.scservice.presenter.activity.VerifySafePinPresenter;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

public class VerifyPinDialog extends BaseVerifyInputMethod {

    /**
     * Passed unchanged to ChipOperate.verifyPin on both paths.
     */
    private int role = 0;
    private Context mContext;
    /**
     * Only called through callBack, and only with 0 after a successful verification.
     */
    VerifySafePinPresenter.VerifyPinCallBack presenterRet;

    public VerifyPinDialog(Context context, int role, VerifySafePinPresenter.VerifyPinCallBack ret) {

        super(context, R.style.Dialog);

        mContext = context;
        this.role = role;

        this.presenterRet = ret;
    }

    // 给父类实现
    @Override
    public void verifyPinFun() {
        // Called by the parent. Nothing happens unless checkInputPin accepts the input.
        final String pinStr = getInputPin();

        if (checkInputPin(pinStr)) {

            Intent intent = ((Activity) mContext).getIntent();

            final SafeChipDetail safeChipDetail = ChipOperate.getAppParamChip(intent);

            if (isVHSMNet()) {
                //异步验证
                verifyPinAsync(mContext, safeChipDetail, pinStr, role);
            } else {
                // This runs on the calling thread and blocks it until verifyPin returns.
                int ret = ChipOperate.verifyPin(mContext, safeChipDetail, pinStr, role);
                handleVerifyPinRet(ret);
            }

        }
    }

    /**
     * Kept so finishLoadingDialog can dismiss it; each showLoadingDialog call replaces the
     * reference.
     */
    private ProgressDialog progressDialog;

    public void showLoadingDialog(String msg) {
        // Indeterminate and not cancelable, so the user cannot close it while verification runs.
        progressDialog = ProgressDialog.show(mContext, null, msg, true, false);
    }

    public void finishLoadingDialog() {

        // The dismiss is skipped if the Activity was destroyed while the task ran.
        if (!((Activity) mContext).isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground. The params array
     * is ignored, and the fields set in the constructor are used instead.
     */
    private class VerifyPinAsync extends AsyncTask<SafeChipDetail, Integer, Integer> {
        private Context context;
        private String pin;
        private SafeChipDetail safeChipDetail;
        private int role;

        VerifyPinAsync(Context context, String pin, SafeChipDetail safeChipDetail, int role) {
            this.context = context;
            this.pin = pin;
            this.safeChipDetail = safeChipDetail;
            this.role = role;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showLoadingDialog(context.getString(R.string.verify_pin_str));
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            finishLoadingDialog();

            handleVerifyPinRet(integer);
        }

        @Override
        protected Integer doInBackground(SafeChipDetail... params) {
            return verifyPinForAsyncTask(context, safeChipDetail, pin, role);
        }
    }

    private static int verifyPinForAsyncTask(Context context, SafeChipDetail safeChipDetail, String pin, int role) {
        return ChipOperate.verifyPin(context, safeChipDetail, pin, role);
    }

    //加密机登陆异步操作
    private void verifyPinAsync(Context context, SafeChipDetail safeChipDetail, String pin, int role) {
        VerifyPinAsync verifyPinAsync = new VerifyPinAsync(context, pin, safeChipDetail, role);
        verifyPinAsync.execute(safeChipDetail);
    }

    /**
     * The chip type comes from the detail when present, otherwise from CKMSChip; only type 32
     * selects the async path.
     */
    private boolean isVHSMNet(SafeChipDetail safeChipDetail, Context context) {

        boolean netServer = false;
        if (safeChipDetail != null) {
            int servertype = safeChipDetail.chipType;

            if (servertype == 32) {
                netServer = true;
            }
        } else {
            if (CKMSChip.getInstance().getType(context) == 32) {
                netServer = true;
            }
        }
        return netServer;
    }

    private void handleVerifyPinRet(int ret) {
        if (ret != 0) {
            String toastStr = null;
            if (ret > 0) {
                // Results 1 to 3 close the dialog and open VerifySafePinErrorPresenter with the
                // value in the "ret" extra; toastStr stays null, so no toast follows.
                if (ret <= 3) {
                    dismiss();
                    toastStr = null;
                    // 显示密码剩余次数错误界面
                    Intent intent = new Intent(mContext, VerifySafePinErrorPresenter.class);
                    intent.putExtra("ret", ret);
                    mContext.startActivity(intent);
                } else {
                    // Positive results above 3 show the generic password error.
                    toastStr = mContext.getString(R.string.security_password_error);
                }
            } else {
                switch (ret) {
                    case -10:
                    case -16:
                        toastStr = handleKeyLocked();
                        break;
                    case -31:
                    case -32:
                        toastStr = mContext.getString(R.string.pin_lost);
                        break;

                case -121:
                case -132:
                case -131:
                    // These codes, and any other negative code, are formatted into their messages.
                    toastStr = mContext.getString(R.string.verify_pin_error_net, ret);
                    break;

                default:
                    toastStr = mContext.getString(R.string.verify_pin_error, ret);
                    break;
                }

            }
            // Only a non-empty message is shown, which skips the 1 to 3 case.
            if (!TextUtils.isEmpty(toastStr)) {
                toastShow(toastStr);
            }
        } else {
            dismiss();
            // finish is guarded so that an exception still lets callBack(0) run.
            try {
                ((Activity) mContext).finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callBack(0);
        }
    }

    /**
     * Hides the dialog and keyboard, starts MainActivity, finishes the host Activity and returns
     * the lock message for the caller to show.
     */
    private String handleKeyLocked() {
        String toastStr = null;
        tryHideInput();
        toastStr = mContext.getString(R.string.pin_lock);
        MainActivity.Companion.startMainActivity(getContext());
        ((Activity) mContext).finish();
        return toastStr;
    }

    private void tryHideInput() {
        try {
            dismiss();
            Log.d("verifypin", "hideInputWindowDelay");
            Utils.hideInputWindowDelay(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void callBack(int ret) {
        presenterRet.call(ret);
    }


    /**
     * Accepts 6 to 16 characters: a 5-character PIN is rejected, and a 16-character PIN passes.
     * Each failure shows its own message and returns false.
     */
    private boolean checkInputPin(String inputPin) {
        if (TextUtils.isEmpty(inputPin)) {
            toastShow(mContext.getString(R.string.password_empty_error));
            return false;
        }
        if (inputPin.length() < 6) {
            toastShow(mContext.getString(R.string.pin_len_short));
            return false;
        }

        if (inputPin.length() > 16) {
            toastShow(mContext.getString(R.string.pin_len_long));
            return false;
        }
        return true;
    }

    /**
     * Shows each message both as a toast and as the dialog's inline input error.
     */
    private void toastShow(String str) {
        ToastCommon.makeText(getContext(), str);
        showInputErr(str);
    }

    /**
     * Re-reads the chip detail from the Activity's intent on every call.
     */
    @Override
    protected boolean isVHSMNet() {
        Intent intent = ((Activity) mContext).getIntent();
        final SafeChipDetail safeChipDetail = ChipOperate.getAppParamChip(intent);
        return isVHSMNet(safeChipDetail, mContext);
    }

}
