/*
 * Sets a new user PIN on a chip, in one of two modes chosen by the stored isUnlock flag. In unlock
 * mode the PIN is changed directly from the default PIN. Otherwise the chip is first unlocked with
 * the stored reset USN and an authorized code taken from the launch intent. On success a dialog
 * that only its button can close ends the whole PIN flow; on failure a toast shows the error code.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.dilaog.RememberPinDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.PinUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scs_domain.module.AuthorizedCode;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.SetNewPinCommand;
import com.ralvalor.scservice.presenter.ui.SetNewPinVu;
import com.ralvalor.scservice.presenter.view.ViewSetNewPin;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

/**
 * 重置口令
 */
public class SetNewPinPresenter extends ActivityPresenter<SetNewPinCommand, SetNewPinVu> implements SetNewPinCommand {

    private RememberPinDialog rememberPinDialog;
    /**
     * Filled only when isUnlock is false; in unlock mode it stays null and the reset path that
     * uses it is not taken.
     */
    private AuthorizedCode authorizedCode;
    /**授权码传递使用tag*/
    public static final String TAG = "tag_authorized_code";
    /**是否Pin口令锁*/
    private boolean isUnlock = false;
    @Override
    protected Class<? extends SetNewPinVu> getVuClass() {
        return ViewSetNewPin.class;
    }

    @Override
    protected SetNewPinCommand getCommand() {
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        //添加到Activity管理器
        ActivityController.getInstance().addPinActivity(this);
        // Read before getAuthorizedCode, which uses this flag to decide whether to read the intent
        // at all.
        isUnlock = SharedPreferencesUtil.getIsUnlockChip(this);
        getAuthorizedCode();
        initDialog();
    }

    /**
     * 获取授权码，在start时传入
     * 如果为解锁，则不需要
     */
    private void getAuthorizedCode() {
        if (isUnlock) {
            return;
        }
        //获取重设口令验证使用授权码
        Intent intent = this.getIntent();
        authorizedCode = (AuthorizedCode) intent.getSerializableExtra(TAG);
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
    public void resetPin(String newPin) {
        //获取重设口令验证使用授权码
        SafeChipDetail safeChipDetail = ChipOperate.getAppParamChip(this.getIntent());
        // A missing chip or an empty chip card ID stops here, with -1 shown as the error code and
        // no chip call made.
        if (safeChipDetail == null || TextUtils.isEmpty(safeChipDetail.chipCardId)) {
            LogUtil.getUtils().d("SetNewPin-reset-chip-param-null");
            showErrorToash(-1);
            return;
        }
        if(isUnlock) {
            // Both modes pass 17 as userOrSo; unlock mode skips the unlock step and goes straight
            // to the PIN change.
            setNewPin(safeChipDetail, 17, newPin);
            return;
        }
        reset(safeChipDetail, authorizedCode, 17, newPin);
    }

    /**
     * 设置新Pin
     * @param safeChipDetail 需要的chip信息
     * @param userOrSo 用户
     * @param newPin 新pin
     */
    private void setNewPin(SafeChipDetail safeChipDetail, int userOrSo, String newPin) {
        // The old PIN argument is PinUtil.getDefaultPin() in both modes, so the chip is expected
        // to hold the default PIN at this point.
        int errorCode = ChipOperate.changePin(this, safeChipDetail, PinUtil.getDefaultPin(), newPin, userOrSo);
        if (errorCode == 0) {//设置成功
            if (!isUnlock) {
                // In reset mode, the stored reset USN for this chip is cleared to an empty string
                // once the PIN change succeeds.
                SharedPreferencesUtil.saveResetUSN(this, safeChipDetail.chipCardId, "");
            }
            rememberPinDialog.show();
        } else {
            ToastCommon.makeText(this, (isUnlock ? getString(R.string.unlock_fail) : getString(R.string.reset_fail)) + "[" + errorCode + "]");
        }
    }

    /**
     * 解锁后设置新Pin口令
     * @param safeChipDetail 需要的chip信息
     * @param authorizedCode 需要的授权码
     * @param userOrSo 用户
     * @param newPin 新pin
     */
    private void reset(SafeChipDetail safeChipDetail, AuthorizedCode authorizedCode, int userOrSo, String newPin) {
        // The stored reset USN and the authorized code are converted with String.getBytes(), which
        // uses the platform default charset.
        int errorCode = ChipOperate.unLockPin(this, safeChipDetail, userOrSo, 
                SharedPreferencesUtil.getResetUSN(this, safeChipDetail.chipCardId).getBytes(), 
                authorizedCode.getCode().getBytes());
        if (errorCode == 0) {//解锁成功
            // Only a zero result from the unlock leads on to setNewPin; any other code goes to
            // showErrorToash unchanged.
            setNewPin(safeChipDetail, userOrSo, newPin);
            return;
        }
        showErrorToash(errorCode);
    }
    /**
     * 显示错误
     */
    private void showErrorToash(int errorCode) {
        // The message prefix depends on the mode; for example, errorCode -1 in reset mode gives
        // the reset_fail text followed by [-1].
        ToastCommon.makeText(this, (isUnlock ? getString(R.string.unlock_fail) : getString(R.string.reset_fail)) + "[" + errorCode + "]");
    }

    /**
     * 提示框，点击按钮后finish activity
     */
    private void initDialog() {
        rememberPinDialog = new RememberPinDialog.Builder(this)
                .setTitle(R.string.set_pin_success)
                .setPositiveButton(R.string.text_iknow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //完成finish
                        ActivityController.getInstance().finishPinFlowActivity();
                        rememberPinDialog.dismiss();
                    }
                }).create();

        rememberPinDialog.setCanceledOnTouchOutside(false);
        rememberPinDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A first back press is consumed, so back cannot close the dialog; repeats and
                // other keys fall through with false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 重写此方法，监听返回按键事件
     *
     * @param keyCode 按键码
     * @param event 功能未使用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键
            // Back first only hides a shown keyboard; a second back, once the keyboard is hidden,
            // finishes the activity.
            if (isKeyboardShown()) {//如果键盘显示，隐藏键盘
                getVu().hideKeyboard();
            } else {//退出当前页面
                finish();
            }
        }
        return false;
    }

    /**
     * 键盘是否显示
     *
     * @return 解锁键盘是否显示
     */
    private boolean isKeyboardShown() {
        // The keyboard counts as shown only when the window's softInputMode equals exactly 5, so
        // any extra flags in that field make this false.
        return this.getWindow().getAttributes().softInputMode == 5;
    }
}
