/*
 * Drives an unlock screen: it shows a prompt, the chip id and a serial number from the command,
 * and collects a code that it hands back to the command for unlocking. onCreated runs initView
 * once the bound views exist, then asks the command to hide the input mode. A call-server button
 * and a confirm button forward to the command, and a listener on the edit field keeps the confirm
 * button's enabled state in step with the code's length. The loading dialog is created in initView
 * and backs showLoading and hideLoading, so both must only be called after onCreated.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.UnlockSecurityChipCommand;
import com.ralvalor.scservice.presenter.ui.UnlockSecurityChipVu;
import com.ralvalor.scservice.view.AuthoriedEditText;

@ContentView(R.layout.unlock_securechip_activity)
public class UnlockSecurityChipView extends FragmentSuperView<UnlockSecurityChipCommand> implements
        UnlockSecurityChipVu{
    private LoadingDialog loadingDialog = null;
    @BindView(R.id.call_server)
    View callerver;
    @BindView(R.id.unlock_card_id)
    TextView unlock_card_id;
    @BindView(R.id.dynamic_identification_code)
    TextView dynamic_identification_code;
    @BindView(R.id.sn_code)
    TextView snCode;
    @BindView(R.id.et_code)
    AuthoriedEditText et_code;
    @BindView(R.id.scroll_view)
    ScrollView sv;
    @BindView(R.id.nick_ok)
    Button nick_ok;
    private int minLength = 6; // 密码最少6位数

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        getCommand().hideInputMode();
    }

    private void initView(){
        loadingDialog = new LoadingDialog(getActivity());
        dynamic_identification_code.setText(getCommand().getUnlockPrompt());
        callerver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().callServer();
            }
        });
        getCommand().setChipId();
        // Created on the thread running initView, so work posted to it runs on that thread's
        // looper and may touch views.
        final Handler handler = new Handler();
        et_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Waits 200 ms on a worker thread rather than the UI thread, then posts the scroll
                // to the bottom, so the code field area comes into view after the tap has taken
                // effect.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(200);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                sv.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                }).start();
            }
        });
        initEditText();
        nick_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed; the length listener disables this button while the
                // code is shorter than minLength characters.
                getCommand().unlock(et_code.getText().toString());
            }
        });
        snCode.setText(getCommand().getSN());
    }

    @Override
    public void setChipId(String chipId) {
        unlock_card_id.setText(chipId);
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading(DialogInterface.OnDismissListener l) {
        // 设置消失的监听
        loadingDialog.setOnDismissListener(l);
        // The listener is attached before dismissing so that it receives this dismissal.
        loadingDialog.dismissLoading();
    }

    private void initEditText() {
        // EditText编辑框控件
        String registerDigits = getStringRes(R.string.change_password_digits);
        //设置控件输入的过滤字符
        et_code.setDigists(registerDigits);
        // 设置密码最小长度
        et_code.setMinLength(minLength, listener);
    }

    /**
     * Assigned when the object is constructed, so it is already set when initEditText passes it to
     * setMinLength; it reads nick_ok only inside the callbacks, after binding.
     */
    AuthoriedEditText.CharLengthListener listener = new AuthoriedEditText.CharLengthListener() {
        @Override
        public void beforeLength() {
            // 未达到密码最小长度，设置按钮不可点击
            nick_ok.setEnabled(false);
        }

        @Override
        public void afterLength() {
            // 密码达到最小长度，设置按钮可点击
            nick_ok.setEnabled(true);
        }
    };
}
