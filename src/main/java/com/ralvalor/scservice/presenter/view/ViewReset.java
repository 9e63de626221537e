/*
 * Runs the screen where the user enters an SMS code to reset or unlock the PIN. The code field
 * reports through the listener below, which turns the confirm button off in beforeLength and on in
 * afterLength; the resend and confirm buttons only forward to the VerificationCodeCommand. The
 * command drives the rest: the resend countdown text and state, the message line, the switch to
 * unlock wording, and a loading dialog around its requests.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.VerificationCodeCommand;
import com.ralvalor.scservice.presenter.ui.VerificationCodeVu;
import com.ralvalor.scservice.view.AuthoriedEditText;

@ContentView(R.layout.commit_code)
public class ViewReset extends ActivityView<VerificationCodeCommand> implements VerificationCodeVu {
    private LoadingDialog loadingDialog;
    /**
     * Handed to the code field together with listener in initEditText, so it sets the length the
     * button state depends on.
     */
    private int minLength = 6;
    //验证码输入editext
    @BindView(R.id.et_code)
    AuthoriedEditText et_code;

    @BindView(R.id.btn_resend)
    Button btn_resend;
    @BindView(R.id.tv_show_msg)
    TextView tv_show_msg;
    //安全密码确定按钮
    @BindView(R.id.reset)
    Button reset;
    AuthoriedEditText.CharLengthListener listener = new AuthoriedEditText.CharLengthListener() {
        @Override
        public void beforeLength() {
            reset.setEnabled(false);
        }

        @Override
        public void afterLength() {
            reset.setEnabled(true);
        }
    };

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
    }

    private void initView() {
        // The dialog is created before the button listeners are set, so it exists by the time
        // either button can reach the command.
        loadingDialog = new LoadingDialog(getActivity());
        initEditText();
        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().reSend();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().reSet();
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.reset_pin;
    }

    @Override
    public void showTimeLeft(String timeLeft) {
        btn_resend.setText(timeLeft);
    }

    @Override
    public void enableResend(boolean isEnabled) {
        btn_resend.setEnabled(isEnabled);
    }

    @Override
    public void showUnLock() {
        title_tv.setText(R.string.chip_unlock);
        reset.setText(R.string.commit_unlock);
    }

    @Override
    public void showCommitMsg(String commitMsg) {
        tv_show_msg.setText(commitMsg);
    }

    @Override
    public String getSmsCode() {
        return et_code.getText().toString();
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void dimissLoading(DialogInterface.OnDismissListener dismissListener) {
        // The listener is attached before dismissing so it is in place for this very dismissal.
        loadingDialog.setOnDismissListener(dismissListener);
        loadingDialog.dismissLoading();
    }

    private void initEditText() {
        String digists = getStringRes(R.string.change_password_digits);
        et_code.setDigists(digists);
        et_code.setMinLength(minLength, listener);
    }
}
