/*
 * Runs a two-step phone check on one screen. getCode validates the phone, starts a 60-second
 * resend countdown and asks for an SMS code. verifyCode validates the phone again, shows a loading
 * dialog and sends the phone and code, then passes the server's answer to init. Results come back
 * as integer codes through RxJava Consumers: 0 is success, -26 from the code request offers the
 * identity binding screen, and other values go through showError. The countdown timer and the
 * loading dialog are the shared state: the timer stops on a failed code request or on destroy, and
 * the loading dialog stays up from verify until init ends.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvalor.mcinitvhsm.net.bean.VerifyCodeInfo;
import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.bean.ErrorMatcher;
import com.ralvalor.mcvhsm_view.domain.DialogRepository;
import com.ralvalor.mcvhsm_view.net.NetRespositoryASync;
import com.ralvalor.mcvhsm_view.utils.ContextCache;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;
import com.ralvalor.mcvhsm_view.utils.NetUtils;

import io.reactivex.functions.Consumer;

/**
 * Registers this device by the user's phone: an SMS code from the init server, checked by the
 * server, which answers the person it holds for that phone; the init then binds that person and
 * hands out the init files. A phone the server does not hold goes to BindIdentifyActivity.
 * Extra MOBILE: a known phone, shown and not editable; empty when the user types it.
 */
public class VerifyMobileActivity extends BaseActivity {

    public static final String MOBILE = "MOBLIE";
    /**
     * Seconds before a new code can be requested; the timer gets it as 60 * 1000 = 60000 ms with
     * one tick each second.
     */
    private static final int TIME_LEFT = 60;

    private EditText et_phone;
    private EditText et_verify_code;
    private TextView tv_get_code;
    private Button btn_operate;
    /**
     * Null until the first code request. The get-code text stays disabled while a timer runs, so a
     * new timer is made only after the previous one has stopped.
     */
    private CountDownTimer timer;
    private NetRespositoryASync netRespositoryASync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_layout_verify_mobile);
        initToolbar(true, R.string.mc_verify_mobile_by_code);
        et_phone = findViewById(R.id.et_phone);
        et_verify_code = findViewById(R.id.et_verify_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        btn_operate = findViewById(R.id.btn_operate);
        netRespositoryASync = new NetRespositoryASync(ContextCache.getContext());

        String mobile = getIntent().getStringExtra(MOBILE);
        if (!TextUtils.isEmpty(mobile)) {
            et_phone.setText(mobile);
            // The shown phone is still read back from the field by checkedPhone, so it passes
            // through the same checks as a typed one.
            et_phone.setEnabled(false);
        }
        tv_get_code.setText(R.string.mc_get_code);
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        btn_operate.setText(R.string.mc_next);
        btn_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was requested; cancelling it stops onTick from updating
        // views of the destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    /** The phone typed, or null after telling the user what is wrong with it. */
    private String checkedPhone() {
        // Spaces are removed before the checks, so "138 1234 5678" becomes "13812345678", which
        // isPhone accepts as 11 digits starting with 1.
        String phone = et_phone.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, getString(R.string.mc_name_and_phone_null, "手机号"), Toast.LENGTH_SHORT).show();
            return null;
        }
        if (!FuncUtils.isPhone(phone)) {
            Toast.makeText(this, R.string.mc_phone_invalid, Toast.LENGTH_SHORT).show();
            return null;
        }
        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return null;
        }
        return phone;
    }

    private void getCode() {
        final String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        // The countdown starts before the request and disables the get-code text at once, so
        // repeated taps cannot send several requests; a failure result enables it again through
        // stopTimer.
        startTimer();
        netRespositoryASync.getCode(phone, new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                // 0 means the SMS was sent, so the countdown keeps running and the text stays
                // disabled until the countdown ends.
                if (result == 0) {
                    return;
                }
                stopTimer();
                if (result == -26) {
                    // the server holds no person with this phone: register one
                    showToBindIdentifyDialog(phone);
                } else {
                    showError(result);
                }
            }
        });
    }

    private void verifyCode() {
        final String phone = checkedPhone();
        if (phone == null || isShowDialog()) {
            return;
        }
        String code = et_verify_code.getText().toString();
        // Only emptiness is checked here; the server judges whether the code itself is right.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.mc_verify_code_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog covers both network calls. It is finished here when verify fails, and
        // otherwise in init's callback, never when verify succeeds.
        showLoadingDialog(R.string.mc_dev_init_loading);
        netRespositoryASync.verifyCode(phone, code, new Consumer<Pair<Integer, VerifyCodeInfo>>() {
            @Override
            public void accept(Pair<Integer, VerifyCodeInfo> result) throws Exception {
                if (result.first != 0) {
                    finishLoadingDialog();
                    showError(result.first);
                    return;
                }
                init(result.second);
            }
        });
    }

    /** The init names the person the server answered for the code and writes the init files. */
    private void init(VerifyCodeInfo verifyCodeInfo) {
        netRespositoryASync.init(verifyCodeInfo, new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                finishLoadingDialog();
                // On success the dialog's OK closes the activity; on failure the user stays on
                // this screen and can try again.
                if (result == 0) {
                    DialogRepository.showNotifyDialog(VerifyMobileActivity.this, getString(R.string.mc_dev_init_success),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                } else {
                    showError(result);
                }
            }
        });
    }

    private void showError(int result) {
        // -41 ends the screen through showNotifyDialog, whose OK finishes the activity; -10005
        // shows the network error dialog and keeps the screen open.
        if (result == -10005) {
            showNetErrorDialog();
        } else if (result == -41) {
            showNotifyDialog(R.string.mc_company_disable);
        } else {
            // the server's message (-27 and -28: the code is out of date or wrong)
            Toast.makeText(this, ErrorMatcher.getErrorMsg(result), Toast.LENGTH_SHORT).show();
        }
    }

    private void showToBindIdentifyDialog(final String phone) {
        // The dialog text is the server's message for -26. The first button only dismisses; the
        // second passes the phone to BindIdentifyActivity under TAG_PHONE and closes this screen.
        DialogRepository.showTwoBtnDialog(this, ErrorMatcher.getErrorMsg(-26), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(VerifyMobileActivity.this, BindIdentifyActivity.class);
                intent.putExtra(BindIdentifyActivity.TAG_PHONE, phone);
                startActivity(intent);
                // Finishing here means Back from BindIdentifyActivity does not return to this
                // screen.
                finish();
            }
        });
    }

    private void showNotifyDialog(int resIdMessage) {
        DialogRepository.showNotifyDialog(this, getString(resIdMessage), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void startTimer() {
        tv_get_code.setEnabled(false);
        tv_get_code.setText(getString(R.string.mc_time_left, TIME_LEFT));
        timer = new CountDownTimer(TIME_LEFT * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The division truncates, so 59,990 ms left shows 59; the label set just before
                // start is what shows the full 60.
                tv_get_code.setText(getString(R.string.mc_time_left, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When the countdown runs out, it takes the same path as a failed request and
                // enables the text again with the resend label.
                stopTimer();
            }
        };
        timer.start();
    }

    private void stopTimer() {
        // Cancelling from onFinish, after the timer has already run out, has no further effect.
        if (timer != null) {
            timer.cancel();
        }
        tv_get_code.setEnabled(true);
        // After the first request the label offers a resend instead of the first get-code text.
        tv_get_code.setText(R.string.mc_re_send);
    }
}
