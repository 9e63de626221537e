/*
 * Drives certificate login with a safe card, either by typing the card PIN or by fingerprint or
 * gesture quick login that reuses a stored PIN. Card setup runs on the IO dispatcher when the
 * screen is created; its result decides the first login mode and whether quick login starts at
 * once. Every login goes through startLogin, which calls CertLoginManager off the main thread and
 * sends the error code to handleLoginResult. currentLoginMode is the shared state that
 * clickLoginButton, onStart, changeLoginMode and the result handlers all branch on. The coroutine
 * scope is cancelled in onDestroy, so results arriving after that are dropped.
 */
package com.ralvalor.uniteauth.presenter

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralvalor.multichip.jniapi.JarJniApiProxy
import com.ralvalor.uniteauth.R
import com.ralvalor.uniteauth.bean.LoginMode
import com.ralvalor.uniteauth.domain.CertLoginManager
import com.ralvalor.uniteauth.utils.AuthModeUtil
import com.ralvalor.uniteauth.utils.ErrorCodeUtil
import com.ralvalor.uniteauth.utils.SafeCardUtil
import com.ralvalor.uniteauth.utils.SettingInfoUtil
import com.ralvalor.uniteauth.utils.UacActivityManager
import com.ralvalor.uniteauth.utils.UserInfoUtil
import com.ralvalor.uniteauth.view.UacCommonDialog
import com.ralvalor.uniteauth.view.UacFingerprintDialog
import com.ralvalor.uniteauth.view.UacImageView
import com.ralvalor.uniteauth.view.UacInputDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 证书登录页面
 *
 */
class CertLoginActivity : BaseLoginActivity(), CoroutineScope by MainScope() {

    /**
     * 安全卡 JNI 代理
     */
    private var jarJniApiProxy: JarJniApiProxy? = null

    /**
     * 是否初始化安全卡成功标志
     */
    private var isSafeCardInitialized = false

    /**
     * 安全卡名称 View
     */
    private lateinit var safeCardNameTv: TextView
    private lateinit var pinInputLayout: RelativeLayout
    private lateinit var pinEt: EditText
    private lateinit var loginBt: Button

    /**
     * Fingerprint id waiting to be saved. It is set only when the sensor returns an id that is not
     * yet registered, and it is written to settings only after a later login in fingerprint mode
     * succeeds.
     */
    private var toAddFid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uac_activity_cert_login)
        initTitle()
        initView()
        initBottomSheetDialog()
        // This loading dialog stays up until handleInitSafeCardResult hides it on the main thread.
        showLoadingDialog(R.string.uac_check_ing)
        launch {
            val result = withContext(Dispatchers.IO) { initSafeCard() }
            handleInitSafeCardResult(result)
        }
    }

    override fun initView() {
        super.initView()

        (findViewById(R.id.iv_app_logo) as UacImageView).setDrawableOrUrl(AuthModeUtil.getInstance().appIcon,
                AuthModeUtil.getInstance().appIconUrl)
        (findViewById(R.id.tv_app_name) as TextView).text = AuthModeUtil.getInstance().appName
        safeCardNameTv = findViewById(R.id.tv_safe_card_name) as TextView
        pinInputLayout = findViewById(R.id.layout_pin_input) as RelativeLayout
        pinEt = findViewById(R.id.et_pin) as EditText
        pinEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The login button is enabled only while the PIN field has at least one character.
                setViewEnable(loginBt, s.isNotEmpty())
            }
        })
        pinEt.transformationMethod = PasswordTransformationMethod.getInstance()
        val showPwdCb = findViewById(R.id.cb_hide_show_pwd) as CheckBox
        showPwdCb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                pinEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                pinEt.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Moves the cursor to the end of the text after the display mode is swapped.
            pinEt.setSelection(pinEt.length())
        }
        loginBt = findViewById(R.id.bt_login) as Button
        loginBt.setOnClickListener { clickLoginButton() }
    }

    /**
     * 初始化安全卡
     *
     * @return 初始化安全卡结果
     */
    private fun initSafeCard(): Int {
        // Returns -105 when no proxy is obtained, which makes the screen show an error and close.
        jarJniApiProxy = SafeCardUtil.getInstance().getJniApiProxy(applicationContext, "", -1)
        if (jarJniApiProxy == null) {
            return -105
        }
        val sn = SafeCardUtil.getInstance().sn
        if (TextUtils.isEmpty(sn)) {
            return -106
        } else {
            val prevSn = UserInfoUtil.getInstance().sn
            // Marks the serial number as changed only when an earlier one was stored and differs
            // from it. For example, a stored "A" and a current "B" give true, while no stored
            // value gives false.
            UserInfoUtil.getInstance().setSnChanged(!prevSn.isNullOrEmpty() && prevSn != sn)
        }
        return 0
    }

    /**
     * 处理初始化安全卡结果
     *
     */
    private fun handleInitSafeCardResult(errorCode: Int) {
        hideLoadingDialog()
        if (errorCode == 0) {
            isSafeCardInitialized = true
            // The proxy is non-null here because initSafeCard returns 0 only after the null check
            // has passed.
            val cardTypeStr = getString(SafeCardUtil.CARD_TYPE_STR_MAP[jarJniApiProxy!!.cardType])
            safeCardNameTv.text = getString(R.string.uac_input_safe_card_pin, cardTypeStr)
            initAuthMode()
        } else {
            showErrorToast(errorCode)
            finish()
        }
    }

    /**
     * Quick login is offered only when a sub, a stored PIN and a last PIN check that did not fail
     * are all present. Fingerprint is preferred over gesture, and quick modes start logging in
     * right away.
     */
    private fun initAuthMode() {
        if (!UserInfoUtil.getInstance().sub.isNullOrEmpty() &&
                !SafeCardUtil.getInstance().pin.isNullOrEmpty() &&
                !SafeCardUtil.getInstance().isLastVerifyPinFailed) {
            // 已开启指纹登录时优先使用指纹登录
            if (SettingInfoUtil.getInstance().isFingerprintLoginEnabled) {
                currentLoginMode = LoginMode.FINGERPRINT
                // Hides the card name and PIN field because quick modes use the stored PIN.
                safeCardNameTv.visibility = View.INVISIBLE
                pinInputLayout.visibility = View.INVISIBLE
                clickLoginButton()
                refreshOtherLoginMode()
            } else if (SettingInfoUtil.getInstance().isGestureLoginEnabled) {
                currentLoginMode = LoginMode.GESTURE
                safeCardNameTv.visibility = View.INVISIBLE
                pinInputLayout.visibility = View.INVISIBLE
                clickLoginButton()
                refreshOtherLoginMode()
            } else {
                currentLoginMode = LoginMode.Cert
                // The button stays disabled until the user types a PIN.
                setViewEnable(loginBt, false)
                refreshOtherLoginMode()
            }
        } else {
            currentLoginMode = LoginMode.Cert
            setViewEnable(loginBt, false)
            refreshOtherLoginMode()
        }
    }

    override fun refreshOtherLoginMode() {
        super.refreshOtherLoginMode()
        if (currentLoginMode == LoginMode.Cert) {
            // Pan mode keeps the PIN field visible above the keyboard. Quick modes have no input
            // field, so the window is not adjusted.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    private fun clickLoginButton() {
        if (currentLoginMode == LoginMode.Cert) {
            startLogin(pinEt.text.toString())
        } else if (currentLoginMode == LoginMode.FINGERPRINT) {
            // Once the privacy timeout has passed, a fingerprint must be checked before the stored
            // PIN is used. Before that, login starts directly with the stored PIN.
            if (SettingInfoUtil.getInstance().isPrivacyProtectTimeout) {
                showFingerprintLoginDialog(object : UacFingerprintDialog.SuccessCallback {
                    override fun onSuccess(fid: String) {
                        handleFingerprintSuccess(fid)
                    }
                })
            } else {
                startLogin()
            }
        } else if (currentLoginMode == LoginMode.GESTURE) {
            if (SettingInfoUtil.getInstance().isPrivacyProtectTimeout) {
                // The gesture screen handles the check in this case, so startLogin is not called
                // here.
                gotoGestureLoginActivity(bundle)
            } else {
                startLogin()
            }
        }
    }

    private fun handleFingerprintSuccess(fid: String) {
        toAddFid = null
        // An empty fid or one that is already registered counts as a match. An unknown fid lets
        // the user retry or add it after proving the PIN.
        if (TextUtils.isEmpty(fid)) {
            startLogin()
        } else if (SettingInfoUtil.getInstance().hasFingerprintId(fid)) {
            startLogin()
        } else {
            toAddFid = fid
            val dialog = UacCommonDialog(this, 3)
            dialog.setSummary(R.string.uac_not_verify_fid)
            dialog.setCancelButton(R.string.uac_try_again, View.OnClickListener {
                dialog.dismiss()
                clickLoginButton()
            })
            dialog.setConfirmButton(R.string.uac_add_fid, View.OnClickListener {
                dialog.dismiss()
                // The PIN entered here logs in while currentLoginMode is still fingerprint, so
                // handleLoginSuccess saves toAddFid.
                verifyPinAndAddFid()
            })
            dialog.show()
        }
    }

    private fun verifyPinAndAddFid() {
        showInputPinDialog(object : UacInputDialog.InputCompleteCallback {
            override fun onComplete(dialog: UacInputDialog, pin: CharSequence) {
                // A PIN made only of whitespace is rejected, but the untrimmed text is what gets
                // sent to login.
                if (TextUtils.isEmpty(pin.toString().trim { it <= ' ' })) {
                    showToast(R.string.uac_pin_input_null)
                } else {
                    dialog.dismiss()
                    startLogin(pin.toString())
                }
            }
        })
    }

    /**
     * Called without an argument, it uses the PIN saved for quick login. The result is handled on
     * the main thread after the IO work finishes.
     */
    private fun startLogin(pin: String = SafeCardUtil.getInstance().pin) {
        showLoadingDialog(R.string.uac_login_ing)
        launch {
            val loginResult = withContext(Dispatchers.IO) {
                CertLoginManager().login(applicationContext, pin, bundle)
            }
            handleLoginResult(loginResult)
        }
    }

    override fun onStart() {
        super.onStart()
        // Skips checks until card setup has succeeded, because the views and mode are not set up
        // before that.
        if (!isSafeCardInitialized) {
            return
        }
        // Drops back to PIN entry if the stored PIN is gone or last failed, or if the current
        // quick mode has been turned off.
        if (TextUtils.isEmpty(SafeCardUtil.getInstance().pin) ||
                SafeCardUtil.getInstance().isLastVerifyPinFailed) {
            changeLoginMode(LoginMode.Cert)
        } else {
            if (currentLoginMode == LoginMode.FINGERPRINT &&
                    !SettingInfoUtil.getInstance().isFingerprintLoginEnabled) {
                changeLoginMode(LoginMode.Cert)
                return
            }
            if (currentLoginMode == LoginMode.GESTURE &&
                    !SettingInfoUtil.getInstance().isGestureLoginEnabled) {
                changeLoginMode(LoginMode.Cert)
            }
        }
    }

    override fun changeLoginMode(loginMode: LoginMode) {
        // A request for the mode already in use does nothing, so a repeated selection does not
        // start another login.
        if (currentLoginMode == loginMode) {
            return
        }
        if (loginMode == LoginMode.Cert) {
            currentLoginMode = loginMode
            refreshOtherLoginMode()
            safeCardNameTv.visibility = View.VISIBLE
            pinInputLayout.visibility = View.VISIBLE
            // Clears any old PIN and disables login until new text is typed.
            pinEt.setText("")
            pinEt.requestFocus()
            setViewEnable(loginBt, false)
        } else if (loginMode == LoginMode.FINGERPRINT && !SettingInfoUtil.getInstance().isFingerprintLoginEnabled) {
            showFingerprintLoginNotEnabledDialog(bundle)
        } else if (loginMode == LoginMode.GESTURE && !SettingInfoUtil.getInstance().isGestureLoginEnabled) {
            showGestureLoginNotEnabledDialog(bundle)
        } else if (TextUtils.isEmpty(SafeCardUtil.getInstance().pin) || SafeCardUtil.getInstance().isLastVerifyPinFailed) {
            // A quick mode can't be entered without a usable stored PIN, so the mode is left
            // unchanged.
            showUacDialog(R.string.uac_pin_modifyed)
        } else {
            currentLoginMode = loginMode
            refreshOtherLoginMode()
            safeCardNameTv.visibility = View.INVISIBLE
            pinInputLayout.visibility = View.INVISIBLE
            setViewEnable(loginBt, true)
            // Switching to an enabled quick mode starts its login right away.
            clickLoginButton()
        }
    }

    private fun handleLoginResult(errorCode: Int) {
        hideLoadingDialog()
        if (errorCode == 0) {
            handleLoginSuccess()
        } else if (errorCode == -109) {
            when {
                currentLoginMode == LoginMode.Cert -> showUacDialog(ErrorCodeUtil.getPinErrorMsg())
                ErrorCodeUtil.isVHSMNetworkError(ErrorCodeUtil.getPinErrorCode()) ->
                    showErrorDialog(ErrorCodeUtil.getPinErrorCode())
                else -> {
                    showUacDialog(R.string.uac_pin_modifyed)
                    changeLoginMode(LoginMode.Cert)
                }
            }
        } else if (errorCode == -114) {
            showUacDialog(R.string.uac_pin_modifyed)
            changeLoginMode(LoginMode.Cert)
        } else if (errorCode == -115) {
            showUacDialog(R.string.uac_pin_modifyed)
            changeLoginMode(LoginMode.Cert)
        } else if (ErrorCodeUtil.isAuthorizeIdInvalid(errorCode)) {
            showUacDialog(R.string.uac_authorize_id_invalid_pin)
            // The invalid authorize id is deleted before asking for the PIN again.
            UserInfoUtil.getInstance().deleteAuthorizeId()
            changeLoginMode(LoginMode.Cert)
        } else {
            showErrorDialog(errorCode)
        }
    }

    private fun handleLoginSuccess() {
        // Only a fingerprint-mode success saves a pending fid and refreshes the privacy timestamp.
        if (currentLoginMode == LoginMode.FINGERPRINT) {
            if (!TextUtils.isEmpty(toAddFid)) {
                SettingInfoUtil.getInstance().fingerprintId = toAddFid
            }
            SettingInfoUtil.getInstance().updatePrivacyProtectTimestamp()
        }
        // Users who already have a quick mode turned on, or whose app supports neither quick mode,
        // leave the login flow right away. Everyone else is offered fingerprint or gesture setup.
        if (SettingInfoUtil.getInstance().isGestureLoginEnabled ||
                SettingInfoUtil.getInstance().isFingerprintLoginEnabled) {
            UacActivityManager.getInstance().finishAllActivity()
            return
        }
        if (!AuthModeUtil.getInstance().isSupportFingerprintLogin &&
                !AuthModeUtil.getInstance().isSupportGestureLogin) {
            UacActivityManager.getInstance().finishAllActivity()
        } else {
            recommendFingerprintGesture()
        }
    }

    override fun onDestroy() {
        // Cancels the MainScope so login or setup coroutines still running do not touch views or
        // dialogs after destruction.
        cancel()
        super.onDestroy()
    }

}
