/*
 * Runs a phone-number check: the user types a number, asks for an SMS code, enters it, and the
 * result goes back through a binder callback taken from the launching intent. initViews wires the
 * input rules and reads the intent extras. getCode and checkSmsCode each run a use case after the
 * same local checks. afterCheck reads the SIM's IMSI, stores the number under it, and reports
 * through setCallback, which then finishes. The cached number and the send time live in
 * SimpleStorage, so onResume can carry on a 60-second resend countdown after the activity has been
 * recreated.
 */
package com.ralvalor.aarwoyun.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ralvalor.aarwoyun.ApplicationContext;
import com.ralvalor.aarwoyun.R;
import com.ralvalor.aarwoyun.data.exception.OkException;
import com.ralvalor.aarwoyun.data.usecase.CheckSmsCodeUseCase;
import com.ralvalor.aarwoyun.data.usecase.GetSmsCodeUseCase;
import com.ralvalor.aarwoyun.util.ErrorMatcher;
import com.ralvalor.aarwoyun.util.FuncUtils;
import com.ralvalor.aarwoyun.util.NetUtils;
import com.ralvalor.aarwoyun.util.PhoneStorage;
import com.ralvalor.aarwoyun.util.PhoneUtil;
import com.ralvalor.ckms.common.dilaog.RememberPinDialog;
import com.ralvalor.jarwoyun.ExtraParams;
import com.ralvalor.jarwoyun.IVerifyPhoneCallback;
import com.ralvalor.permission.OnPermissionListener;
import com.ralvalor.permission.SPermission;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.simplestorage.SimpleStorage;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class VerifyMobileActivity extends BaseActivity {
    public static final String TAG_PKG_NAME = "pkg_name";
    /**
     * The countdown starts from this value after a send, and it is also the window compared
     * against the stored send time when the countdown resumes.
     */
    private static final int TIME_LEFT = 60;//倒计时秒数
    private String pkgName;
    private EditText et_phone;      //输入手机号
    private EditText et_verify_code;//输入验证码
    private TextView tv_get_code;   //获取验证码
    private Button btn_operate;     //下一步/完成
    private ExtraParams extraParams;
    /**
     * Passed to both use cases and replaced by ExtraParams.getType() when that parcelable is
     * present.
     */
    private int type = 1;
    /**
     * Stays null when the intent has no extras. In that case no result is reported, and
     * setCallback returns without finishing.
     */
    private IVerifyPhoneCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.woyun_layout_verify_mobile);
        initViews();
        initData();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Makes the same activeSPermission call that the denied dialog makes before it asks again.
        SPermission.getsPermission().activeSPermission();
    }

    private void initViews() {

        setWindowsColor(getResources().getColor(R.color.woyun_btn_pressed_color));
        initToolbar(true, R.string.woyun_set_service_flag);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verify_code = (EditText) findViewById(R.id.et_verify_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        btn_operate = (Button) findViewById(R.id.btn_operate);

        // temp is set in onTextChanged, which runs before afterTextChanged, so temp always holds
        // the current text when it is read.
        et_phone.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                // initData's setText also fires this watcher before onResume, so a cached number
                // enables the get-code control until startTimer(false) disables it again inside
                // the countdown window.
                if (temp.length() > 0) {
                    tv_get_code.setEnabled(true);
                } else {
                    tv_get_code.setEnabled(false);
                }
                if ((temp.length() > 0) && (et_verify_code.getText().length() > 0)) {
                    btn_operate.setEnabled(true);
                } else {
                    btn_operate.setEnabled(false);
                }
            }
        });

        // This watcher only gates the operate button, with the same both-fields-non-empty rule as
        // the phone watcher.
        et_verify_code.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                if ((temp.length() > 0) && (et_phone.getText().length() > 0)) {
                    btn_operate.setEnabled(true);
                } else {
                    btn_operate.setEnabled(false);
                }
            }
        });

        tv_get_code.setText(R.string.woyun_get_code);
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCode();
            }
        });

        btn_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkSmsCode();
            }
        });

        // Stays disabled until a watcher sees text in both fields.
        btn_operate.setEnabled(false);

        // pkgName is read from the intent directly, so it is set even when the extras bundle is
        // null; the callback and ExtraParams come from the bundle.
        Bundle bundle = getIntent().getExtras();
        pkgName = getIntent().getStringExtra(TAG_PKG_NAME);
        if (bundle != null) {
            callback = IVerifyPhoneCallback.Stub.asInterface(bundle.getBinder("VerifyPhoneCallback"));
            extraParams = bundle.getParcelable("extraParams");
            if (null != extraParams) {
                // setColor ignores -1, which leaves the layout's default colours in place.
                setColor(extraParams.getColor());
                type = extraParams.getType();
            } else {
                type = 1;
            }
        }
    }

    private void initData() {

        String phoneNum = getPhoneNumFromCache();
        // If the cached number is not empty, the phone watcher fires and enables the get-code
        // control.
        et_phone.setText(phoneNum);

        if (!TextUtils.isEmpty(phoneNum)) {
            // A background thread waits 500 ms, then moves focus to the code field and shows the
            // keyboard on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    SystemClock.sleep(500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            et_verify_code.requestFocus();
                            showInputMethod(VerifyMobileActivity.this, et_verify_code);
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void handleKeyBack() {

        if (callback != null) {
            try {
                // Back reports -10011 with empty strings before the default back handling. A
                // failing remote call is only logged.
                callback.callback(-10011, "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.handleKeyBack();
    }

    private void getCode() {

        // Spaces are removed, so "12 34" becomes "1234". The number is cached before validation,
        // so an invalid one still shows up on the next launch.
        String phone = et_phone.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            ToastCommon.makeTextInCenter(this, R.string.woyun_phone_null);
            return;
        }
        savePhoneNumToCache(phone);
        if (!FuncUtils.isPhone(phone)) {
            ToastCommon.makeTextInCenter(this, R.string.woyun_phone_invalid);
            return;
        }
        if (!NetUtils.isNetworkConnected(VerifyMobileActivity.this)) {
            showNetErrorDialog();
            return;
        }

        showLoadingDialog(R.string.woyun_get_sms_code);
        // Both controls lock before the request, and startTimer(true) saves the current time. The
        // countdown keeps running even if the request then fails.
        tv_get_code.setEnabled(false);
        et_phone.setEnabled(false);
        startTimer(true);

        GetSmsCodeUseCase getSmsCodeUseCase = new GetSmsCodeUseCase(phone, pkgName, type);
        getSmsCodeUseCase.execute(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The loading dialog is closed on both error and success, before the result is
                // shown.
                finishLoadingDialog();
                handleError(e);
            }

            @Override
            public void onNext(Object o) {
                finishLoadingDialog();
                ToastCommon.makeTextInCenter(VerifyMobileActivity.this, R.string.woyun_send_sms_code_success);
            }
        });
    }

    private void checkSmsCode() {

        // The empty check uses the raw text. Input of only spaces passes it, becomes "" after
        // stripping, and is then rejected by the isPhone check.
        String phoneNum = et_phone.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastCommon.makeTextInCenter(this, R.string.woyun_phone_null);
            return;
        }
        final String mobile = phoneNum.replace(" ", "");
        if (!FuncUtils.isPhone(mobile)) {
            ToastCommon.makeTextInCenter(this, R.string.woyun_phone_invalid);
            return;
        }

        final String phone = mobile;
        // The code is sent as typed, without trimming. Only the watchers require it to be
        // non-empty.
        String verifyCode = et_verify_code.getText().toString();
        if (!NetUtils.isNetworkConnected(VerifyMobileActivity.this)) {
            showNetErrorDialog();
            return;
        }
        showLoadingDialog(R.string.woyun_check_sms_code);

        CheckSmsCodeUseCase checkSmsCodeUseCase = new CheckSmsCodeUseCase(phone, verifyCode, pkgName, type);
        checkSmsCodeUseCase.execute(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                finishLoadingDialog();
                handleError(e);
            }

            @Override
            public void onNext(Object o) {
                finishLoadingDialog();
                ToastCommon.makeTextInCenter(VerifyMobileActivity.this, R.string.woyun_verify_code_complete);
                // Runs only after the server accepts the code, using the space-stripped number.
                afterCheck(phone);
            }
        });
    }

    private void handleError(Throwable e) {

        // Any Throwable that is not an OkException is shown with this fallback text.
        String msg = "error";

        if (e instanceof OkException) {
            OkException be = (OkException) e;
            int errorCode = be.getOkCode();
            // This code opens a dialog instead of a toast and skips the ErrorMatcher lookup.
            if (errorCode == 20483) {//验证码错误
                showErrorCodeDialog();
                return;
            }
            msg = ErrorMatcher.getErrorMsg(errorCode);

        }
        ToastCommon.makeTextInTop(this, msg);
    }

    private void afterCheck(final String phone) {

        // A non-zero first value is passed as the callback code with an empty message. On zero,
        // the IMSI in second becomes the key under which the phone is stored, and 0 is reported
        // with the number.
        Pair<Integer, String> simResult = PhoneUtil.getIMSI(getApplicationContext());
        if (simResult.first != 0) {
            setCallback(simResult.first, "");
        } else {
            String imsi = simResult.second;
            PhoneStorage.getInstance().savePhone(imsi, phone);
            setCallback(0, phone);
        }
    }

    /**
     * A zero code clears the cached number and sets the send time to 0, so the next launch starts
     * blank and startTimer(false) finds the window long past.
     */
    private void setCallback(int code, String msg) {
        if (code == 0) {
            savePhoneNumToCache("");
            saveTime(0L);
        }
        if (null == callback) {
            return;
        }
        try {
            callback.callback(code, msg, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish() runs only when a callback exists, whatever the code.
        finish();
    }

    @Override
    protected void onResume() {

        // Permissions are requested on every resume. The countdown then resumes from the stored
        // send time.
        super.onResume();
        requestPermissions();
        startTimer(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestPermissions() {

        // Asks for READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE. A grant does nothing further, a
        // denial opens a retry dialog, and a permanent denial opens a dialog leading to settings.
        SPermission.with(this).setMOUDLE(2)
                .setmRequestCode(1)
                .setPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setmOnPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onPermissionDenied(String[] permissions) {

                        showPermissionDeniedDialog();
                    }

                    @Override
                    public void onPermissionDeniedAlways(String[] permissions) {

                        showPermissionDeniedAlwaysDialog();
                    }
                }).requestPermissions();
    }

    /* 公用提示栏 */
    private AlertDialog commonDialog;

    /**
     * The right listener is bound to the positive button and the left to the negative one. The
     * dialog cannot be dismissed any other way, and each call replaces commonDialog.
     */
    private void createCommonDialog(int titleRid, int contentRid, int leftRid, int rightRid,
                                    DialogInterface.OnClickListener leftListener,
                                    DialogInterface.OnClickListener rightListener) {
        commonDialog = new AlertDialog.Builder(this).setTitle(titleRid).setMessage(contentRid)
                .setPositiveButton(rightRid, rightListener).setNegativeButton(leftRid, leftListener).create();

        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    private void showPermissionDeniedDialog() {

        createCommonDialog(R.string.woyun_getDevId_some_powers_has_forbid,
                R.string.woyun_getDevId_some_powers_has_forbid_content, R.string.woyun_cancel, R.string.woyun_open_power,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        commonDialog.dismiss();
                        // Cancelling reports -10005, and setCallback then finishes if a callback
                        // exists.
                        setCallback(-10005, "");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        commonDialog.dismiss();
                        // Re-activates SPermission and asks again, which can bring this dialog
                        // back on another denial.
                        SPermission.getsPermission().activeSPermission();
                        requestPermissions();
                    }
                });
    }

    private void showPermissionDeniedAlwaysDialog() {

        createCommonDialog(R.string.woyun_acu_can_not_open_power_title, R.string.woyun_acu_can_not_open_power_content1,
                R.string.woyun_cancel, R.string.woyun_acu_can_not_open_power_right_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        commonDialog.dismiss();
                        setCallback(-10005, "");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        commonDialog.dismiss();
                        // Opens the app's settings screen. Returning from it calls onResume, which
                        // asks for the permissions again.
                        FuncUtils.getAppDetailSettingIntent(VerifyMobileActivity.this);
                    }
                });
    }

    ////////////////////////////处理重复请求的定时器///////////////////////////

    Timer timer = null;
    /**
     * A non-null task marks a running countdown, and startTimer returns early while it is set.
     */
    private TimerTask timerTask = null;

    /**
     * Example: a code sent at second 1000 and resumed at second 1025 gives timeLeft 35. The first
     * tick runs at once and shows 34. At 1061 the elapsed 61 is over 60, so both controls are
     * enabled instead.
     */
    private void startTimer(boolean isStarting) {

        // Both controls are disabled before the early return, so a repeat call during a countdown
        // keeps them locked.
        tv_get_code.setEnabled(false);
        et_phone.setEnabled(false);
        if (null != timerTask) {
            return;
        }
        // A one-element array lets the anonymous task change the count, since a captured local
        // must be effectively final.
        final int timeLeft[] = new int[1];
        long nTime = System.currentTimeMillis() / 1000;
        if (isStarting) {
            saveTime(nTime);
            timeLeft[0] = TIME_LEFT;
        } else {
            long sTime = getTime();
            if ((nTime - sTime) > TIME_LEFT) {
                tv_get_code.setEnabled(true);
                et_phone.setEnabled(true);
                return;
            }
            timeLeft[0] = (int) (TIME_LEFT - (nTime - sTime));
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {

                final int[] s = timeLeft;
                // The decrement runs on the Timer's thread. The label and the end check run on the
                // UI thread and read the same array.
                s[0]--;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        tv_get_code.setText(getString(R.string.woyun_reget_code) + "(" + s[0] + "s)");

                        // With exactly 60 seconds elapsed, timeLeft starts at 0. The first tick
                        // reaches -1 and ends at once, and enableGetCodeBtn resets the label.
                        if (s[0] <= 0) {
                            cancelTimer();
                            enableGetCodeBtn();
                        }
                    }

                });
            }
        };

        timer = new Timer();
        // No initial delay and a 1000 ms period, so the label updates right away and then once per
        // second.
        timer.schedule(timerTask, 0, 1000);
    }

    private void enableGetCodeBtn() {

        tv_get_code.setEnabled(true);
        tv_get_code.setText(R.string.woyun_get_code);
        et_phone.setEnabled(true);
    }

    private void cancelTimer() {

        if (timer != null) {
            timer.cancel();
        }
        // Clearing timerTask lets the next startTimer build a new task and Timer.
        timerTask = null;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The send time is kept in storage, so a later instance resumes with the seconds that
        // remain.
        cancelTimer();//销毁定时器
    }

    /**
     * SDK版本不低于21时设置状态栏颜色
     *
     * @param color 状态栏颜色
     */
    private void setWindowsColor(int color) {

        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    private void showErrorCodeDialog() {
        RememberPinDialog dialog = new RememberPinDialog.Builder(this)
                .setTitleWithDrawable(R.drawable.woyun_code_fail, R.string.woyun_code_error)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * 缓存手机号码
     */
    private void savePhoneNumToCache(String phoneNum) {

        getSimpleStorage().putString("woyun_cachePhoneNum", phoneNum);
    }

    private String getPhoneNumFromCache() {

        // Returns "" when nothing is cached, and initData then skips the focus step.
        return getSimpleStorage().getString("woyun_cachePhoneNum", "");
    }

    private void saveTime(long time) {

        // Stored as a string in seconds. getTime parses it back.
        getSimpleStorage().putString("woyun_time", time + "");
    }

    private long getTime() {

        String time = getSimpleStorage().getString("woyun_time", "0");
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            // A missing or unparsable value becomes 0, which makes startTimer(false) treat the
            // window as expired.
            return 0;
        }
    }

    /**
     * Built lazily on first use from ApplicationContext and reused afterwards.
     */
    SimpleStorage simpleStorage = null;

    private SimpleStorage getSimpleStorage() {

        if (null != simpleStorage) {
            return simpleStorage;
        }
        simpleStorage = new SimpleStorage.Builder()
                .build(ApplicationContext.getContext());
        return simpleStorage;
    }

    public static void showInputMethod(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard with no extra show options.
        inputMethodManager.showSoftInput(view, 0);
    }

    private void setColor(int color) {

        // -1 means no custom colour was supplied.
        if (color == -1) {
            return;
        }
        GradientDrawable normalDrawable = (GradientDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.woyun_common_button_normal);
        normalDrawable.setColor(color);

        int r, g, b;
        r = Color.red(color);
        g = Color.green(color);
        b = Color.blue(color);
        // The pressed colour keeps the RGB and sets alpha to 128. For example, 0xFF3366CC becomes
        // 0x803366CC.
        int pressColor = Color.argb(128, r, g, b);
        GradientDrawable pressedDrawable = (GradientDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.woyun_common_button_pressed);
        pressedDrawable.setColor(pressColor);

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches. A disabled button therefore shows
        // the translucent drawable, and an enabled button that is not pressed reaches the normal
        // one.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);

        btn_operate.setBackground(drawable);
        // The same colour is also applied to the get-code text and, through setWindowsColor, to
        // the status bar.
        tv_get_code.setTextColor(color);

        setWindowsColor(color);
    }
}
