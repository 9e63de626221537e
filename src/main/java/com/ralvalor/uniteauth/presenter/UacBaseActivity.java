/*
 * Base activity for every screen. Each instance registers with UacActivityManager on create and
 * removes itself on destroy, so finishAllActivity can close the whole flow. On API 21 and later it
 * colors the status bar from UacColorConfig. It also supplies shared dialog, toast and navigation
 * helpers, which pass state on as the "bundle" extra. The user-login, cert-login and idp-changed
 * helpers finish the current screen, while the gesture and settings helpers leave it on the back
 * stack.
 */
package com.ralvalor.uniteauth.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.tencent.soter.core.SoterCore;
import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.utils.AuthModeUtil;
import com.ralvalor.uniteauth.utils.ErrorCodeUtil;
import com.ralvalor.uniteauth.utils.UacActivityManager;
import com.ralvalor.uniteauth.utils.UacColorConfig;
import com.ralvalor.uniteauth.utils.UserInfoUtil;
import com.ralvalor.uniteauth.view.UacCommonDialog;
import com.ralvalor.uniteauth.view.UacFingerprintDialog;
import com.ralvalor.uniteauth.view.UacInputDialog;
import com.ralvalor.uniteauth.view.UacLoadingDialog;

public class UacBaseActivity extends Activity {
    private UacLoadingDialog uacLoadingDialog;
    private UacFingerprintDialog fingerprintDialog;
    /**
     * Holds only the most recent common dialog; each new one replaces it, so hideUacDialog can
     * dismiss only that last one.
     */
    private UacCommonDialog uacCommonDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UacActivityManager.getInstance().addActivity(this);

        // Window.setStatusBarColor exists only from API 21 (LOLLIPOP).
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(UacColorConfig.getInstance().getTitleBarBgColor());
        }
    }

    protected final void showUacDialog(String summary) {
        // 1: single confirm button
        uacCommonDialog = new UacCommonDialog(UacBaseActivity.this, 1);
        uacCommonDialog.setSummary(summary);
        uacCommonDialog.setConfirmButton(new View.OnClickListener() {
            @Override public void onClick(View v) {
                uacCommonDialog.dismiss();
            }
        });
        uacCommonDialog.show();
    }

    protected final void showUacDialog(int summaryId) {
        showUacDialog(summaryId, false);
    }

    /**
     * A new dialog is built on every call. When isFinish is true, confirming also finishes this
     * activity.
     */
    protected final void showUacDialog(int summaryId, final boolean isFinish) {
        uacCommonDialog = new UacCommonDialog(UacBaseActivity.this, 1);
        uacCommonDialog.setSummary(summaryId);
        uacCommonDialog.setConfirmButton(new View.OnClickListener() {
            @Override public void onClick(View v) {
                uacCommonDialog.dismiss();
                if (isFinish) finish();
            }
        });
        uacCommonDialog.show();
    }

    /**
     * ErrorCodeUtil turns the error code into a message string before the dialog is shown.
     */
    protected final void showErrorDialog(int errorCode) {
        String errorMsg = ErrorCodeUtil.getErrorMsg(errorCode);
        showUacDialog(errorMsg);
    }

    protected final void hideUacDialog() {
        if (uacCommonDialog != null && uacCommonDialog.isShowing()) {
            uacCommonDialog.dismiss();
        }
    }

    protected final void showErrorToast(int errorCode) {
        String errorMsg = ErrorCodeUtil.getErrorMsg(errorCode);
        showToast(errorMsg);
    }

    protected final void showToast(String text) {
        Toast.makeText(UacBaseActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    protected final void showToast(int textId) {
        Toast.makeText(UacBaseActivity.this, textId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The loading dialog is created once and reused, with only its summary changed per call. It is
     * not cancelable, so only hideLoadingDialog closes it.
     */
    protected void showLoadingDialog(String summary) {
        if (uacLoadingDialog == null) {
            uacLoadingDialog = new UacLoadingDialog(UacBaseActivity.this);
            uacLoadingDialog.setCancelable(false);
        }
        uacLoadingDialog.setSummary(summary);
        uacLoadingDialog.show();
    }

    protected void showLoadingDialog(int summaryId) {
        if (uacLoadingDialog == null) {
            uacLoadingDialog = new UacLoadingDialog(UacBaseActivity.this);
            uacLoadingDialog.setCancelable(false);
        }
        uacLoadingDialog.setSummary(summaryId);
        uacLoadingDialog.show();
    }

    protected void hideLoadingDialog() {
        if (uacLoadingDialog != null && uacLoadingDialog.isShowing()) {
            uacLoadingDialog.dismiss();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        // Dismisses a fingerprint prompt left open when the screen leaves the foreground.
        if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
            fingerprintDialog.dismiss();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps finishAllActivity from reaching destroyed screens. Open dialogs
        // are then dismissed.
        UacActivityManager.getInstance().removeActivity(this);
        hideUacDialog();
        hideLoadingDialog();
    }

    /**
     * A disabled view is also dimmed to half opacity, so its state is visible.
     */
    protected void setViewEnable(View view, boolean enable) {
        if (view == null) return;
        if (enable) {
            view.setEnabled(true);
            view.setAlpha(1.0f);
        } else {
            view.setEnabled(false);
            view.setAlpha(0.5f);
        }
    }

    protected void gotoUserLoginActivity(Bundle bundle) {
        Intent intent = new Intent(this, UserPwdLoginActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        finish();
    }

    protected void gotoCertLoginActivity(Bundle bundle) {
        Intent intent = new Intent(this, CertLoginActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Without an enrolled fingerprint, it offers a two-button dialog that opens system settings
     * and returns without building a fingerprint dialog. Otherwise the prompt uses the Soter or
     * the system mode. In user/password auth mode its title shows the stored nickname.
     */
    protected void showFingerprintLoginDialog(UacFingerprintDialog.SuccessCallback callback) {
        if (!hasSystemEnrolledFingerprints()) {
            // 2: cancel and confirm buttons
            uacCommonDialog = new UacCommonDialog(UacBaseActivity.this, 2);
            uacCommonDialog.setSummary(R.string.uac_fingerprint_not_enroll);
            uacCommonDialog.setCancelButton(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    uacCommonDialog.dismiss();
                }
            });
            uacCommonDialog.setConfirmButton(R.string.uac_setting_now, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    uacCommonDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            uacCommonDialog.show();
            return;
        }

        // 1: soter fingerprint, 0: system fingerprint
        if (AuthModeUtil.getInstance().isSupportSoterFingerprint()) {
            fingerprintDialog = new UacFingerprintDialog(UacBaseActivity.this, 1);
        } else {
            fingerprintDialog = new UacFingerprintDialog(UacBaseActivity.this, 0);
        }
        fingerprintDialog.setSuccessCallback(callback);
        if (AuthModeUtil.getInstance().isUserPwdAuthMode()) {
            fingerprintDialog.setDialogTitle(UserInfoUtil.getInstance().getNickname());
        }
        fingerprintDialog.show();
    }

    protected boolean hasSystemEnrolledFingerprints() {
        // Uses SoterCore when Soter fingerprint is supported, otherwise the support library's
        // FingerprintManagerCompat.
        if (AuthModeUtil.getInstance().isSupportSoterFingerprint()) {
            return SoterCore.isSystemHasBiometric(getApplicationContext(), 1);
        } else {
            FingerprintManagerCompat fingerprintManagerCompat =
                    FingerprintManagerCompat.from(getApplicationContext());
            return fingerprintManagerCompat.hasEnrolledFingerprints();
        }
    }

    /**
     * Confirming asks for identity verification, enables fingerprint only and opens settings; this
     * screen stays open beneath it.
     */
    protected void showFingerprintLoginNotEnabledDialog(final Bundle bundle) {
        final UacCommonDialog dialog =
                new UacCommonDialog(UacBaseActivity.this, 2);
        dialog.setSummary(R.string.uac_auth_fingerprint_not_open);
        dialog.setCancelButton(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(R.string.uac_goto_open, new View.OnClickListener() {
            @Override public void onClick(View v) {
                bundle.putBoolean("enable_fingerprint", true);
                bundle.putBoolean("need_verify_identity", true);
                bundle.putBoolean("enable_gesture", false);
                dialog.dismiss();
                gotoSettingActivity(bundle);
            }
        });
        dialog.show();
    }

    /**
     * This screen is not finished, so back returns to it.
     */
    protected void gotoGestureLoginActivity(Bundle bundle) {
        Intent intent = new Intent(this, GestureLoginActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Mirrors the fingerprint variant, enabling only gesture with identity verification.
     */
    protected void showGestureLoginNotEnabledDialog(final Bundle bundle) {
        final UacCommonDialog dialog =
                new UacCommonDialog(UacBaseActivity.this, 2);
        dialog.setSummary(R.string.uac_auth_gesture_not_open);
        dialog.setCancelButton(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(R.string.uac_goto_open, new View.OnClickListener() {
            @Override public void onClick(View v) {
                bundle.putBoolean("enable_gesture", true);
                bundle.putBoolean("need_verify_identity", true);
                bundle.putBoolean("enable_fingerprint", false);
                dialog.dismiss();
                gotoSettingActivity(bundle);
            }
        });
        dialog.show();
    }

    protected void showInputUserPwdDialog(UacInputDialog.InputCompleteCallback callback) {
        // 1: user name and password input
        UacInputDialog dialog = new UacInputDialog(UacBaseActivity.this, 1);
        dialog.setInputCompleteCallback(callback);
        dialog.show();
    }

    protected void showInputPinDialog(UacInputDialog.InputCompleteCallback callback) {
        // 0: PIN input
        UacInputDialog dialog = new UacInputDialog(UacBaseActivity.this, 0);
        dialog.setInputCompleteCallback(callback);
        dialog.show();
    }

    protected void gotoSettingActivity(Bundle bundle) {
        Intent intent = new Intent(this, UacSettingActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    protected void gotoIdpChangedActivity(Bundle bundle) {
        Intent intent = new Intent(this, IdpChangedActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        finish();
    }
}
