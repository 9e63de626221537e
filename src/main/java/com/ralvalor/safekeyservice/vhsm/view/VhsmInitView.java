/*
 * Runs a phone-and-verification-code screen. initContentView reads the MOBILE extra, wires the
 * inputs and creates three ConsumerCallback objects that each hold this view. Tapping the code
 * link starts a 60-second countdown and calls getCode. The operate button validates input, shows
 * the loading dialog and calls bindPerson. Each network result code is forwarded to its matching
 * callback object. Public methods expose the dialogs, the init request, the countdown display and
 * loading control to other objects. The back path (any key) and the toolbar's left icon both
 * cancel the countdown, open VhsmMainActivity and finish this activity.
 */
package com.ralvalor.safekeyservice.vhsm.view;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.main.SimpleActivityView;
import com.ralvalor.chipcommon.main.ToolbarSetting;
import com.ralvalor.chipcommon.view.ToastCommon;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInformation;
import com.ralvalor.safekeyservice.dialog.LoadingDialog;
import com.ralvalor.safekeyservice.vhsm.VhsmMainActivity;
import com.ralvalor.safekeyservice.vhsm.dialog.DialogRepository;
import com.ralvalor.safekeyservice.vhsm.dialog.InitFailDialog;
import com.ralvalor.safekeyservice.vhsm.net.NetRepositoryASync;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;
import com.ralvalor.safekeyservice.vhsm.utils.NetUtils;
import com.ralvalor.safekeyservice.vhsm.vhsmbind.ConsumerCallback;
import com.ralvalor.safekeyservice.vhsm.vhsmbind.SHBindPersonResultCallback;
import com.ralvalor.safekeyservice.vhsm.vhsmbind.SHGetCodeResultCallback;
import com.ralvalor.safekeyservice.vhsm.vhsmbind.SHVhsmInitResultCallback;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("unused")
public class VhsmInitView extends SimpleActivityView {
    /**
     * Intent extra key; senders must use this constant, since its string value differs from the
     * field's name.
     */
    public static String MOBILE = "MOBLIE";
    /**
     * Longest phone text kept; the phone watcher cuts longer input down to this length.
     */
    private static final int MAX_PHONE_LEN = 11;
    /**
     * Countdown length in seconds, loaded into time by startTimer.
     */
    private static final int TIME_LEFT = 60;
    private String mobile;
    private EditText et_phone;
    private EditText et_verify_code;
    private TextView tv_get_code; // 计时器
    private Button btn_operate;
    private NetRepositoryASync netRepositoryASync;

    /**
     * Each is created in initContentView with this view. They receive the integer result codes of
     * getCode, bindPerson and initVhsm respectively.
     */
    private ConsumerCallback getCodeResultCallback;
    private ConsumerCallback bindPersonResultCallback;
    private ConsumerCallback vhsmInitResultCallback;

    private LoadingDialog loadingDialog;
    /**
     * Created on the first showFailDialog call and reused afterwards.
     */
    private InitFailDialog initFailDialog;

    @Override
    public int getLayoutRes() {
        return R.layout.cm_view_vhsm_init;
    }

    @Override
    public ToolbarSetting toolbarSetting() {
        return new ToolbarSetting() {
            @Override
            public String centerText() {
                return getActivity().getString(R.string.sh_title_vhsm_init);
            }

            @Override
            public void leftIconClick() {
                cancelTimer();
                VhsmMainActivity.startVhsmMain(getActivity(), null);
                SystemClock.sleep(100);
                getActivity().finish();
            }
        };
    }

    @Override
    public void initContentView(View contentView) {
        super.initContentView(contentView);
        mobile = getActivity().getIntent().getStringExtra(MOBILE);
        netRepositoryASync = new NetRepositoryASync();

        et_phone = contentView.findViewById(R.id.et_phone);
        et_verify_code = contentView.findViewById(R.id.et_verify_code);
        tv_get_code = contentView.findViewById(R.id.tv_get_code);
        btn_operate = contentView.findViewById(R.id.btn_operate);

        getCodeResultCallback = new SHGetCodeResultCallback(this);
        bindPersonResultCallback = new SHBindPersonResultCallback(this);
        vhsmInitResultCallback = new SHVhsmInitResultCallback(this);

        // Created once here, so preBindPerson and dismissLoadingDialog can use it without a null
        // check.
        loadingDialog = new LoadingDialog(getActivity());

        // A non-empty extra locks the phone field with that number and labels the button
        // sh_safe_verify. An empty or missing extra leaves the field editable with the sh_bind
        // label.
        if (isEmptyExtrasMobile()) {
            btn_operate.setText(R.string.sh_bind);
        } else {
            et_phone.setText(mobile);
            et_phone.setEnabled(false);
            btn_operate.setText(R.string.sh_safe_verify);
        }
        tv_get_code.setText(R.string.sh_obtain_code);
        // The button stays disabled until both inputs hold text; the two watchers below keep that
        // rule on every edit.
        btn_operate.setEnabled(false);

        et_phone.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                temp = charSequence;
                // If 13 digits are pasted, the text is cut to the first 11, written back and the
                // cursor is moved to the end. The setText call re-enters this watcher with 11
                // characters, which pass unchanged.
                if (temp.length() > MAX_PHONE_LEN) {
                    temp = temp.subSequence(0, MAX_PHONE_LEN);
                    et_phone.setText(temp);
                    et_phone.setSelection(temp.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // temp is always set by onTextChanged just before this runs, so it holds the
                // current phone text.
                if (temp.length() > 0 && et_verify_code.getText().length() > 0) {
                    btn_operate.setEnabled(true);
                } else {
                    btn_operate.setEnabled(false);
                }
            }
        });

        et_verify_code.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the phone watcher: the button is enabled only when both this code text
                // and the phone text are non-empty.
                if (temp.length() > 0 && et_phone.getText().length() > 0) {
                    btn_operate.setEnabled(true);
                } else {
                    btn_operate.setEnabled(false);
                }
            }
        });

        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preGetCode(et_phone.getText().toString())) {
                    // The literal "2" is passed through as the type argument of the code request.
                    getCode(et_phone.getText().toString(), "2", getCodeResultCallback);
                }
            }
        });

        btn_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog is shown before bindPerson. preBindPerson refuses while it
                // shows, which blocks repeat taps until the dialog is dismissed.
                if (preBindPerson(et_phone.getText().toString(), et_verify_code.getText().toString())) {
                    showLoadingDialog();
                    bindPerson(et_phone.getText().toString(), et_verify_code.getText().toString(), bindPersonResultCallback);
                }
            }
        });
    }

    private boolean isEmptyExtrasMobile() {
        if (TextUtils.isEmpty(mobile)) {
            return true;
        }
        return false;
    }

    /**
     * The number is checked before the network, so a bad number gives a toast rather than the
     * network dialog.
     */
    private boolean preGetCode(String phone) {
        // 验证是否填入正确手机号
        if (!verifyInputMobileInfo(phone)) {
            return false;
        }
        // 验证网络是否连接上
        if (!verifyNetWorkState()) {
            return false;
        }
        return true;
    }

    public boolean verifyInputMobileInfo(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastCommon.makeText(getActivity(), getActivity().getString(R.string.sh_phone_null));
            return false;
        }
        if (!FuncUtils.isPhone(phone)) {
            ToastCommon.makeText(getActivity(), getActivity().getString(R.string.sh_phone_invalid));
            return false;
        }
        return true;
    }

    private boolean verifyNetWorkState() {
        if (!NetUtils.isNetworkConnected(getActivity())) {
            DialogRepository.showNetErrorDialog(getActivity());
            return false;
        }
        return true;
    }

    private void showLoadingDialog() {
        loadingDialog.showLoading(getActivity().getString(R.string.sh_loading_init));
    }

    /**
     * The countdown starts before the request, so the link is disabled at once. A non-zero rs
     * stops the countdown, and the code is forwarded to the callback whatever its value.
     */
    public void getCode(String phone, String type, final ConsumerCallback getCodeResult) {
        startTimer();
        netRepositoryASync.getCode(phone, type, new Consumer<Integer>() {
            @Override
            public void accept(Integer rs) throws Exception {
                if (rs != 0) {
                    cancelTimer();
                }
                getCodeResult.resultCallback(rs);
            }
        });
    }

    Timer timer;
    private int time;

    /**
     * Trace: the link shows 60 immediately, the first tick one second later shows 59, and the
     * sixtieth tick reaches 0, which cancels the Timer and re-enables the link. Ticks are posted
     * with runOnUiThread, so time and the views change only on the main thread.
     */
    private void startTimer() {
        time = TIME_LEFT;
        timerStart(time);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time--;
                        timerIng(time);
                        if (time <= 0) {
                            cancelTimer();
                            timerFinish(time);
                        }
                    }
                });
            }
        };
        // A new Timer is made on every call. cancelTimer cancels it but leaves the field set, and
        // java.util.Timer ignores repeated cancel calls.
        timer = new Timer();
        timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Disables the link so no second code request can start during the countdown.
     */
    public void timerStart(int leftSec) {
        tv_get_code.setEnabled(false);
        tv_get_code.setText(getActivity().getString(R.string.sh_reget_code) + "(" + leftSec + ")");
    }

    public void timerIng(int leftSec) {
        tv_get_code.setText(getActivity().getString(R.string.sh_reget_code) + "(" + leftSec + ")");
    }

    public void timerFinish(int leftSec) {
        tv_get_code.setEnabled(true);
        tv_get_code.setText(R.string.sh_get_code);
    }

    /**
     * Restores the link to the same state as timerFinish but leaves any running Timer untouched.
     */
    public void codeSendCallback() {
        tv_get_code.setEnabled(true);
        tv_get_code.setText(R.string.sh_get_code);
    }

    /**
     * Cancel only dismisses; confirm dismisses and then calls toBindIdentify.
     */
    public void showIdentifyDialog() {
        DialogRepository.showTwoBtnDialog(getActivity(),
                getActivity().getResources().getString(R.string.sh_not_in_table),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toBindIdentify();
                    }
                });
    }

    private void toBindIdentify() {
    }

    public void showDialogAboutSingle() {
        String msg = getActivity().getString(R.string.sh_single_error);
        // A null listener is passed, so the button's behavior is left to DialogRepository.
        DialogRepository.showNotifyDialog(getActivity(), msg, null);
    }

    /**
     * Confirming closes the dialog and then finishes the activity.
     */
    public void showNotifyDialog(int msgId) {
        DialogRepository.showNotifyDialog(getActivity(), getActivity().getString(msgId), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
    }

    public void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    /**
     * When offline, closes the loading dialog the caller opened and shows the network dialog.
     * Otherwise the init result code goes to vhsmInitResultCallback.
     */
    public void initVhsm() {
        if (!verifyNetWorkState()) {
            dismissLoadingDialog();
            return;
        }
        netRepositoryASync.init(new Consumer<Integer>() {
            @Override
            public void accept(Integer rs) throws Exception {
                vhsmInitResultCallback.resultCallback(rs);
            }
        });
    }

    /**
     * Built once with a dismiss-only positive button. Every call shows the dialog and then starts
     * its timer.
     */
    public void showFailDialog() {
        if (initFailDialog == null) {
            initFailDialog = new InitFailDialog(getActivity());
            initFailDialog.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            initFailDialog.setTimeInter(new InitFailDialog.TimeInter() {
                @Override
                public void timeOut() {
                    // initVhsm also checks the network; checking here first avoids opening the
                    // loading dialog while offline.
                    if (!verifyNetWorkState()) {
                        return;
                    }
                    showLoadingDialog();
                    initVhsm();
                }
            });
        }
        initFailDialog.show();
        initFailDialog.startTimer();
    }

    /**
     * Order of checks: inputs, then network, then the loading dialog. The last check returns false
     * while a bind is pending.
     */
    private boolean preBindPerson(String phone, String verifyCode) {
        // 验证手机号和验证码输入框
        if (!verifyInputInfo(phone, verifyCode)) {
            return false;
        }
        // 验证网络是否连接上
        if (!verifyNetWorkState()) {
            return false;
        }
        // 加载框显示时不重复提交
        return !loadingDialog.isShowing();
    }

    public boolean verifyInputInfo(String phone, String verifyCode) {
        if (!verifyInputMobileInfo(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastCommon.makeText(getActivity(), getActivity().getString(R.string.sh_code_null));
            return false;
        }
        return true;
    }

    private void bindPerson(String phone, String verifyCode, final ConsumerCallback bindPersonResult) {
        // The device fields are fixed values; only the phone and code change between calls.
        DeviceInformation deviceInfo = new DeviceInformation();
        deviceInfo.deviceOs = 1;
        deviceInfo.deviceType = 1;
        deviceInfo.certType = 2;
        netRepositoryASync.bindPerson(deviceInfo, phone, verifyCode, new Consumer<Integer>() {
            @Override
            public void accept(Integer rs) throws Exception {
                bindPersonResult.resultCallback(rs);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        cancelTimer();
        VhsmMainActivity.startVhsmMain(getActivity(), null);
        SystemClock.sleep(100);
        getActivity().finish();
        return true;
    }
}
