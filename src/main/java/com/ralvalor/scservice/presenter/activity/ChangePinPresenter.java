/*
 * Changes the PIN of the chip passed in the activity's intent. verifyPassword reads the old PIN
 * and two new-PIN entries from the view, validates them, and calls ChipOperate.changePin with role
 * 17. Chips of type 32 make that call on a background thread and report through MyHandler, which
 * dismisses the loading dialog and calls handleResult; other chips call handleResult directly.
 * handleResult finishes on 0 and otherwise maps the code to a toast, dialog, lock marking or
 * navigation, and for try-count codes it clears and refocuses the EditText that verifyPassword
 * stored.
 */
package com.ralvalor.scservice.presenter.activity;

import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.WeakReferenceHandler;
import com.ralvalor.multichip.jniapi.JarMultiJniApiErrorCode;
import com.ralvalor.safekeyservice.activity.MainActivity;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.dialog.ErrorPinDialog;
import com.ralvalor.scservice.ibkey.IBKeyErrorDialog;
import com.ralvalor.scservice.ibkey.IBKeyUtil;
import com.ralvalor.scservice.presenter.command.ChangePinCommand;
import com.ralvalor.scservice.presenter.ui.ChangePinVu;
import com.ralvalor.scservice.presenter.view.ViewChangePin;
import com.ralvalor.scservice.utils.ErrorCodeInfoUtil;
import com.ralvalor.scservice.utils.VerifyPinInterface;
import com.ralvalor.scservice_domain.utils.LogUtil;

public class ChangePinPresenter extends ActivityPresenter<ChangePinCommand, ChangePinVu> implements ChangePinCommand {

    /**
     * The PIN input handed in by verifyPassword. handleFailResult clears and refocuses it for
     * results 1 to 9, so verifyPassword must have run before such a result is handled.
     */
    private EditText editText;

    /**
     * Created in the constructor so the background PIN change for type-32 chips has a target to
     * post its result to.
     */
    private MyHandler myHandler;

    private SafeChipDetail bleChipParam = null;

    public ChangePinPresenter() {
        myHandler = new MyHandler(this);
    }

    @Override
    protected Class<? extends ChangePinVu> getVuClass() {
        return ViewChangePin.class;
    }

    @Override
    protected ChangePinCommand getCommand() {
        return this;
    }

    /**
     * 创建静态handler对象
     */
    private static class MyHandler extends WeakReferenceHandler<ChangePinPresenter>{
        public MyHandler(ChangePinPresenter presenter) {
            super(presenter);
        }

        /**
         * Runs for each message from changePinForVHSMNet: msg.what carries the changePin result
         * and msg.obj the chip detail. The loading dialog shown before the thread started is
         * dismissed before the result is handled.
         */
        @Override
        protected void handleMessage(ChangePinPresenter presenter, Message msg) {
            presenter.getVu().dismissLoadingDialog();
            presenter.handleResult(msg.what, (SafeChipDetail) msg.obj);
        }
    }

    /**
     * Callback whose success path runs the same validation and PIN change as verifyPassword; fail
     * does nothing.
     */
    private VerifyPinInterface vertifyPinInterface = new VerifyPinInterface() {
        @Override
        public void success() {
            verifyPinSucess();
        }

        @Override
        public void fail() {

        }
    };

    /**
     * Keeps the EditText for later failure handling, then validates and changes the PIN; the
     * AppChipTag argument is not read.
     */
    @Override
    public void verifyPassword(String AppChipTag, EditText editText) {
        this.editText = editText;
        verifyPinSucess();
    }

    private void verifyPinSucess() {
        String oldPassword = getVu().getChangePasswordOld();
        String newPassword1 = getVu().getChangePasswordNew();
        String newPassword2 = getVu().getChangePasswordNew1();


        // Checks run in order. Any empty field shows the empty-PIN toast; only when all three are
        // filled are the two new entries compared. For example, "1234" and "1235" give the
        // mismatch toast and no chip call.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword1) || TextUtils.isEmpty(newPassword2)) {
            getVu().showToast(getString(R.string.pin_cannot_null));
            return;
        } else if (!newPassword1.equals(newPassword2)) {
            getVu().showToast(getString(R.string.new_security_password_not_entered));
            return;
        }
        // Catches an exception raised on this thread by changePin or by the synchronous result
        // handling and reports it as a generic edit failure.
        try {
            changePin(17, oldPassword, newPassword2);
        } catch (Exception E) {
            getVu().showToast(getString(R.string.fail_to_edit_prompt));
            LogUtil.getUtils().i("修改pin码----修改pin码失败----" + E.getMessage());
        }
    }

    private void changePin(final int role, final String oldPin, final String newPin) {
        // The chip comes from the activity's intent; without it nothing is changed and only a
        // toast appears.
        final SafeChipDetail chipParam = ChipOperate.getAppParamChip(getIntent());
        if (chipParam == null) {
            getVu().showToast(getString(R.string.chip_para_null_msg));
            return;
        }
        // Type 32 goes through the threaded path. Every other type blocks the calling thread on
        // ChipOperate.changePin and handles the result at once.
        if (chipParam.chipType == 32) {
            changePinForVHSMNet(chipParam, oldPin, newPin, role);
        } else {
            int result = ChipOperate.changePin(getApplicationContext(), chipParam, oldPin, newPin, role);
            handleResult(result, chipParam);
        }
    }

    // 云密码机改pin码在子线程中执行，执行完成给handler发送消息来处理结果
    private void changePinForVHSMNet(final SafeChipDetail chipParam, final String oldPin, final String newPin, final int role) {
        // The loading dialog shown here is dismissed by MyHandler when the result message arrives.
        getVu().showLoadingDialog();
        new Thread() {
            @Override
            public void run() {
                super.run();
                int result = ChipOperate.changePin(getApplicationContext(), chipParam, oldPin, newPin, role);
                // what holds the int result and obj the chip, so handleResult receives the same
                // chip that the change was made for.
                Message msg = Message.obtain();
                msg.obj = chipParam;
                msg.what = result;
                myHandler.sendMessage(msg);
            }
        }.start();

    }

    // 处理修改pin码的结果
    private void handleResult(int result, SafeChipDetail chipParam) {
        // 0 is the only success: a toast, then the activity finishes; every other value goes to
        // handleFailResult.
        switch (result) {
            case 0:
                getVu().showToast(getString(R.string.modify_security_password_successfully));
                finish();
                break;
            default:
                handleFailResult(result, chipParam);
                break;
        }
    }

    // 处理修改pin码失败的提示问题
    private void handleFailResult(int result, SafeChipDetail chipParam) {
        // -10 and -16 take the locked-key path. For chip type 4 the key is marked locked by card
        // id, then the main screen opens and this activity finishes.
        switch (result) {
            case -16:
            case -10:  // ibkey 被锁定
                // ibkey 被锁之后需要跳转到主界面，并置ibkey 为被锁的状态
                if (chipParam.chipType == 4) {
                    IBKeyUtil.getBluetoothKeyUtil().setIBKeyLockedByChardId(this, chipParam.chipCardId, true);
                }
                MainActivity.Companion.startMainActivity(this);
                finish();
                break;
            case -9:
                getVu().showToast(getString(R.string.security_password_error));
                break;
            // -20003 and -40 share a case but split again: -40 opens the USB error dialog, and
            // -20003 shows the empty-password toast.
            case -20003:
            case -40:
                if (result == -40) {
                    IBKeyErrorDialog.showUSBErrorDialog(this);
                } else {
                    getVu().showToast(getString(R.string.password_empty_error));
                }

                break;
            default:
                // For remaining codes, 1 to 3 pass the number itself to ErrorPinDialog; for
                // example, result 2 shows the dialog with "2". Codes 4 to 9 show the wrong-PIN
                // toast. Both branches clear the input and give it focus again.
                switch (result) {
                    case 1:
                    case 2:
                    case 3:
                        ErrorPinDialog.make(this, String.valueOf(result)).show();
                        editText.setText("");
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        break;

                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        getVu().showToast(getString(R.string.security_password_error));
                        editText.setText("");
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        editText.requestFocusFromTouch();
                        break;
                    // -97 takes its text from the JNI error table; any other code takes its text
                    // from ErrorCodeInfoUtil.
                    case -97:
                        getVu().showToast(JarMultiJniApiErrorCode.getErrorInfo(result));
                        break;
                    default:
                        getVu().showToast(ErrorCodeInfoUtil.getErrorInfo(ChangePinPresenter.this, result));
                        break;
                }
                break;
        }
    }
}
