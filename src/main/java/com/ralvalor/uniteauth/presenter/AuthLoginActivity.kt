/*
 * Runs the screen where a calling app gets a login auth code, either from a typed PIN or through
 * fingerprint and gesture modes. onCreate waits for the app init job, then runs on the IO
 * dispatcher, in order: read config, parse the launching bundle, resolve the caller's package and
 * card, verify the package to get a client_id, and fetch the auth modes. Any nonzero code from
 * these steps goes to CallbackAppUtil and the activity finishes. Only when all of them succeed is
 * the layout built and the starting mode chosen. Every attempt then passes through login(), which
 * ends in getAuthCode; handleGetAuthCodeResult turns the result into success, a PIN message or a
 * fall back to PIN mode.
 */
package com.ralvalor.uniteauth.presenter

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.ralvalor.multichip.jniapi.JarJniApiProxy
import com.ralvalor.uniteauth.ApplicationContext
import com.ralvalor.uniteauth.PkgNameCache
import com.ralvalor.uniteauth.R
import com.ralvalor.uniteauth.UniteAuthConfig
import com.ralvalor.uniteauth.bean.LoginMode
import com.ralvalor.uniteauth.data.local.UacPreference
import com.ralvalor.uniteauth.data.net.model.GetAuthModeRequest
import com.ralvalor.uniteauth.domain.GetAuthCodeManager
import com.ralvalor.uniteauth.domain.GetAuthModeManager
import com.ralvalor.uniteauth.domain.VerifyPkgHelper
import com.ralvalor.uniteauth.jar.IRealCallback
import com.ralvalor.uniteauth.utils.AuthModeUtil
import com.ralvalor.uniteauth.utils.CallbackAppUtil
import com.ralvalor.uniteauth.utils.ErrorCodeUtil
import com.ralvalor.uniteauth.utils.PackageInfoUtil
import com.ralvalor.uniteauth.utils.SafeCardUtil
import com.ralvalor.uniteauth.utils.SettingInfoUtil
import com.ralvalor.uniteauth.utils.UacActivityManager
import com.ralvalor.uniteauth.utils.UacColorConfig
import com.ralvalor.uniteauth.view.UacButton
import com.ralvalor.uniteauth.view.UacCommonDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The CoroutineScope is delegated to MainScope, so each launch here starts on the main thread and
 * blocking work is moved off it with withContext(Dispatchers.IO); onDestroy cancels this scope.
 */
class AuthLoginActivity : BaseLoginActivity(), CoroutineScope by MainScope() {

    private val logTag = "AuthLoginActivityTag"

    private lateinit var appIconImageView: ImageView
    private lateinit var appNameTextView: TextView

    /**
     * This pair shows this app's own label and icon, beside the caller's pair declared above.
     */
    private lateinit var appIconImageView_mine: ImageView
    private lateinit var appNameTextView_mine: TextView

    /**
     * Starting value only: initConfig replaces it with the configured role, and getDataFromBundle
     * then copies it into pinRole.
     */
    private var defaultRole = 17
    private var defaultShowForgetPinView: Boolean = true

    private var pkgName: String = ""
    /**
     * initCardInfo replaces this with the id that the card proxy reports.
     */
    private var cardId: String = ""//传入的卡片cardId
    private var cardType: Int = -1
    /**
     * Stays -1 until getDataFromBundle falls back to defaultRole.
     */
    private var pinRole = -1
    private var defaultSn = ""
    /**
     * Nullable because the bundle may not hold "random"; getDataFromBundle rejects a null or empty
     * value with -103 after passing it to CallbackAppUtil as the state.
     */
    private var appRandomStr: String? = ""
    /**
     * -1 means not supplied. Together with appPid it is the key used to look up pkgName in
     * PkgNameCache.
     */
    private var appUid = -1
    private var appPid = -1

    private var callingAppInfo: PackageInfo? = null
    /**
     * Set by initCardInfo. initView uses it with !!, which is reached only after initData returned
     * 0, and that needs a non-null proxy.
     */
    private var jarJniApiProxy: JarJniApiProxy? = null
    private var iRealCallback: IRealCallback? = null

    /**
     * Guards onStart. onStart can run before the async setup has called setContentView, and the
     * mode checks there touch views.
     */
    private var isViewInitialized = false

    /**
     * Holds a fingerprint id between handleFingerprintSuccess and verifyPinAndAddFid. It is saved
     * to settings only after a PIN verifies.
     */
    private var toAddFid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is white while loading; initView recolours it from UacColorConfig once
        // the real layout is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.uac_white)
        }

        //新的请求过来先判断内存中是否有未执行finish的页面
        UacActivityManager.getInstance().removeOtherActivity(this)
        // This dialog stays up through every setup step. It is hidden only when all steps succeed;
        // the failure paths finish the activity instead.
        showLoadingDialog(R.string.uac_verify_ing)

        launch {
            // Suspends until ApplicationContext.initAppJob completes, so none of the steps below
            // start before it.
            ApplicationContext.initAppJob.join()

            withContext(Dispatchers.IO) {
                // Must run before initData, so that getDataFromBundle falls back to the configured
                // role and not to the literal 17.
                initConfig()
            }

            val initDataErrCode = withContext(Dispatchers.IO) {
                initData()
            }
            // Each step returns 0 for success. Any other code is recorded and the activity
            // finishes without building its view.
            if (initDataErrCode != 0) {
                CallbackAppUtil.getInstance().setErrorCode(initDataErrCode)
                finish()
                return@launch
            }

            val verifyPkgResult = withContext(Dispatchers.IO) {
                this@AuthLoginActivity.verifyPkg()
            }
            val verifyPkgErrCode = verifyPkgResult.first!!
            if (verifyPkgErrCode != 0) {
                CallbackAppUtil.getInstance().setErrorCode(verifyPkgErrCode)
                finish()
                return@launch
            }
            // Safe to use as non-empty here: verifyPkg turns a 0 result with an empty id into
            // -111, which returns above.
            val client_id = verifyPkgResult.second!!
            // Stored in the shared bundle, so the id travels with the bundle that is later passed
            // to GetAuthCodeManager and the dialogs.
            bundle?.let {
                it.putString("client_id", client_id)
            }

            val getAuthModeErrCode = withContext(Dispatchers.IO) {
                this@AuthLoginActivity.getAuthMode(client_id)
            }
            if (getAuthModeErrCode != 0) {
                CallbackAppUtil.getInstance().setErrorCode(getAuthModeErrCode)
                finish()
                return@launch
            }

            // The order matters. initView calls setContentView and sets isViewInitialized, and
            // initAuthMode may call login() at once, which needs those views.
            hideLoadingDialog()

            initView()
            initTitle()
            initAuthMode()
            initBottomSheetDialog()
        }
    }


    /**
     * 初始化默认Role配置
     */
    private fun initConfig() {
        Log.d(logTag, "initConfig()")
        // Runs on IO and fills the two fields that getDataFromBundle and initView read later.
        defaultRole = UniteAuthConfig.getInstance(applicationContext).role
        defaultShowForgetPinView = UniteAuthConfig.getInstance(applicationContext).isShowForgetPinView
    }


    /**
     * 获取跳转携带的数据
     */
    private fun initData(): Int {
        Log.d(logTag, "initData()")

        //1、获取传递的数据
        val initDataErrCode: Int = getDataFromBundle()
        if (initDataErrCode != 0) {
            // initData runs on the IO dispatcher, so the toast is posted with runOnUiThread.
            runOnUiThread { Toast.makeText(this, R.string.str_param_err, Toast.LENGTH_SHORT).show() }
            return initDataErrCode
        }

        //2、初始化调用应用信息
        if (!initCallAppInfo()) {
            return -104
        }

        //3、初始化卡片信息
        val initCardInfoErrCode: Int = initCardInfo()
        if (initCardInfoErrCode != 0) {
            return initCardInfoErrCode
        }

        // PIN entry is the default; initAuthMode may switch the mode once the views exist.
        currentLoginMode = LoginMode.OldCert
        return 0
    }


    /**
     * 校验调用应用
     */
    private fun verifyPkg(): Pair<Int?, String?> {
        // Converts the helper's android.util.Pair into a Kotlin Pair. For example, (0, "") becomes
        // (-111, ""), (0, "abc") passes through unchanged, and (-7, null) also passes through
        // unchanged.
        val verifyPkgResult: android.util.Pair<Int?, String?> = VerifyPkgHelper(applicationContext, bundle).verifyPkg()
        if (verifyPkgResult.first != null && verifyPkgResult.first == 0 && TextUtils.isEmpty(verifyPkgResult.second)) {
            //分配的 client_id 为空
            return Pair(-111, "")
        }
        return Pair(verifyPkgResult.first, verifyPkgResult.second)
    }


    /**
     * 获取本次登录的支持模式
     */
    private fun getAuthMode(client_id: String): Int {
        // A blocking call made from the IO dispatcher. 0 lets onCreate continue; any other value
        // aborts it.
        val getAuthModeManager = GetAuthModeManager()
        val getAuthModeRequest = GetAuthModeRequest()
        getAuthModeRequest.client_id = client_id
        return getAuthModeManager.getAuthMode(getAuthModeRequest)
    }


    /**
     * Activity生命周期回调，校验是否需要修改当前登录模式
     */
    override fun onStart() {
        // Runs each time the activity becomes visible again. It checks whether the chosen mode is
        // still allowed and falls back to PIN entry if not.
        super.onStart()
        if (!isViewInitialized) return
        // An empty stored PIN, or a failed last verification, forces PIN entry before the
        // fingerprint and gesture settings are even checked.
        if (TextUtils.isEmpty(SafeCardUtil.getInstance().pin) || SafeCardUtil.getInstance().isLastVerifyPinFailed) {
            changeLoginMode(LoginMode.OldCert)
            return
        } else if (currentLoginMode == LoginMode.FINGERPRINT && !SettingInfoUtil.getInstance().isFingerprintLoginEnabled) {
            changeLoginMode(LoginMode.OldCert)
            return
        } else if (currentLoginMode == LoginMode.GESTURE && !SettingInfoUtil.getInstance().isGestureLoginEnabled) {
            changeLoginMode(LoginMode.OldCert)
        }
    }


    /**
     * 从 bundle 中读取调用参数并初始化回调
     */
    private fun getDataFromBundle(): Int {
        // Failures return distinct codes: -103 for a missing bundle, binder or key field, and -5
        // when no package name is found for the uid and pid.
        if (bundle == null) {
            Log.w(logTag, "bundle 为空")
            return -103
        }
        appRandomStr = bundle?.getString("random")
        cardId = bundle?.getString("cardId", "") ?: "" //传入的卡片id
        cardType = bundle?.getInt("cardType", -1) ?: -1
        appUid = bundle?.getInt("uid", -1) ?: -1
        appPid = bundle?.getInt("pid", -1) ?: -1

        // The package name comes from the caller's uid and pid, not from a bundle value. It is
        // written back into the bundle under "pkgName" so that later users of the bundle see it.
        pkgName = PkgNameCache.getInstance().getPkgName(appUid, appPid)
        if (TextUtils.isEmpty(pkgName)) {
            return -5
        } else {
            bundle?.putString("pkgName", pkgName)
        }
        // 获取回调接口
        val iBinder: IBinder? = bundle?.getBinder("callbackBinder")
        if (iBinder == null) {
            Log.w(logTag, "iBinder 为空")
            return -103
        }

        //初始化回调
        iRealCallback = IRealCallback.Stub.asInterface(iBinder)
        CallbackAppUtil.getInstance().setRealCallback(iRealCallback)
        CallbackAppUtil.getInstance().setState(appRandomStr)

        // 根据跳转赋值默认角色
        pinRole = if (pinRole != -1) pinRole else defaultRole

        // For example, if uid and pid are supplied but "random" is missing, this returns -103
        // after the callback and state are already set.
        if (TextUtils.isEmpty(appRandomStr) || appUid == -1 || appPid == -1 || TextUtils.isEmpty(pkgName)) {
            Log.w(logTag, "关键数据为空")
            return -103
        }

        return 0
    }


    /**
     * 初始化调用应用信息
     */
    private fun initCallAppInfo(): Boolean {
        if (TextUtils.isEmpty(pkgName)) {
            return false
        }

        // 初始化调用应用信息
        callingAppInfo = PackageInfoUtil.getPackageInfo(this, pkgName)
        if (callingAppInfo == null) {
            Log.w(logTag, "call packageInfo null ")
            runOnUiThread { Toast.makeText(this, R.string.uac_call_app_info_null, Toast.LENGTH_SHORT).show() }
            return false
        }
        return true
    }


    /**
     * 初始化卡片信息
     */
    private fun initCardInfo(): Int {
        var initCardInfoErrCode = 0
        // The proxy is chosen from the cardId and cardType the caller passed; an empty id and -1
        // are passed on as given.
        jarJniApiProxy = SafeCardUtil.getInstance().getJniApiProxy(applicationContext, cardId, cardType)
        if (jarJniApiProxy == null) {
            Log.w(logTag, "获取芯片操作句柄失败")
            initCardInfoErrCode = -105
        } else {
            // 获取卡片 cardId
            cardId = jarJniApiProxy!!.cardId.second

            // The SN is read from SafeCardUtil after the proxy exists. An empty SN gives -106; a
            // non-empty one keys the cert preferences.
            defaultSn = SafeCardUtil.getInstance().sn
            if (TextUtils.isEmpty(defaultSn)) {
                initCardInfoErrCode = -106
            } else {
                // 按卡片 SN 初始化偏好存储
                UacPreference.getInstance().initCertPreference(defaultSn)
            }
        }
        return initCardInfoErrCode
    }


    /**
     * Called once from onCreate after all checks pass. setContentView comes before super.initView,
     * so the base class works against this layout.
     */
    override fun initView() {
        Log.d(logTag, "initView()")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = UacColorConfig.getInstance().titleBarBgColor
        }
        setContentView(R.layout.uac_actv_auth_login)

        super.initView()

        appIconImageView = findViewById<View>(R.id.layout_auth_to_info).findViewById(R.id.item_image)
        appNameTextView = findViewById<View>(R.id.layout_auth_to_info).findViewById(R.id.item_name)
        appNameTextView_mine = findViewById<View>(R.id.layout_soc).findViewById(R.id.item_name)
        appIconImageView_mine = findViewById<View>(R.id.layout_soc).findViewById(R.id.item_image)

        // callingAppInfo is non-null here, because initData required initCallAppInfo to return
        // true.
        val appName = callingAppInfo?.applicationInfo?.loadLabel(packageManager).toString()
        appNameTextView.text = appName
        appIconImageView.setImageDrawable(packageManager.getApplicationIcon(callingAppInfo?.applicationInfo))

        findViewById<TextView>(R.id.tv_show_info).text = getString(R.string.uac_auth_login_by_secure_chip, appName)

        appNameTextView_mine.text = applicationInfo.loadLabel(packageManager).toString()
        appIconImageView_mine.setImageDrawable(applicationInfo.loadIcon(packageManager))

        // click listener
        findViewById<UacButton>(R.id.bt_auth_login).setOnClickListener {
            // 被点的时候先隐藏掉
            findViewById<TextView>(R.id.tv_err_info).visibility = View.GONE
            login()
        }

        // The label is looked up in CARD_TYPE_STR_MAP by the proxy's card type; an empty label
        // falls back to the generic chip label.
        var certTypeName = getString(SafeCardUtil.CARD_TYPE_STR_MAP[jarJniApiProxy!!.cardType])
        if (TextUtils.isEmpty(certTypeName)) {
            certTypeName = getString(R.string.uac_safe_chip_label)
        }
        findViewById<TextView>(R.id.tv_msg).text = getString(R.string.uac_auth_login_pin_label, certTypeName)

        findViewById<EditText>(R.id.edittext_pin_input).requestFocus()
        // 设置pin键盘完成键
        findViewById<EditText>(R.id.edittext_pin_input).imeOptions = EditorInfo.IME_ACTION_DONE
        // Both the IME done action and a hardware Enter key-down start login; returning true
        // consumes the event.
        findViewById<EditText>(R.id.edittext_pin_input).setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && KeyEvent.KEYCODE_ENTER == event?.keyCode && event.action == KeyEvent.ACTION_DOWN)
            ) {
                login()//键盘完成键/回车键监听
                return@OnEditorActionListener true
            }
            false
        })

        // 不显示忘记口令入口时隐藏
        if (!defaultShowForgetPinView) {
            findViewById<TextView>(R.id.forget_security_chip).visibility = View.GONE
        }
        // 打开忘记PIN界面
        findViewById<TextView>(R.id.forget_security_chip).setOnClickListener {
            finish()
            CallbackAppUtil.getInstance().setErrorCode(-113)
            val intent = Intent()
            intent.component = ComponentName(
                "com.ralvalor.safekeyservice",
                "com.ralvalor.scservice.presenter.activity.MainFragmentPresenter"
            )
            intent.`package` = "com.ralvalor.safekeyservice"

            startActivity(intent)
        }
        // Set last, so onStart acts only once all views and listeners exist.
        isViewInitialized = true
    }

    /**
     * The argument is the typed PIN in PIN mode and an empty string in the other modes. The work
     * runs on IO, and its result is handled back on the main thread.
     */
    private fun getAuthCode(pin: String) {
        showLoadingDialog(R.string.uac_login_ing)
        launch {
            val errorCode = withContext(Dispatchers.IO) {
                GetAuthCodeManager().getAuthCode(pin, bundle)
            }
            handleGetAuthCodeResult(errorCode)
        }
    }

    /**
     * 初始化认证模式
     */
    private fun initAuthMode() {
        // Fingerprint wins when both modes are enabled. Either one calls login() at once, so the
        // user is prompted without a tap.
        if (!TextUtils.isEmpty(SafeCardUtil.getInstance().pin) && !SafeCardUtil.getInstance().isLastVerifyPinFailed) {
            if (SettingInfoUtil.getInstance().isFingerprintLoginEnabled) {
                currentLoginMode = LoginMode.FINGERPRINT
                findViewById<LinearLayout>(R.id.layout_input_pin).visibility = View.INVISIBLE
                login()
                refreshOtherLoginMode()
                return
            } else if (SettingInfoUtil.getInstance().isGestureLoginEnabled) {
                currentLoginMode = LoginMode.GESTURE
                findViewById<LinearLayout>(R.id.layout_input_pin).visibility = View.INVISIBLE
                login()
                refreshOtherLoginMode()
                return
            }
        }
        currentLoginMode = LoginMode.OldCert
        findViewById<LinearLayout>(R.id.layout_input_pin).visibility = View.VISIBLE
        refreshOtherLoginMode()
    }


    /**
     * 切换登录模式，旧证书/指纹/手势
     */
    override fun changeLoginMode(loginMode: LoginMode) {
        // Choosing the current mode again does nothing, so the PIN field is not cleared.
        if (currentLoginMode == loginMode) return

        // PIN mode is always allowed. Other modes need their setting enabled and then a stored,
        // last-verified PIN, checked in that order so the more specific dialog shows first.
        if (loginMode == LoginMode.OldCert) {
            // 使用旧证书登录
            currentLoginMode = loginMode
            refreshOtherLoginMode()
            findViewById<LinearLayout>(R.id.layout_input_pin).visibility = View.VISIBLE
            findViewById<EditText>(R.id.edittext_pin_input).setText(null)
            return
        } else if (loginMode == LoginMode.FINGERPRINT && !SettingInfoUtil.getInstance().isFingerprintLoginEnabled) {
            showFingerprintLoginNotEnabledDialog(bundle)
            return
        } else if (loginMode == LoginMode.GESTURE && !SettingInfoUtil.getInstance().isGestureLoginEnabled) {
            showGestureLoginNotEnabledDialog(bundle)
            return
        } else if (TextUtils.isEmpty(SafeCardUtil.getInstance().pin) || SafeCardUtil.getInstance().isLastVerifyPinFailed) {
            showUacDialog(R.string.uac_pin_modifyed)
            return
        }
        currentLoginMode = loginMode
        refreshOtherLoginMode()
        findViewById<LinearLayout>(R.id.layout_input_pin).visibility = View.INVISIBLE
        findViewById<EditText>(R.id.edittext_pin_input).setText(null)
        login()
    }


    /**
     * 刷新另外2种登录模式
     */
    override fun refreshOtherLoginMode() {
        // PIN mode pans the window for the keyboard. The other modes hide the PIN input, so the
        // window is not adjusted.
        super.refreshOtherLoginMode()
        if (currentLoginMode == LoginMode.OldCert) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * Maps the code to text through ErrorCodeUtil in tv_err_info. This is separate from
     * tv_verifypin_notice, which holds PIN messages.
     */
    private fun showErrorInfo(ret: Int) {
        findViewById<TextView>(R.id.tv_err_info).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_err_info).text = ErrorCodeUtil.getErrorMsg(ret)
    }

    private fun showPINErrorInfo(msg: String) {
        findViewById<TextView>(R.id.tv_verifypin_notice).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_verifypin_notice).text = msg
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }


    /**
     * 点击事件处理，旧证书/指纹/手势登录
     */
    private fun login() {
        // In PIN mode an empty field stops here with a message, before any coroutine starts.
        if (currentLoginMode == LoginMode.OldCert) {
            //隐藏验证码错误提醒
            findViewById<TextView>(R.id.tv_verifypin_notice).visibility = View.GONE

            // 校验PIN是否合法
            val pin = findViewById<EditText>(R.id.edittext_pin_input).text.toString()

            if (TextUtils.isEmpty(pin)) {
                val pinIllegalMsg = getString(R.string.uac_pin_input_null)
                showPINErrorInfo(pinIllegalMsg)
                return
            }
            getAuthCode(pin)
        } else if (currentLoginMode == LoginMode.FINGERPRINT) {
            // Once the privacy-protect timeout has passed, a live fingerprint prompt runs and the
            // flow continues in handleFingerprintSuccess. Otherwise an empty id goes straight to
            // getAuthCode.
            val fingerprintId = if (SettingInfoUtil.getInstance().isPrivacyProtectTimeout) {
                // 实时验证指纹，并在验证成功的回调中获取登录的认证码
                showFingerprintLoginDialog { fid -> handleFingerprintSuccess(fid) }
                return
            } else {
                "" // 无效指纹id
            }
            getAuthCode(fingerprintId)
        } else if (currentLoginMode == LoginMode.GESTURE) {
            if (SettingInfoUtil.getInstance().isPrivacyProtectTimeout) {
                // 实时校验手势，并在验证成功的回调中获取登录的认证码
                gotoGestureLoginActivity(bundle)
                return
            } else {
                //隐私保护时间内，直接取认证码登录
                getAuthCode("")
            }
        }
    }


    /**
     * Examples: -109 in PIN mode clears the field and shows the message for
     * ErrorCodeUtil.getPinErrorCode(). -109 in fingerprint mode with a non-network PIN error shows
     * the changed-PIN dialog and switches back to PIN mode.
     */
    private fun handleGetAuthCodeResult(errorCode: Int) {
        hideLoadingDialog()
        if (errorCode == 0) {
            handleGetAuthCodeSuccess()
        } else if (errorCode == -109) {
            // PIN 码验证失败
            if (currentLoginMode == LoginMode.OldCert) {
                findViewById<EditText>(R.id.edittext_pin_input).setText("")
                handlePinVerifyError(ErrorCodeUtil.getPinErrorCode())
            } else {
                if (ErrorCodeUtil.isVHSMNetworkError(ErrorCodeUtil.getPinErrorCode())) {
                    // VHSM 网络错误时弹窗提示
                    showErrorDialog(ErrorCodeUtil.getPinErrorCode())
                } else {
                    // 显示PIN码已被修改
                    showUacDialog(R.string.uac_pin_modifyed)
                    changeLoginMode(LoginMode.OldCert)
                }
            }
        } else if (errorCode == -114 || errorCode == -115) {
            if (currentLoginMode == LoginMode.OldCert) {
                // PIN 登录时显示错误信息
                showErrorInfo(errorCode)
            } else {
                // 显示PIN码已被修改
                showUacDialog(R.string.uac_pin_modifyed)
                changeLoginMode(LoginMode.OldCert)
            }
        } else {
            // 其他错误直接显示
            showErrorInfo(errorCode)
        }
    }


    /**
     * 获取认证码成功，刷新用户是否开启手势/指纹登录的设置，并推荐开启免密登录
     */
    private fun handleGetAuthCodeSuccess() {
        // Only a fingerprint success refreshes the privacy-protect timestamp, so gesture logins do
        // not extend it.
        if (currentLoginMode == LoginMode.FINGERPRINT) {
            SettingInfoUtil.getInstance().updatePrivacyProtectTimestamp()
        }
        // If either passwordless mode is already enabled, nothing is recommended and the screen
        // just finishes.
        if (SettingInfoUtil.getInstance().isFingerprintLoginEnabled || SettingInfoUtil.getInstance().isGestureLoginEnabled) {
            finish()
            return
        }
        if (AuthModeUtil.getInstance().isSupportFingerprintLogin || AuthModeUtil.getInstance().isSupportGestureLogin) {
            recommendFingerprintGesture()
        } else {
            // 都不支持免密时直接登录成功，不推荐开启页面
            finish()
        }
    }


    /**
     * 处理PIN验证失败的错误
     */
    private fun handlePinVerifyError(verifyPINRes: Int) {
        val pinIllegalMsg: String
        when {
            // A positive value is the number of attempts left. For example, 5 gives the plain
            // wrong-password text, while 2 gives the text with 2 attempts left.
            verifyPINRes > 0 -> {
                //口令剩余验证次数
                pinIllegalMsg = if (verifyPINRes > 3) {
                    getString(R.string.uac_security_password_error)//密码错误
                } else {
                    getString(R.string.uac_security_password_error_left, verifyPINRes.toString())
                }
            }
            // Besides the lock message, this opens another package's screen in a new task and
            // finishes. If starting it throws, the exception is caught and only the message
            // appears.
            verifyPINRes == -10 || verifyPINRes == -16 -> {
                //PIN码被锁死
                pinIllegalMsg = getString(R.string.uac_pin_lock)
                try {
                    val intent = Intent()
                    intent.component = ComponentName(
                        "com.ralvalor.safekeyservice",
                        "com.ralvalor.scservice.presenter.activity.SplashScreenPresener"
                    )
                    intent.`package` = "com.ralvalor.safekeyservice"
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    startActivity(intent)
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            verifyPINRes == -31 || verifyPINRes == -32 -> {
                //PIN口令已丢失
                pinIllegalMsg = getString(R.string.uac_pin_lost)
            }
            verifyPINRes == -132 -> {
                //网络错误
                pinIllegalMsg = getString(R.string.uac_net_error)
            }
            verifyPINRes == -121 -> {
                //与VHSM交互超时，请重试
                pinIllegalMsg = getString(R.string.uac_vhsm_net_timeout)
            }
            else -> {//其他错误码
                //PIN口令验证失败
                pinIllegalMsg = getString(R.string.uac_verify_pin_error, verifyPINRes)
            }
        }
        showPINErrorInfo(pinIllegalMsg)
    }


    /**
     * 指纹登录操作成功后的回调
     */
    private fun handleFingerprintSuccess(fid: String) {
        // An empty fid, or one already stored, goes straight to getAuthCode. An unknown fid asks
        // the user to try again or to add it.
        if (TextUtils.isEmpty(fid)) {
            // 指纹 id 为空时直接获取认证码
            getAuthCode("")
        } else if (SettingInfoUtil.getInstance().hasFingerprintId(fid)) {
            // 当前指纹已添加过
            getAuthCode("")
        } else {
            toAddFid = fid
            val uacCommonDialog = UacCommonDialog(this, 3)
            uacCommonDialog.setSummary(R.string.uac_not_verify_fid)
            uacCommonDialog.setCancelButton(R.string.uac_try_again) {
                uacCommonDialog.dismiss()
                // Try again re-enters login(), which in fingerprint mode opens the prompt again.
                login()
            }
            uacCommonDialog.setConfirmButton(R.string.uac_add_fid) {
                uacCommonDialog.dismiss()
                verifyPinAndAddFid()
            }
            uacCommonDialog.show()
        }
    }


    /**
     * 指纹登录时，验证口令成功后，添加指纹id
     */
    private fun verifyPinAndAddFid() {
        // Input that is only whitespace is refused with a toast and the sheet stays open. The
        // untrimmed text is what gets verified.
        showInputPinDialog { bottomSheetDialog, pin ->
            val pinStr = pin.toString()
            if (TextUtils.isEmpty(pinStr.trim())) {
                showToast(R.string.uac_pin_input_null)
            } else {
                bottomSheetDialog.dismiss()
                val verifyPINRes = SafeCardUtil.getInstance().verifyPin(pin.toString())
                //验证口令成功后，立即获取认证码登录
                if (verifyPINRes == 0) {
                    // The fid is saved only after verifyPin returns 0. Other results get the same
                    // messages as in PIN mode.
                    SettingInfoUtil.getInstance().fingerprintId = toAddFid
                    getAuthCode("")
                } else {
                    handlePinVerifyError(verifyPINRes)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope stops any pending setup or getAuthCode coroutine before it
        // touches views of a destroyed activity.
        cancel()
    }
}
