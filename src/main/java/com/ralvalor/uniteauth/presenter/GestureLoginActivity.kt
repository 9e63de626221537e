/*
 * Shows a pattern-lock check that must pass before a login call starts. A finished pattern of four
 * or more dots is hashed and checked through SettingInfoUtil. On success, one of three login paths
 * runs on the IO dispatcher, and handleLoginResult acts on its integer result on the main thread.
 * After five wrong patterns, input is disabled and a countdown runs. The lock start time is
 * stored, so onResume can restore the lock. The coroutine scope and the timer are both torn down
 * in onDestroy.
 */
package com.ralvalor.uniteauth.presenter

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.TextView
import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.PatternLockView.Dot
import com.andrognito.patternlockview.listener.PatternLockViewListener
import com.andrognito.patternlockview.utils.PatternLockUtils
import com.ralvalor.uniteauth.R
import com.ralvalor.uniteauth.domain.CertLoginManager
import com.ralvalor.uniteauth.domain.GetAuthCodeManager
import com.ralvalor.uniteauth.domain.UserPwdLoginManager
import com.ralvalor.uniteauth.utils.AuthModeUtil
import com.ralvalor.uniteauth.utils.ErrorCodeUtil
import com.ralvalor.uniteauth.utils.PackageInfoUtil
import com.ralvalor.uniteauth.utils.SafeCardUtil
import com.ralvalor.uniteauth.utils.SettingInfoUtil
import com.ralvalor.uniteauth.utils.UacActivityManager
import com.ralvalor.uniteauth.utils.UserInfoUtil
import com.ralvalor.uniteauth.view.UacImageView
import com.ralvalor.uniteauth.view.UacTitleBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @ClassName         GestureLoginActivity
 * @Description       手势验证Activity,登录验证,验证手势密码
 */
class GestureLoginActivity : UacBaseActivity(), PatternLockViewListener,
    CoroutineScope by MainScope() {

    /**
     * Read from the intent extra "bundle" and passed to every login manager. In open-platform mode
     * initView dereferences it with !!, so a missing extra throws there.
     */
    private var bundle: Bundle? = null
    private var gestureDrawTipsNormalColor = 0
    private var gestureDrawTipsWrongColor = 0
    private var patternLockView: PatternLockView? = null
    private var gestureDrawTips: TextView? = null
    /**
     * Held only in memory and reset to zero on success. A new instance starts at zero, but the
     * stored lock timestamp still blocks input through onResume.
     */
    private var gesturePwdWrongCount = 0
    /**
     * Non-null while a countdown runs. startCountDown checks it so that a second timer is never
     * created, and onFinish and onDestroy clear it.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {
        private const val MAX_WRONG_COUNT = 5
        /**
         * Thirty seconds in milliseconds. Dividing by 1000 gives the 30 shown in the lock message.
         */
        private const val GESTURE_LOCK_TIME = 30 * 1000L
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uac_activity_gesture_login)
        bundle = intent.getBundleExtra("bundle")
        initView()
    }

    private fun initView() {
        val uacTitleBar: UacTitleBar = findViewById(R.id.uac_title_bar)
        uacTitleBar.setBackListener { finish() }
        val tvAppName: TextView = findViewById(R.id.tv_app_name)
        val ivAppLogo: UacImageView = findViewById(R.id.iv_app_logo)

        val authModeUtil = AuthModeUtil.getInstance()
        // Picks where the header comes from. Open-platform apps show the calling package's label
        // and icon, and cert mode uses values held by AuthModeUtil. Any other mode sets only the
        // nickname and leaves the logo as the layout provides it.
        if (authModeUtil.isOpenPlatformApp()) {
            //开放平台认证的APP名称图标需要获取调用方应用的
            val callerPkgName = bundle!!.getString("pkgName")
            val packageInfo = PackageInfoUtil.getPackageInfo(this, callerPkgName)
            val packageManager = packageManager
            tvAppName.text = packageInfo.applicationInfo.loadLabel(packageManager)
            ivAppLogo.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager))
        } else if (authModeUtil.isCertAuthMode()) {
            val appIcon = authModeUtil.getAppIcon()
            val appIconUrl = authModeUtil.getAppIconUrl()
            ivAppLogo.setDrawableOrUrl(appIcon, appIconUrl)
            tvAppName.text = authModeUtil.getAppName()
        } else {
            tvAppName.text = UserInfoUtil.getInstance().getNickname()
        }

        gestureDrawTips = findViewById<View>(R.id.tv_gesture_tips) as TextView
        patternLockView = findViewById<View>(R.id.pattern_lock_view) as PatternLockView
        patternLockView?.addPatternLockListener(this)

        // Parsed once here. onStarted, wrong attempts and the timer switch the tip between these
        // two colors.
        gestureDrawTipsNormalColor = Color.parseColor("#5F5F5F")
        gestureDrawTipsWrongColor = Color.parseColor("#CD4849")
    }

    override fun onResume() {
        super.onResume()
        val curTime = System.currentTimeMillis()
        val lockedTime = SettingInfoUtil.getInstance().getGestureLockedTimestamp()
        val subTime = curTime - lockedTime
        // Input stays locked only when 1001 to 30000 ms have passed since the stored lock time.
        // For example, a lock stored 12000 ms ago leaves an 18000 ms countdown. A timestamp of 0,
        // as stored after success, gives a huge difference, and a clock set back gives a negative
        // one; both fall outside the range, so input is not locked.
        if (subTime !in 1001..GESTURE_LOCK_TIME) {
            //计时时间结束,手势正常输入
            return
        }

        //还在锁定过程,启动计时
        patternLockView?.isEnabled = false
        // If a timer is already running, startCountDown ignores this call and the existing timer
        // keeps its own remaining time.
        startCountDown(GESTURE_LOCK_TIME - subTime)
    }

    /**
     * Each new drag resets the tip to the normal color and the release hint, replacing any earlier
     * error text.
     */
    override fun onStarted() {
        gestureDrawTips?.setTextColor(gestureDrawTipsNormalColor)
        gestureDrawTips?.setText(R.string.uac_release_finger)
    }

    override fun onProgress(progressPattern: List<Dot>) {

    }


    /**
     * Verification runs synchronously on the main thread, then the drawn pattern is cleared so the
     * next attempt starts blank.
     */
    override fun onComplete(pattern: List<Dot>) {
        handleGestureDraw(pattern)
        patternLockView?.clearPattern()
    }


    override fun onCleared() {
    }


    private fun handleGestureDraw(dots: List<Dot>) {
        // A pattern shorter than four dots only shows a hint and does not count as a wrong
        // attempt.
        if (dots.size < 4) {
            gestureDrawTips?.setTextColor(gestureDrawTipsWrongColor)
            gestureDrawTips?.setText(R.string.uac_at_least_four_dots)
        } else {
            // Only this hash string from the library is checked against the stored gesture; the
            // raw dots are never compared.
            val gesturePwd = PatternLockUtils.patternToSha1(patternLockView, dots)
            //校验手势密码是否合法
            verifyGesturePwd(gesturePwd)
        }
    }

    private fun verifyGesturePwd(gesturePwd: String) {
        //校验规则
        //正确,掉起认证服务
        //错误累计错误次数
        //错误次数未达到5,提示剩余错误次数
        //错误次数累计达到5次,锁死30秒，消息提示并挂起30秒倒计时，倒计时结束后即可重新进行输入验证
        val checkGesturePwd = SettingInfoUtil.getInstance().checkGesturePwd(gesturePwd)
        // Success clears the wrong count and stores 0 as the lock time, so onResume's range check
        // cannot lock input again.
        if (checkGesturePwd) {
            gesturePwdWrongCount = 0
            SettingInfoUtil.getInstance().setGestureLockedTimestamp(0L)
            startLogin()
        } else {
            gestureDrawTips?.setTextColor(gestureDrawTipsWrongColor)
            gesturePwdWrongCount++
            if (gesturePwdWrongCount < MAX_WRONG_COUNT) {
                gestureDrawTips?.text =
                    getString(
                        R.string.uac_gesture_pwd_wrong,
                        (MAX_WRONG_COUNT - gesturePwdWrongCount)
                    )
            } else {
                // On the fifth wrong pattern, input is disabled and a 30 s timer starts. The
                // current time is stored so that resuming within the window restores the lock.
                gestureDrawTips?.text =
                    getString(R.string.uac_verify_gesture_fail_too_much, GESTURE_LOCK_TIME / 1000)
                patternLockView?.isEnabled = false
                startCountDown(GESTURE_LOCK_TIME)
                SettingInfoUtil.getInstance().setGestureLockedTimestamp(System.currentTimeMillis())
            }
        }
    }

    private fun startLogin() {
        // The loading dialog is shown before the mode check. Each launched branch hides it in
        // handleLoginResult, and an unmatched mode hides it at once.
        showLoadingDialog(R.string.uac_login_ing)

        val authModeUtil = AuthModeUtil.getInstance()
        if (authModeUtil.isOpenPlatformApp()) {
            //获取授权码
            launch {
                // Blocking work runs on IO. Because launch uses MainScope, handleLoginResult runs
                // on the main thread, and cancelling the scope in onDestroy stops delivery after
                // the screen is gone.
                val result = withContext(Dispatchers.IO) {
                    // The PIN from SafeCardUtil goes to the auth-code request together with the
                    // caller's bundle.
                    val pin = SafeCardUtil.getInstance().getPin()
                    GetAuthCodeManager().getAuthCode(pin, bundle)
                }
                handleLoginResult(result)
            }
        } else if (authModeUtil.isUserPwdAuthMode()) {
            //用户口令认证
            launch {
                val result = withContext(Dispatchers.IO) {
                    UserPwdLoginManager().login("", "", bundle)
                }
                handleLoginResult(result)
            }
        } else if (authModeUtil.isCertAuthMode()) {
            //证书认证
            launch {
                val result = withContext(Dispatchers.IO) {
                    CertLoginManager().login(applicationContext, "", bundle)
                }
                handleLoginResult(result)
            }
        } else {
            hideLoadingDialog()
        }
    }

    /**
     * Handles the result codes. 0 refreshes the privacy timestamp and finishes every activity
     * tracked by UacActivityManager. Password errors show a dialog and clear the stored password.
     * -109 checks the stored PIN error code and shows either its error dialog or the PIN dialog.
     * -114 and -115 show the PIN dialog. Any other code goes to showErrorDialog.
     */
    fun handleLoginResult(result: Int) {
        hideLoadingDialog()
        if (result == 0) {
            SettingInfoUtil.getInstance().updatePrivacyProtectTimestamp()
            UacActivityManager.getInstance().finishAllActivity()
        } else if (ErrorCodeUtil.isPasswordError(result)) {
            //用户口令错误
            showUacDialog(R.string.uac_password_modifyed, true)
            UserInfoUtil.getInstance().setPassword("")
        } else if (result == -109) {
            //PIN码错误
            if (ErrorCodeUtil.isVHSMNetworkError(ErrorCodeUtil.getPinErrorCode())) {
                showErrorDialog(ErrorCodeUtil.getPinErrorCode())
            } else {
                showUacDialog(R.string.uac_pin_modifyed, true)
            }

        } else if (result == -114 || result == -115) {
            showUacDialog(R.string.uac_pin_modifyed, true)
        } else {
            showErrorDialog(result)
        }
    }


    private fun startCountDown(time: Long) {
        Log.d("GestureLoginActivity", "startCountDown(), time = $time")
        //启动计时器
        if (null == countDownTimer) {
            //锁定期间每秒刷新剩余秒数,结束后恢复手势输入
            countDownTimer = object : CountDownTimer(time + 1000 / 2, 1000) {
                override
                fun onTick(millisUntilFinished: Long) {
                    // The last tick, with under a second left, is skipped so the text never shows
                    // 0 before onFinish.
                    if (millisUntilFinished < 1000) {
                        return
                    }
                    gestureDrawTips!!.setTextColor(gestureDrawTipsWrongColor)
                    gestureDrawTips!!.text = getString(
                        R.string.uac_verify_gesture_fail_too_much,
                        millisUntilFinished / 1000
                    )
                }

                override
                fun onFinish() {
                    Log.d("GestureLoginActivity", "onFinish()")
                    // Cleared first so a later lock can create a new timer. Then the normal tip
                    // returns and pattern input is enabled again.
                    countDownTimer = null
                    gestureDrawTips!!.setTextColor(gestureDrawTipsNormalColor)
                    gestureDrawTips!!.setText(R.string.uac_auth_gesture_tip)
                    patternLockView!!.setEnabled(true)
                }
            }.start()
        }
    }

    /**
     * cancel() stops the MainScope, dropping any pending login coroutine. The timer is cancelled
     * so that no tick or finish callback touches views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }
}
