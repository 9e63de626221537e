/*
 * Sets a new chip PIN and, on success, shows a confirmation dialog that cannot be cancelled; its
 * button closes the PIN flow. The unlock flag, read from shared preferences at bind time, decides
 * three things: whether an authorization code is taken from the Intent, whether the saved reset
 * value for the card is cleared, and which failure text appears. The keyboard is shown on resume
 * and hidden on pause, and Back hides it before finishing.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.SetNewPinCommand;
import com.ralvalor.chipunlock.presenter.ui.SetNewPinVu;
import com.ralvalor.chipunlock.presenter.view.ViewSetNewPin;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.dilaog.RememberPinDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.PinUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.ckms.common.util.Utils;
import com.ralvalor.scs_domain.module.AuthorizedCode;
import com.ralvalor.scservice.view.ToastCommon;

public class SetNewPinPresenter extends ActivityPresenter<SetNewPinCommand, SetNewPinVu> implements SetNewPinCommand {

    public static  String TAG_AuthorizedCode="tag_authorized_code";

    private AuthorizedCode authorizedCode;

    private RememberPinDialog rememberPinDialog;

    private boolean isUnlock = false;//是否为解锁流程

    @Override
    protected Class<? extends SetNewPinVu> getVuClass() {
        return ViewSetNewPin.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {

        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addPinActivity(this);
        isUnlock = SharedPreferencesUtil.getIsUnlockChip(this);
        getAuthorizedCode();
        initDialog();
    }

    /**
     * Skipped in the unlock flow, so authorizedCode stays null there.
     */
    private void getAuthorizedCode(){
        if(isUnlock){
            return;
        }
        Intent intent=getIntent();
        authorizedCode = (AuthorizedCode) intent.getSerializableExtra(TAG_AuthorizedCode);
    }

    @Override
    public void resetPin(String newPin) {
        // A missing chip or an empty card id fails with code -1 before any chip call is made.
        SafeChipDetail chip = ChipOperate.getAppParamChip(getIntent());
        if (chip == null || TextUtils.isEmpty(chip.chipCardId)) {
            LogUtil.getUtils().d("SetNewPin-reset-chip-param-null");
            showErrorToash(-1);
            return;
        }

        setNewPin(chip, 17, newPin);
    }



    private void setNewPin(SafeChipDetail chip, int pinType, String newPin){
        // Changes the PIN from the default one to the new one; 0 means success, and any other code
        // is shown after the failure text, e.g. "[6]".
        int code = ChipOperate.changePin(this, chip, PinUtil.getDefaultPin(),newPin, pinType);
        if (code == 0) {
            if(!isUnlock){//如果是解锁则PIN码设置成功不需要更新字段
                // Stores an empty reset value for this card.
                SharedPreferencesUtil.saveResetUSN(this, chip.chipCardId,"");
            }
            rememberPinDialog.show();
        } else {
            ToastCommon.makeText(this, (isUnlock?getString(R.string.unlock_fail):getString(R.string.reset_fail)) + "[" + code + "]");
        }
    }

    private void showErrorToash(int code){
        ToastCommon.makeText(this, (isUnlock?getString(R.string.unlock_fail):getString(R.string.reset_fail)) + "[" + code + "]");
    }

    private void initDialog() {
        // Built once in onBindView so that setNewPin can show it. Because it cannot be cancelled,
        // its button is the only way out, and that button asks ActivityController to finish the
        // PIN flow activities.
        rememberPinDialog = new RememberPinDialog.Builder(this)
                .setTitle(R.string.set_pin_success)
                .setPositiveButton(R.string.text_iknow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityController.getInstance().finishPinFlowActivity();
                        rememberPinDialog.dismiss();
                    }
                })
                .create();
        rememberPinDialog.setCancelable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the keyboard when the window's soft-input mode is always-visible, and
        // finishes otherwise. super is never called, and false is returned for every key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(isKeyboardShown()){
                getVu().hideKeyboard();
            }else {
                finish();
            }
        }
        return false;
    }

    private boolean isKeyboardShown(){
        return getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Utils.showInputWindowDelay(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        Utils.hideInputWindowDelay(this);
    }

    @Override
    protected SetNewPinCommand getCommand() {
        return this;
    }
}
