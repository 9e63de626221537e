/*
 * Lets the user switch fingerprint and gesture login on or off, change the gesture password and
 * pick the privacy protection interval. Every tap first stores the wanted action in operateType.
 * Enabling goes through a remote identity check (PIN or account password) that returns an error
 * code, while modifying uses a local check (PIN on the safe card or a compare with the stored
 * password). The success handlers then read operateType to start a setup activity or show the
 * interval dialog, and onActivityResult updates the switches and rows. Coroutines run on MainScope
 * and are cancelled in onDestroy.
 */
package com.ralvalor.uniteauth.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.ralvalor.uniteauth.R
import com.ralvalor.uniteauth.domain.CertLoginManager
import com.ralvalor.uniteauth.domain.GetAuthCodeManager
import com.ralvalor.uniteauth.domain.UserPwdLoginManager
import com.ralvalor.uniteauth.utils.AuthModeUtil
import com.ralvalor.uniteauth.utils.ErrorCodeUtil
import com.ralvalor.uniteauth.utils.SafeCardUtil
import com.ralvalor.uniteauth.utils.SettingInfoUtil
import com.ralvalor.uniteauth.utils.UacActivityManager
import com.ralvalor.uniteauth.utils.UserInfoUtil
import com.ralvalor.uniteauth.view.UacCommonDialog
import com.ralvalor.uniteauth.view.UacInputDialog
import com.ralvalor.uniteauth.view.UacTimeIntervalDialog
import com.ralvalor.uniteauth.view.UacTitleBar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 认证设置页面
 */
class UacSettingActivity : UacBaseActivity(), CoroutineScope by MainScope() {

    /**
     * Read from the intent's "bundle" extra and passed unchanged to the auth managers and to
     * VerifyUserPwdActivity.
     */
    private var bundle: Bundle? = null

    private var fingerprintSwitch: Switch? = null
    private var gestureSwitch: Switch? = null
    private var modifyGestureLayout: RelativeLayout? = null
    private var privacyProtectLayout: LinearLayout? = null
    private var timeIntervalText: TextView? = null

    /**
     * Must be set before any verification starts, because the success handlers and the retry
     * dialog branch on it after the asynchronous check returns.
     */
    private var operateType: Int = 0
    /**
     * When false, the enable flows skip the remote check and go straight to the setup activity.
     */
    private var needVerifyIdentity = true
    /**
     * Starts true and is set to false after the first successful local check, so later gesture or
     * interval changes in this activity instance skip the prompt.
     */
    private var needVerifyLocalIdentity = true

    /**
     * When true, initView clicks the fingerprint mask once, so the switch's current state decides
     * between enabling and disabling, the same as a user tap.
     */
    private var autoEnableFingerprintLogin = false // 自动开启指纹登录
    private var autoEnableGestureLogin = false // 自动开启手势登录

    companion object {
        // startActivityForResult
        private const val REQUEST_CODE_VERIFY_USER_PWD: Int = 1
        /**
         * These request codes tell the results apart in onActivityResult; each
         * startActivityForResult here uses one of them.
         */
        private const val REQUEST_CODE_SETTING_GESTURE: Int = 2
        private const val REQUEST_CODE_SETTING_FINGERPRINT: Int = 3
        private const val REQUEST_CODE_MODIFY_GESTURE: Int = 4

        // operate_type
        const val OPERATE_TYPE_ENABLE_FINGERPRINT = 1 // 开启指纹认证
        /**
         * Types 1 and 2 take the remote path (verifyIdentityAndGetAuthCode), and types 3 and 4
         * take the local path (verifyLocalIdentity).
         */
        const val OPERATE_TYPE_ENABLE_GESTURE = 2 // 开启手势认证
        const val OPERATE_TYPE_MODIFY_GESTURE = 3 // 修改手势密码
        const val OPERATE_TYPE_MODIFY_PRIVACY_PROTECT = 4 // 修改隐私保护
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uac_activity_setting)
        bundle = intent.getBundleExtra("bundle")
        // The !! requires the launching intent to carry a "bundle" extra. Without it onCreate
        // throws before the view is built.
        needVerifyIdentity = bundle!!.getBoolean("need_verify_identity", true)
        autoEnableFingerprintLogin = bundle!!.getBoolean("enable_fingerprint", false)
        autoEnableGestureLogin = bundle!!.getBoolean("enable_gesture", false)
        initView()
    }

    private fun initView() {
        val titleBar = findViewById<View>(R.id.uac_title_bar) as UacTitleBar
        titleBar.setBackListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        val fingerprintLayout = findViewById<View>(R.id.layout_fingerprint) as LinearLayout
        // Only the row is hidden; the switch is still found and initialised below.
        if (!AuthModeUtil.getInstance().isSupportFingerprintLogin) {
            fingerprintLayout.visibility = View.GONE
        }
        fingerprintSwitch = findViewById<View>(R.id.switch_fingerprint) as Switch
        fingerprintSwitch?.isChecked = SettingInfoUtil.getInstance().isFingerprintLoginEnabled
        // Taps go to a mask view over the switch, so the switch never toggles itself. The code
        // sets it checked only after setup returns RESULT_OK.
        val fingerprintSwitchMask = findViewById<View>(R.id.switch_fingerprint_mask)
        fingerprintSwitchMask.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checked means the mode is on now, so the tap disables it at once with no
                // identity check. Unchecked starts the verified enable flow.
                if (fingerprintSwitch!!.isChecked) {
                    disableFingerprintLogin()
                } else {
                    enableFingerprintAuth()
                }
            }
        })

        val gestureLayout = findViewById<View>(R.id.layout_gesture) as LinearLayout
        if (!AuthModeUtil.getInstance().isSupportGestureLogin) {
            gestureLayout.visibility = View.GONE
        }
        gestureSwitch = findViewById<View>(R.id.switch_gesture) as Switch
        gestureSwitch?.isChecked = SettingInfoUtil.getInstance().isGestureLoginEnabled
        val gestureSwitchMask = findViewById<View>(R.id.switch_gesture_mask)
        gestureSwitchMask.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (gestureSwitch!!.isChecked) {
                    disableGestureAuth()
                } else {
                    enableGestureAuth()
                }
            }
        })

        modifyGestureLayout = findViewById<View>(R.id.layout_modify_gesture) as RelativeLayout
        // The gesture password can only be changed while gesture login is on; onActivityResult and
        // disableGestureAuth show and hide this row.
        if (!SettingInfoUtil.getInstance().isGestureLoginEnabled) {
            modifyGestureLayout!!.visibility = View.GONE
        }
        modifyGestureLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                modifyGesturePwd()
            }
        })

        privacyProtectLayout = findViewById<View>(R.id.layout_time_interval) as LinearLayout
        // The interval row is shown when at least one of fingerprint or gesture login is on.
        if (!SettingInfoUtil.getInstance().isFingerprintLoginEnabled
            && !SettingInfoUtil.getInstance().isGestureLoginEnabled
        ) {
            privacyProtectLayout!!.visibility = View.GONE
        }
        timeIntervalText = findViewById<View>(R.id.tv_time_interval) as TextView
        timeIntervalText?.text = SettingInfoUtil.getInstance().privacyProtectIntervalString
        privacyProtectLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                modifyPrivacyProtect()
            }
        })

        // Both automatic clicks happen after every listener is attached. Otherwise performClick
        // would find no handler.
        if (autoEnableFingerprintLogin) {
            fingerprintSwitchMask.performClick()
        }

        if (autoEnableGestureLogin) {
            gestureSwitchMask.performClick()
        }
    }

    /**
     * With no enrolled fingerprints it only offers a jump to system settings and returns.
     * operateType is still set to 1, so a retry dialog would later restart this flow.
     */
    private fun enableFingerprintAuth() {
        operateType = OPERATE_TYPE_ENABLE_FINGERPRINT
        if (!hasSystemEnrolledFingerprints()) {
            val fingerprintDialog = UacCommonDialog(this@UacSettingActivity, 2)
            fingerprintDialog.setSummary(R.string.uac_fingerprint_not_enroll)
            fingerprintDialog.setCancelButton(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    fingerprintDialog.dismiss()
                }
            })
            fingerprintDialog.setConfirmButton(R.string.uac_setting_now, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    fingerprintDialog.dismiss()
                    val intent =
                        Intent(Settings.ACTION_SETTINGS)
                    startActivity(intent)
                }
            })
            fingerprintDialog.show()
            return
        }

        if (needVerifyIdentity) {
            verifyIdentityAndGetAuthCode()
        } else {
            handleGetAuthCodeSuccess()
        }
    }

    /**
     * Turning off needs no verification. If gesture login is also off, the interval row is hidden
     * and the interval is reset to 0, so no privacy protection stays active with no login mode
     * enabled.
     */
    private fun disableFingerprintLogin() {
        fingerprintSwitch!!.isChecked = false

        // 关闭指纹登录
        SettingInfoUtil.getInstance().disableFingerprintLogin()

        if (!SettingInfoUtil.getInstance().isGestureLoginEnabled) {
            privacyProtectLayout!!.visibility = View.GONE

            // 隐私保护间隔清零
            SettingInfoUtil.getInstance().setPrivacyProtectInterval(0)
        }
    }

    /**
     * Same path as enableFingerprintAuth but without the enrolled-fingerprint precheck.
     */
    private fun enableGestureAuth() {
        operateType = OPERATE_TYPE_ENABLE_GESTURE
        if (needVerifyIdentity) {
            verifyIdentityAndGetAuthCode()
        } else {
            handleGetAuthCodeSuccess()
        }
    }

    /**
     * Mirrors disableFingerprintLogin and also hides the modify-gesture row, since there is no
     * gesture left to change.
     */
    private fun disableGestureAuth() {
        gestureSwitch!!.isChecked = false
        modifyGestureLayout!!.visibility = View.GONE

        // 关闭手势登录
        SettingInfoUtil.getInstance().disableGestureLogin()

        if (!SettingInfoUtil.getInstance().isFingerprintLoginEnabled) {
            privacyProtectLayout!!.visibility = View.GONE

            // 隐私保护间隔清零
            SettingInfoUtil.getInstance().setPrivacyProtectInterval(0)
        }
    }

    /**
     * Uses the local check, not the remote auth code flow.
     */
    private fun modifyGesturePwd() {
        operateType = OPERATE_TYPE_MODIFY_GESTURE
        if (needVerifyLocalIdentity) {
            verifyLocalIdentity()
        } else {
            handleVerifyLocalIdentitySuccess()
        }
    }

    private fun modifyPrivacyProtect() {
        operateType = OPERATE_TYPE_MODIFY_PRIVACY_PROTECT
        if (needVerifyLocalIdentity) {
            verifyLocalIdentity()
        } else {
            handleVerifyLocalIdentitySuccess()
        }
    }

    /**
     * 重新验证身份并获取授权码
     */
    private fun verifyIdentityAndGetAuthCode() {
        // The auth mode decides the credential type. This path returns an auth result from a
        // manager call, unlike verifyLocalIdentity.
        if (AuthModeUtil.getInstance().isUserPwdAuthMode) {
            verifyUserPwdAndGetAuthCode()
        } else {
            verifyPinAndGetAuthCode()
        }
    }

    /**
     * 重新验证PIN并获取授权码
     */
    private fun verifyPinAndGetAuthCode() {
        // An empty trimmed PIN shows a toast and leaves the dialog open. Otherwise the dialog
        // closes, a loading dialog shows, and the call below runs.
        showInputPinDialog(object : UacInputDialog.InputCompleteCallback {
            override fun onComplete(dialog: UacInputDialog, input: CharSequence) {
                val pin = input.toString().trim()
                if (TextUtils.isEmpty(pin)) {
                    showToast(R.string.uac_pin_input_null)
                    return
                }
                dialog.dismiss()
                showLoadingDialog(R.string.uac_pin_verify_ing)
                // 调用接口验证身份获取授权码
                launch {
                    // The login call runs on the IO dispatcher. handleGetAuthCodeResult then runs
                    // back on the main dispatcher of MainScope, so it can touch views.
                    val errorCode = withContext(Dispatchers.IO) {
                        // Open platform apps get an auth code with the PIN. Other apps do a
                        // certificate login with the application context.
                        if (AuthModeUtil.getInstance().isOpenPlatformApp) {
                            GetAuthCodeManager().getAuthCode(pin, bundle)
                        } else {
                            CertLoginManager().login(
                                applicationContext,
                                pin, bundle
                            )
                        }
                    }
                    handleGetAuthCodeResult(errorCode)
                }
            }
        })
    }

    /**
     * 重新验证账户密码并获取授权码
     */
    private fun verifyUserPwdAndGetAuthCode() {
        // With no stored user name, identity is checked in VerifyUserPwdActivity. Its RESULT_OK
        // arrives as REQUEST_CODE_VERIFY_USER_PWD and continues in handleGetAuthCodeSuccess.
        val userName = UserInfoUtil.getInstance().userName
        if (TextUtils.isEmpty(userName)) {
            // 跳转到验证账户密码页面验证身份
            val intent =
                Intent(this, VerifyUserPwdActivity::class.java)
            intent.putExtra("bundle", bundle)
            intent.putExtra("operate_type", operateType)
            startActivityForResult(intent, REQUEST_CODE_VERIFY_USER_PWD)
        } else {
            // 使用本地存储的用户名验证身份即可
            showInputUserPwdDialog(object : UacInputDialog.InputCompleteCallback {
                override fun onComplete(dialog: UacInputDialog, input: CharSequence) {
                    val password = input.toString().trim()
                    if (TextUtils.isEmpty(password)) {
                        showToast(R.string.uac_password_is_null)
                        return
                    }
                    dialog.dismiss()
                    showLoadingDialog(R.string.uac_verify_password_ing)
                    // 调用接口验证身份获取授权码
                    launch {
                        val errorCode = withContext(Dispatchers.IO) {
                            // The trimmed password is sent together with the stored user name.
                            UserPwdLoginManager().login(userName, password, bundle)
                        }
                        handleGetAuthCodeResult(errorCode)
                    }
                }
            })
        }
    }

    /**
     * 使用PIN或者账户密码修改手势密码或隐私保护，需要进行身份校验
     */
    private fun verifyLocalIdentity() {
        if (AuthModeUtil.getInstance().isUserPwdAuthMode) {
            verifyUserPwd()
        } else {
            verifyPin()
        }
    }

    private fun verifyPin() {
        showInputPinDialog(object : UacInputDialog.InputCompleteCallback {
            override fun onComplete(dialog: UacInputDialog, input: CharSequence) {
                val pin = input.toString().trim()
                if (TextUtils.isEmpty(pin)) {
                    showToast(R.string.uac_pin_input_null)
                    return
                }
                dialog.dismiss()
                showLoadingDialog(R.string.uac_verify_ing)

                launch {
                    val errorCode = withContext(Dispatchers.IO) {
                        // The untrimmed input is passed here. Trimming above only decides whether
                        // the PIN counts as empty.
                        SafeCardUtil.getInstance().verifyPin(input.toString())
                    }
                    // 校验PIN结果
                    hideLoadingDialog()
                    // 0 means the PIN matched. Otherwise the code is stored in ErrorCodeUtil
                    // first, because getPinErrorMsg builds its text from that stored code.
                    if (errorCode == 0) {
                        handleVerifyLocalIdentitySuccess()
                    } else {
                        ErrorCodeUtil.setPinErrorCode(errorCode)
                        showUacDialog(ErrorCodeUtil.getPinErrorMsg())
                    }
                }
            }
        })
    }

    private fun verifyUserPwd() {
        showInputUserPwdDialog(object : UacInputDialog.InputCompleteCallback {
            override fun onComplete(dialog: UacInputDialog, input: CharSequence) {
                val password = input.toString().trim()
                if (TextUtils.isEmpty(password)) {
                    showToast(R.string.uac_password_is_null)
                    return
                }
                dialog.dismiss()

                // A purely local compare of the untrimmed input with the stored password. A
                // mismatch offers a retry, which re-runs the operation chosen by operateType.
                if (input.toString() == UserInfoUtil.getInstance().password) {
                    // 校验账户密码成功
                    handleVerifyLocalIdentitySuccess()
                } else {
                    showRetryDialog(getString(R.string.uac_password_is_error))
                }
            }
        })
    }

    /**
     * Checks run in order and the first match wins. For example, 0 continues to setup, and -109
     * shows the PIN message held by ErrorCodeUtil with no retry. Password and IDP errors offer a
     * retry, and any other code goes to showErrorDialog.
     */
    private fun handleGetAuthCodeResult(errorCode: Int) {
        hideLoadingDialog()
        if (errorCode == 0) {
            handleGetAuthCodeSuccess()
        } else if (errorCode == -109) {
            showUacDialog(ErrorCodeUtil.getPinErrorMsg())
        } else if (ErrorCodeUtil.isPasswordError(errorCode)) {
            showRetryDialog(getString(R.string.uac_password_is_error))
        } else if (ErrorCodeUtil.isIdpError(errorCode)) {
            val errorMsg = ErrorCodeUtil.getIdpErrorMsg()
            showRetryDialog(errorMsg)
        } else {
            showErrorDialog(errorCode)
        }
    }

    /**
     * Reached from three places: the no-verification path, a remote success, and
     * VerifyUserPwdActivity's result. It hides the loading dialog in every case and does nothing
     * for types 3 and 4.
     */
    private fun handleGetAuthCodeSuccess() {
        hideLoadingDialog()
        if (operateType == OPERATE_TYPE_ENABLE_FINGERPRINT) {
            val intent = Intent(this, FingerprintSettingActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_SETTING_FINGERPRINT)
        } else if (operateType == OPERATE_TYPE_ENABLE_GESTURE) {
            val intent = Intent(this, GestureSettingActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_SETTING_GESTURE)
        }
    }

    /**
     * The flag is cleared before dispatch, so a failure inside the gesture activity still does not
     * bring back the local prompt.
     */
    private fun handleVerifyLocalIdentitySuccess() {
        needVerifyLocalIdentity = false
        if (operateType == OPERATE_TYPE_MODIFY_GESTURE) {
            val gestureIntent = Intent(this, GestureSettingActivity::class.java)
            startActivityForResult(gestureIntent, REQUEST_CODE_MODIFY_GESTURE)
        } else if (operateType == OPERATE_TYPE_MODIFY_PRIVACY_PROTECT) {
            val dialog = UacTimeIntervalDialog(this)
            dialog.setIntervalCheckListener(object : UacTimeIntervalDialog.IntervalCheckListener {
                override fun onChecked(interval: Int) {
                    // The label is re-read from SettingInfoUtil; the interval argument is not
                    // used.
                    timeIntervalText!!.text =
                        SettingInfoUtil.getInstance().privacyProtectIntervalString
                }
            })
            dialog.show()
        }
    }

    /**
     * Only RESULT_OK is handled. A cancelled setup leaves the switches and rows as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_VERIFY_USER_PWD) {
                handleGetAuthCodeSuccess()
            }

            // The switch is checked only here, after FingerprintSettingActivity reports success.
            // The timestamp update and the finishing of every activity tracked by
            // UacActivityManager follow.
            if (requestCode == REQUEST_CODE_SETTING_FINGERPRINT) {
                // 设置指纹认证成功
                fingerprintSwitch!!.isChecked = true
                privacyProtectLayout!!.visibility = View.VISIBLE

                // 更新隐私保护时间戳
                SettingInfoUtil.getInstance().updatePrivacyProtectTimestamp()

                // 关闭所有Activity
                UacActivityManager.getInstance().finishAllActivity()
            }

            // Besides the shared rows, the modify-gesture row becomes visible, because a gesture
            // password now exists.
            if (requestCode == REQUEST_CODE_SETTING_GESTURE) {
                // 设置手势认证成功
                gestureSwitch!!.isChecked = true
                privacyProtectLayout!!.visibility = View.VISIBLE
                modifyGestureLayout!!.visibility = View.VISIBLE

                // 更新隐私保护时间戳
                SettingInfoUtil.getInstance().updatePrivacyProtectTimestamp()

                // 关闭所有Activity
                UacActivityManager.getInstance().finishAllActivity()
            }

            if (requestCode == REQUEST_CODE_MODIFY_GESTURE) {
                showToast(R.string.uac_modify_gesture_pwd_success)
            }
        }
    }

    /**
     * 验证身份失败，重试对话框
     *
     * @param dialogContent 对话框显示的内容
     */
    private fun showRetryDialog(dialogContent: String) {
        // The given text gets a retry question appended. For local types, the retry still prompts,
        // because needVerifyLocalIdentity stays true after a failure.
        val retryDialog = UacCommonDialog(this@UacSettingActivity, 2)
        retryDialog.setSummary("${dialogContent}，是否重试？")
        retryDialog.setCancelButton(View.OnClickListener { retryDialog.dismiss() })
        retryDialog.setConfirmButton(R.string.uac_retry, object : View.OnClickListener {
            override fun onClick(v: View?) {
                retryDialog.dismiss()
                when (operateType) {
                    OPERATE_TYPE_ENABLE_FINGERPRINT -> enableFingerprintAuth()
                    OPERATE_TYPE_ENABLE_GESTURE -> enableGestureAuth()
                    OPERATE_TYPE_MODIFY_GESTURE -> modifyGesturePwd()
                    OPERATE_TYPE_MODIFY_PRIVACY_PROTECT -> modifyPrivacyProtect()
                }
            }
        })
        retryDialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope stops pending verification coroutines, so they cannot update
        // dialogs or views of a destroyed activity.
        cancel()
    }
}
