/*
 * Shows a fingerprint prompt that verifies either through the system FingerprintManagerCompat or
 * through the Soter wrapper, chosen once by fingerprintType. The constructor builds the views and
 * the callbacks for the chosen path. show() then either resumes a lock countdown or starts
 * verification. Closing the dialog by any route runs stopVerifyFingerprint, which cancels the
 * request, any pending Soter retry and the countdown. Results update the summary line, start a 30
 * s lock countdown whose start time is kept through SettingInfoUtil, or dismiss the dialog and
 * report success through SuccessCallback.
 */
package com.ralvalor.uniteauth.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.tencent.soter.wrapper.SoterWrapperApi;
import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricCanceller;
import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricStateCallback;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessAuthenticationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback;
import com.tencent.soter.wrapper.wrap_task.AuthenticationParam;
import com.ralvalor.uniteauth.ApplicationContext;
import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.utils.SettingInfoUtil;

public class UacFingerprintDialog extends Dialog {

    private static final String TAG = "UacFingerprintDialogTag";

    private static final int DEFAULT_STYLE = R.style.UacDialog;
    private static final int DEFAULT_WIDTH = 260;

    /** 调用系统的指纹类型 */
    public static final int FINGERPRINT_TYPE_SYSTEM = 0;
    /** 调用Soter的指纹类型 */
    public static final int FINGERPRINT_TYPE_SOTER = 1;

    /** 指纹解锁状态过期时间，30s */
    private static final long FINGERPRINT_SENSOR_LOCK_TIME = 30 * 1000;

    /** 指纹类型，具体看{@link #FINGERPRINT_TYPE_SYSTEM}和{@link #FINGERPRINT_TYPE_SOTER} */
    private int fingerprintType;

    private TextView title,
                    summary;
    /** title 下边的分割线 */
    private View titleLine;

    /**
     * Non-null only while a lock countdown runs; startCountDown and onFinish rely on this to keep
     * a single timer.
     */
    private CountDownTimer countDownTimer;
    // 系统指纹相关变量
    private FingerprintManagerCompat fingerprintManagerCompat;
    /**
     * Created in initFingerprint and replaced before a system request if it was already cancelled;
     * stopVerifyFingerprint cancels it.
     */
    private CancellationSignal cancellationSignal;
    private FingerprintManagerCompat.AuthenticationCallback authenticationCallback;
    // soter指纹相关变量
    private SoterBiometricCanceller soterBiometricCanceller = null;
    /**
     * Rebuilt together with a new canceller by initSoterParam before every Soter request.
     */
    private AuthenticationParam authenticationParam;
    private SoterProcessCallback<SoterProcessAuthenticationResult> soterProcessCallback;

    /**
     * Optional; when null, a success just closes the dialog.
     */
    private SuccessCallback successCallback;

    /**
     * Set only when a Soter result asks for a re-init and retry, and kept so stopVerifyFingerprint
     * can drop a retry that is still pending.
     */
    private Handler soterRetryHandler;
    private Runnable soterRetryRunnable;

    private UacFingerprintDialog(Context context, int theme, int fingerprintType) {
        super(context, theme);

        this.fingerprintType = fingerprintType;

        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.uac_fingerfrint_dialog, null);

        setContentView(dialogContentView);

        // Only the confirm button, the back key or a result can close the dialog, not a tap
        // outside it.
        setCanceledOnTouchOutside(false);
        // Every close path ends here, including the confirm button and a successful verification,
        // so verification stops whenever the dialog goes away.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d(TAG, "onDismiss()");
                stopVerifyFingerprint();
            }
        });
        // Dialog.cancel also dismisses, so this listener and the dismiss listener both run. The
        // null and isCanceled checks in stopVerifyFingerprint keep the signal and the timer from
        // being cancelled twice.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(TAG, "onCancel()");
                stopVerifyFingerprint();
            }
        });

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            float density = context.getResources().getDisplayMetrics().density;

            // 260 dp at density 3.0 becomes 780.5, which is truncated to 780 px.
            lp.width = (int) (DEFAULT_WIDTH * density + 0.5F);
            dialogWindow.setAttributes(lp);
        }

        title = (TextView) dialogContentView.findViewById(R.id.uac_dialog_title);
        // Looked up on the dialog rather than on the inflated view; once the content view is set,
        // both find the same child.
        titleLine = findViewById(R.id.title_line);
        summary = (TextView) dialogContentView.findViewById(R.id.uac_dialog_summary);
        TextView confirmBtn = (TextView) dialogContentView.findViewById(R.id.uac_dialog_confirm);

        // Confirm closes the dialog, and the dismiss listener then stops verification.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Builds callbacks only; no verification starts until show().
        init();
    }

    public UacFingerprintDialog(Context context, int fingerprintType) {
        this(context, DEFAULT_STYLE, fingerprintType);
    }

    private void init() {
        // Any type other than FINGERPRINT_TYPE_SOTER takes the system path.
        if (fingerprintType == FINGERPRINT_TYPE_SOTER) {
            initSoterParam();
        } else {
            initFingerprint();
        }
    }

    /**
     * 初始化调用Soter指纹传的参数
     */
    private void initSoterParam() {
        // A new canceller on each call, stored in the field so stopVerifyFingerprint can cancel
        // this attempt.
        soterBiometricCanceller = new SoterBiometricCanceller();
        authenticationParam = new AuthenticationParam.AuthenticationParamBuilder()
                .setScene(1)
                .setBiometricType(1)
                .setContext(getContext())
                .setSoterBiometricCanceller(soterBiometricCanceller)
                .setPrefilledChallenge("uac challenge")
                .setSoterBiometricStateCallback(new SoterBiometricStateCallback() {
                    @Override
                    public void onStartAuthentication() {
                        Log.d(TAG, "onStartAuthentication()");
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        Log.d(TAG, "onAuthenticationHelp(), helpMsgId = " + helpMsgId + ", helpString = " + helpString);
                        // Falls back to the default prompt when Soter gives no help text.
                        if (TextUtils.isEmpty(helpString)) {
                            setSummary(R.string.uac_please_verify_fingerprint, false);
                        } else {
                            setSummary(helpString, false);
                        }
                    }

                    @Override
                    public void onAuthenticationSucceed() {
                        Log.d(TAG, "onAuthenticationSucceed()");
                        // 成功回调在soterProcessCallback
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        Log.d(TAG, "onAuthenticationFailed()");
                        setSummary(R.string.uac_verify_fingerprint_fail, true);
                    }

                    @Override
                    public void onAuthenticationCancelled() {
                        Log.d(TAG, "onAuthenticationCancelled()");
                    }

                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        Log.d(TAG, "onAuthenticationError(), errorCode = " + errMsgId + ", errString = " + errString);
                        // 不做显示
                    }
                }).build();
        // Receives the final result of each Soter request; success and every error code are
        // handled here, not in the state callback above.
        soterProcessCallback = new SoterProcessCallback<SoterProcessAuthenticationResult>() {
            @Override
            public void onResult(SoterProcessAuthenticationResult result) {
                Log.d(TAG, "verify fingerprint result = " + result.getErrCode());
                if (result.isSuccess()) {
                    Log.d(TAG, "verify fingerprint success");
                    // Clearing the lock timestamp makes the next show() skip the countdown, since
                    // the elapsed time then equals the current epoch milliseconds.
                    SettingInfoUtil.getInstance().setFingerprintLockedTimestamp(0);
                    // Dismissing first stops verification before the caller's callback runs; the
                    // fid comes from the result's extra data.
                    dismiss();
                    if (successCallback != null) {
                        successCallback.onSuccess(result.getExtData().getFid());
                    }
                } else {
                    Log.d(TAG, "verify fingerprint failed");
                    // 失败次数过多，暂停对指纹传感器的使用，等待一段时间之后解除
                    if (result.errCode == 1021) {
                        // Shows the lock message with 30 s and stores the current time as the lock
                        // time, so a later show() can resume the countdown. It then starts the
                        // full 30000 ms countdown, and the end of that countdown restarts
                        // verification.
                        setSummary(getContext().getString(R.string.uac_verify_fingerprint_fail_too_much, 30), false);
                        SettingInfoUtil.getInstance().setFingerprintLockedTimestamp(System.currentTimeMillis());
                        startCountDown(FINGERPRINT_SENSOR_LOCK_TIME);
                    // 重新初始化Soter，稍后再次验证
                    } else if (result.errCode == 1007) {
                        setSummary("初始化指纹功能，请稍等", false);
                        // Stops the current attempt, re-initialises Soter, then retries after 4000
                        // ms. The Handler is built without a looper argument, so the retry runs on
                        // the looper of the thread that delivered this result.
                        stopVerifyFingerprint();
                        ApplicationContext.initSoter();
                        soterRetryHandler = new Handler();
                        soterRetryRunnable = new Runnable() {
                            @Override
                            public void run() {
                                setSummary(R.string.uac_please_verify_fingerprint, false);
                                startVerifyFingerprint();
                            }
                        };
                        soterRetryHandler.postDelayed(soterRetryRunnable, 4000);
                    } else if (result.errCode == 1020) {
                        // For this code the dialog closes without calling successCallback.
                        dismiss();
                    // 验证失败
                    } else {
                        // Any other code is shown in the summary through the error-code string
                        // resource.
                        setSummary(getContext().getString(R.string.uac_verify_fingerprint_error_code, result.getErrCode()), false);
                    }
                }
            }
        };
    }

    /**
     * 初始化调用系统指纹传的参数
     */
    private void initFingerprint() {
        // Unlike the Soter path, these objects are built once and reused for each system request.
        fingerprintManagerCompat = FingerprintManagerCompat.from(getContext());
        cancellationSignal = new CancellationSignal();
        authenticationCallback = new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                super.onAuthenticationError(errMsgId, errString);

                // 失败次数过多，暂停对指纹传感器的使用，等待一段时间之后解除
                if (errMsgId == 7) {
                    // Same lock flow as on the Soter path: message, stored timestamp and a full 30
                    // s countdown. Other error ids only reach the superclass and change nothing on
                    // screen.
                    setSummary(getContext().getString(R.string.uac_verify_fingerprint_fail_too_much, 30), false);
                    SettingInfoUtil.getInstance().setFingerprintLockedTimestamp(System.currentTimeMillis());
                    startCountDown(FINGERPRINT_SENSOR_LOCK_TIME);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                Log.d(TAG, "onAuthenticationHelp(), helpMsgId = " + helpMsgId + ", helpString = " + helpString);

                // For 1011 the dialog is dismissed, and the summary is still updated below.
                if (helpMsgId == 1011) {
                    dismiss();
                }

                if (TextUtils.isEmpty(helpString)) {
                    setSummary(R.string.uac_please_verify_fingerprint, false);
                } else {
                    setSummary(helpString, false);
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                Log.d(TAG, "verify fingerprint success");
                // Resets the lock time as on the Soter path; the system result carries no fid, so
                // an empty string is passed.
                SettingInfoUtil.getInstance().setFingerprintLockedTimestamp(0);
                dismiss();
                if (successCallback != null) {
                    successCallback.onSuccess("");
                }
            }

            @Override
            public void onAuthenticationFailed() {
                Log.d(TAG, "onAuthenticationFailed()");

                // A single failed match shows red text, while the system request keeps listening
                // for another finger.
                setSummary(R.string.uac_verify_fingerprint_fail, true);
            }
        };
    }

    /**
     * 设置指纹验证提示语
     * @param summaryId 提示语资源id
     * @param isError 是否是错误信息，如果是错误信息做红色显示
     */
    private void setSummary(int summaryId, boolean isError) {
        // Red for errors and uac_text_color_333 otherwise; the CharSequence overload below does
        // the same for raw text.
        int color;
        if (isError) {
            color = ContextCompat.getColor(getContext(), R.color.uac_fingerprint_error_red);
        } else {
            color = ContextCompat.getColor(getContext(), R.color.uac_text_color_333);
        }
        summary.setTextColor(color);
        summary.setText(summaryId);
    }

    /**
     * 设置指纹提示语
     * @param text 提示语
     * @param isError 是否是错误信息，如果是错误信息做红色显示
     */
    private void setSummary(CharSequence text, boolean isError) {
        int color;
        if (isError) {
            color = ContextCompat.getColor(getContext(), R.color.uac_fingerprint_error_red);
        } else {
            color = ContextCompat.getColor(getContext(), R.color.uac_text_color_333);
        }
        summary.setTextColor(color);
        summary.setText(text);
    }

    /**
     * 显示对话框，若指纹仍处于锁定状态则继续倒计时，否则开始验证
     */
    @Override
    public void show() {
        super.show();

        Log.d(TAG, "show()");

        // 读取类指纹传感器锁定时间，时长30s
        long fingerprintLockedTime = System.currentTimeMillis() - SettingInfoUtil.getInstance()
                .getFingerprintLockedTimestamp();
        // 如果指纹被锁定
        if (fingerprintLockedTime > 1000 && fingerprintLockedTime <= FINGERPRINT_SENSOR_LOCK_TIME) {
            // Resumes a lock from an earlier show: a lock set 12 s ago gives an elapsed time of
            // 12000, so the countdown runs the remaining 18000 ms. An elapsed time of 1000 ms or
            // less, or of more than 30000 ms (which includes a cleared timestamp of 0), starts
            // verification instead.
            startCountDown(FINGERPRINT_SENSOR_LOCK_TIME - fingerprintLockedTime);
        } else {
            setSummary(R.string.uac_please_verify_fingerprint, false);
            // 开始验证指纹
            startVerifyFingerprint();
        }
    }

    /**
     * 开始指纹验证
     */
    private void startVerifyFingerprint() {
        Log.d(TAG, "startVerifyFingerprint()");

        // Each Soter request starts from freshly built params and a fresh canceller; the old
        // canceller reference is dropped here, not cancelled.
        if (fingerprintType == FINGERPRINT_TYPE_SOTER) {
            if (soterBiometricCanceller != null) {
                soterBiometricCanceller = null;
            }
            initSoterParam();
            SoterWrapperApi.requestAuthorizeAndSign(soterProcessCallback, authenticationParam);
        } else {
            // 如果向取消cancellationSignal之后会失效
            if (cancellationSignal == null || cancellationSignal.isCanceled()) {
                cancellationSignal = new CancellationSignal();
            }
            // No crypto object, flags 0 and a null handler; results arrive on
            // authenticationCallback.
            fingerprintManagerCompat.authenticate(null, 0, cancellationSignal,
                    authenticationCallback, null );
        }
    }

    /**
     * 停止指纹验证
     */
    private void stopVerifyFingerprint() {
        Log.d(TAG, "stopVerifyFingerprint()");

        // Each step checks its own object, so calling this before anything has started, or twice,
        // only touches what exists.
        if (soterRetryHandler != null) {
            soterRetryHandler.removeCallbacks(soterRetryRunnable);
        }
        if (soterBiometricCanceller != null) {
            soterBiometricCanceller.asyncCancelBiometricAuthentication();
        }
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
        if (countDownTimer != null) {
            // Cleared so a later lock can create a new timer in startCountDown.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
    }

    private void startCountDown(long time) {
        Log.d(TAG, "startCountDown(), time = " + time);

        // Does nothing while a timer already exists, so repeated lock events don't stack
        // countdowns.
        if (countDownTimer == null) {
            // The extra 500 ms keeps the first shown value whole: for 30000 the timer runs 30500
            // ms and the first tick shows 30500 / 1000 = 30. Any tick under 1000 ms is skipped, so
            // the summary never shows 0.
            countDownTimer = new CountDownTimer(time + 500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished < 1000) {
                        return;
                    }
                    setSummary(getContext().getString(R.string.uac_verify_fingerprint_fail_too_much, millisUntilFinished / 1000), false);
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "onFinish()");
                    // Cleared before verification restarts, so the next lock can start a fresh
                    // timer.
                    countDownTimer = null;
                    setSummary(R.string.uac_please_verify_fingerprint, false);
                    startVerifyFingerprint();
                }
            }.start();
        }
    }

    /**
     * Makes both the title and its divider visible; without this call they keep the visibility the
     * layout gives them.
     */
    public void setDialogTitle(String titleText) {
        title.setVisibility(View.VISIBLE);
        title.setText(titleText);
        titleLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop()");
    }

    /**
     * fid comes from the Soter result's extra data, or is an empty string on the system path.
     */
    public interface SuccessCallback {
        void onSuccess(String fid);
    }
}
