/*
 * Signs a user in on a login screen, either with a typed user name and password or, once
 * credentials are saved, with fingerprint or gesture modes that replay the saved password.
 * onCreate builds the views, then initAuthMode picks the starting mode from saved credentials and
 * settings, and may trigger clickLoginButton straight away. onStart checks that mode again, since
 * other screens may have changed the settings in the meantime. Most paths end in startLogin, which
 * runs the login call on the IO dispatcher inside the activity's MainScope and branches on the
 * returned error code. The timed-out gesture check instead hands off through
 * gotoGestureLoginActivity. These steps share currentLoginMode, toAddFid and the view fields.
 */
package com.ralvalor.uniteauth.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.ralvalor.uniteauth.R
import com.ralvalor.uniteauth.bean.LoginMode
import com.ralvalor.uniteauth.domain.UserPwdLoginManager
import com.ralvalor.uniteauth.utils.AuthModeUtil
import com.ralvalor.uniteauth.utils.CallbackAppUtil
import com.ralvalor.uniteauth.utils.ErrorCodeUtil
import com.ralvalor.uniteauth.utils.SettingInfoUtil
import com.ralvalor.uniteauth.utils.SoftKeyboardUtil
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用户名密码登录页面
 */
class UserPwdLoginActivity : BaseLoginActivity(), CoroutineScope by MainScope() {

    // 用于保存用户输入原始指纹ID，用于验证密码成功时保存（只有验证密码成功后才能保存指纹ID）
    private var toAddFid: String? = null

    // 用户信息栏
    internal lateinit var userInfoLayout: View
    // 用户名编辑栏
    private lateinit var userNameInputLayout: View
    // 密码编辑栏
    private lateinit var userPwdInputLayout: View
    // 用户名控件
    private lateinit var userNameEt: EditText
    // 密码控件
    internal lateinit var passwordEt: EditText
    // 登录按钮
    private lateinit var loginBt: Button

    /**
     * initView must run before initAuthMode, because initAuthMode reads the lateinit loginBt and
     * userPwdInputLayout and may call clickLoginButton, which reads the input fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uac_activity_user_login)
        initTitle()
        initView()
        initBottomSheetDialog()
        initAuthMode()
        SoftKeyboardUtil.attachToActivity(this)
    }

    /**
     * Cancelling the MainScope stops any pending login or popup coroutine, so a late login result
     * cannot reach dialogs and views of an activity that is being destroyed.
     */
    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    override fun initView() {
        super.initView()
        // 应用图标
        val appIvImageView = findViewById<UacImageView>(R.id.iv_app_logo)
        val authModeUtil = AuthModeUtil.getInstance()
        val appIvDrawable = authModeUtil.appIcon
        val appIvUrl = authModeUtil.appIconUrl
        appIvImageView.setDrawableOrUrl(appIvDrawable, appIvUrl)
        // 应用名称
        val appNameTextView = findViewById<TextView>(R.id.tv_app_name)
        appNameTextView.text = authModeUtil.appName
        // 用户信息栏
        userInfoLayout = findViewById(R.id.layout_user_info)
        // 用户名编辑栏
        userNameInputLayout = findViewById(R.id.layout_user_name_input)
        // 密码编辑栏
        userPwdInputLayout = findViewById(R.id.layout_user_pwd_input)
        // 账号
        userNameEt = findViewById(R.id.et_user_name)
        // The button is enabled only when both fields are non-empty, and each watcher checks its
        // own text plus the other field's length. For example, name "a" with an empty password
        // leaves the button disabled, and typing "1" into the password enables it.
        userNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                setViewEnable(loginBt, s.isNotEmpty() && passwordEt.length() > 0)
            }
        })
        // 密码
        passwordEt = findViewById(R.id.et_password)
        passwordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                setViewEnable(loginBt, s.isNotEmpty() && userNameEt.length() > 0)
            }
        })
        // The password starts masked; the checkbox below switches between masked and plain text.
        passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
        // 显示密码
        val hideShowPwdCheckBox = findViewById<CheckBox>(R.id.cb_hide_show_pwd)
        hideShowPwdCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // 明文
                passwordEt.transformationMethod = HideReturnsTransformationMethod.getInstance()

            } else {
                // 密文
                passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // 将输入光标定位至末尾
            passwordEt.setSelection(passwordEt.length())
        }
        // 登录按钮
        loginBt = findViewById(R.id.bt_login)
        loginBt.setOnClickListener {
            clickLoginButton()
        }
        // 更换和删除当前用户
        val userName = UserInfoUtil.getInstance().userName
        // A saved user name decides between a blank name field and a collapsed user info bar with
        // a change/delete menu.
        if (userName.isNullOrEmpty()) {
            // 未登陆过
            userNameInputLayout.visibility = View.VISIBLE
            userInfoLayout.visibility = View.GONE
            userNameEt.requestFocus()
        } else {
            // 已登陆过，直接显示用户信息栏
            userNameInputLayout.visibility = View.GONE
            userInfoLayout.visibility = View.VISIBLE
            // The hidden name field is still filled so that UserPwd mode sends the saved name from
            // userNameEt when the password is typed.
            userNameEt.setText(UserInfoUtil.getInstance().userName)
            // 请求光标
            passwordEt.requestFocus()
            // 显示用户昵称
            val tvUserNickName = findViewById<TextView>(R.id.tv_user_nick_name)
            tvUserNickName.text = UserInfoUtil.getInstance().nickname
            // 更换用户删除用户栏
            val popView = LayoutInflater.from(this).inflate(R.layout.uac_change_delete_user, findViewById(android.R.id.content), false)
            val popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow.isOutsideTouchable = false
            // 更换用户
            popView.findViewById<View>(R.id.ly_change_user).setOnClickListener {
                changeUser()
                popupWindow.dismiss()
            }
            // 删除用户
            popView.findViewById<View>(R.id.ly_delete_user).setOnClickListener {
                deleteUser()
                popupWindow.dismiss()
            }
            // 点击后显示更换和删除当前用户
            val cbChangeDeleteUser = findViewById<CheckBox>(R.id.cb_change_delete_user)
            // Dismissing the popup by any path unchecks the toggle, so the next tap checks it
            // again and reopens the popup.
            popupWindow.setOnDismissListener { cbChangeDeleteUser.isChecked = false }
            cbChangeDeleteUser.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // A coroutine is used so the 200 ms delay can wait for the keyboard to hide
                    // without blocking the main thread before the popup is anchored under
                    // userInfoLayout.
                    launch {
                        if (SoftKeyboardUtil.isSoftKeyboardShowing) {
                            // 隐藏输入法
                            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(passwordEt.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                            // 延迟更换和删除当前用户栏，给输入法隐藏处理时间
                            delay(200)
                        }
                        // 显示更换和删除当前用户栏
                        popupWindow.showAsDropDown(userInfoLayout)
                    }
                } else {
                    popupWindow.dismiss()
                }
            }
        }
    }


    /**
     * 初始化验证方式。
     * 判断是否打开了指纹或手势登录模式，如果有，则默认使用该模式（优先级：指纹>手势）
     */
    private fun initAuthMode() {
        // 必须登录过才能使用其他登录模式
        val userInfoUtil = UserInfoUtil.getInstance()
        val userName = userInfoUtil.userName
        val password = userInfoUtil.password
        // Fingerprint and gesture modes both replay the saved credentials, so both the name and
        // the password must be present before either is offered.
        if (userName.isNullOrEmpty() || password.isNullOrEmpty()) {
            // 没有保存的用户名或密码，只能用用户名密码登录
            currentLoginMode = LoginMode.UserPwd
            setViewEnable(loginBt, false)
            refreshOtherLoginMode()
            return
        }

        val settingInfoUtil = SettingInfoUtil.getInstance()
        // The else-if order gives fingerprint priority: when both settings are on, gesture is
        // never chosen here.
        if (settingInfoUtil.isFingerprintLoginEnabled()) {
            // 打开了指纹登录
            currentLoginMode = LoginMode.FINGERPRINT
            // 设置输入框不可见
            userPwdInputLayout.visibility = View.INVISIBLE
            // 使登录按钮可用
            setViewEnable(loginBt, true)
            // 点击一次登录按钮
            clickLoginButton()
            // 刷新其他的登录方式
            refreshOtherLoginMode()
        } else if (settingInfoUtil.isGestureLoginEnabled) {
            // 打开了手势登录
            currentLoginMode = LoginMode.GESTURE
            // 设置输入框不可见
            userPwdInputLayout.visibility = View.INVISIBLE
            // 使登录按钮可用
            setViewEnable(loginBt, true)
            // 点击一次登录按钮
            clickLoginButton()
            // 刷新其他的登录方式
            refreshOtherLoginMode()
        } else {
            // 没有打开其他登录模式，默认是用户名密码登录
            currentLoginMode = LoginMode.UserPwd
            // 使登录按钮不可用，当监听到输入了用户名和密码后，再将其改为可用
            setViewEnable(loginBt, false)
            // 刷新其他的登录方式
            refreshOtherLoginMode()
        }
    }

    /**
     * onStart also runs when returning from other screens. It only downgrades to UserPwd: when
     * saved credentials are gone, or when the current mode's setting was switched off. It never
     * upgrades to another mode.
     */
    override fun onStart() {
        super.onStart()
        // 等待其他页面修改完登录模式后再判断本次是否要修改
        val userInfoUtil = UserInfoUtil.getInstance()
        val userName = userInfoUtil.userName
        val password = userInfoUtil.password
        if (userName.isNullOrEmpty() || password.isNullOrEmpty()) {
            // 没有保存的用户名或密码，只能用用户名密码登录
            changeLoginMode(LoginMode.UserPwd)
            return
        }
        if (currentLoginMode == LoginMode.FINGERPRINT) {
            if (!SettingInfoUtil.getInstance().isFingerprintLoginEnabled()) {
                // 指纹登录已关闭
                changeLoginMode(LoginMode.UserPwd)
                return
            }
        }
        if (currentLoginMode == LoginMode.GESTURE) {
            if (!SettingInfoUtil.getInstance().isGestureLoginEnabled) {
                // 手势登录已关闭
                changeLoginMode(LoginMode.UserPwd)
                return
            }
        }
    }

    /**
     * 更换登录模式
     *
     * @param loginMode 要更换的方式
     */
    override fun changeLoginMode(loginMode: LoginMode) {
        // Returning early on the same mode makes repeated calls from onStart and startLogin
        // harmless. It also means switching to UserPwd while already in UserPwd resets nothing.
        if (currentLoginMode == loginMode) {
            // 点击的是当前方式
            return
        }
        // UserPwd needs no setting check; it clears the password, shows the fields and disables
        // the button until both fields have text again.
        if (loginMode === LoginMode.UserPwd) {
            // 切换到用户名密码登录
            currentLoginMode = loginMode
            // 也会刷新当前
            refreshOtherLoginMode()
            // 将用户名密码栏设置为可见
            userPwdInputLayout.visibility = View.VISIBLE
            // 清空输入框的值
            passwordEt.setText("")
            // 使输入框获取焦点
            passwordEt.requestFocus()
            // 密码为空，则登录按钮不可点击
            setViewEnable(loginBt, false)
            return
        }
        // When the target mode's setting is off, a dialog is shown and currentLoginMode stays
        // unchanged.
        if (loginMode === LoginMode.FINGERPRINT) {
            // 判断指纹登录模式是否打开
            if (!SettingInfoUtil.getInstance().isFingerprintLoginEnabled()) {
                // 指纹登录模式未打开，提示用户
                showFingerprintLoginNotEnabledDialog(bundle)
                return
            }
        }
        if (loginMode === LoginMode.GESTURE) {
            // 判断手势登录模式是否打开
            if (!SettingInfoUtil.getInstance().isGestureLoginEnabled) {
                // 手势登录模式未打开
                showGestureLoginNotEnabledDialog(bundle)
                return
            }
        }
        // 以下为指纹或手势登录
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().password)) {
            // 保存的密码为空，提示密码已修改
            showUacDialog(R.string.uac_password_modifyed)
            return
        }
        // The mode is committed only after every check above has passed, then one login attempt
        // starts at once.
        currentLoginMode = loginMode
        // 刷新另两种登录模式的按钮名称
        refreshOtherLoginMode()
        // 用户名密码栏不可见
        userPwdInputLayout.visibility = View.INVISIBLE
        // 使登录按钮可用
        setViewEnable(loginBt, true)
        // 点击一次登录按钮
        clickLoginButton()
    }

    /**
     * 刷新另两种登录模式名称后，需要重新设置软键盘模式，只有用户名密码可以使用软键盘
     */
    override fun refreshOtherLoginMode() {
        super.refreshOtherLoginMode()
        // Only UserPwd mode shows text fields, so only it pans the window for the keyboard; the
        // other modes leave the layout alone.
        if (currentLoginMode === LoginMode.UserPwd) {
            // 软键盘弹出时平移窗口
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            // 软键盘弹出时不调整布局
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * 点击登录按钮，按当前登录模式进行处理
     */
    private fun clickLoginButton() {
        // Sends whatever the fields hold; in the saved-user layout the name field holds the saved
        // name set in initView.
        if (currentLoginMode === LoginMode.UserPwd) {
            // 用户名密码登录，输入用户名和密码才可点击登录；输入框为自己输入的值，不固定
            startLogin(userNameEt.text.toString(), passwordEt.text.toString())
        } else if (currentLoginMode === LoginMode.FINGERPRINT) {
            // 指纹登录，使用保存的用户名和密码
            // 判断是否过了保护期
            val settingInfoUtil = SettingInfoUtil.getInstance()
            // After the privacy protection timeout, the user must pass a fingerprint check. Within
            // the window, the saved credentials are sent with no check.
            if (settingInfoUtil.isPrivacyProtectTimeout) {
                // 隐私保护期已过，让用户验证指纹ID
                showFingerprintLoginDialog(object : UacFingerprintDialog.SuccessCallback {
                    override fun onSuccess(fid: String) {
                        // 对用户指纹ID进行处理
                        handleFingerprintSuccess(fid)
                    }
                })
            } else {
                // 未过隐私保护期
                startLogin()
            }
        } else if (currentLoginMode === LoginMode.GESTURE) {
            // 手势登录，使用保存的用户名和密码
            // 判断是否过了保护期
            val settingInfoUtil = SettingInfoUtil.getInstance()
            if (settingInfoUtil.isPrivacyProtectTimeout) {
                // 隐私保护期已过，让用户验证手势
                gotoGestureLoginActivity(bundle)
            } else {
                // 未过隐私保护期
                startLogin()
            }
        }
    }

    /**
     * 对用户指纹ID进行处理，不匹配时让用户选择重试或加入此次指纹。匹配时，就直接登录
     *
     * @param fid 用户此次的指纹id
     */
    private fun handleFingerprintSuccess(fid: String) {
        // Cleared on every fingerprint result, so an ID from an earlier unmatched attempt cannot
        // be saved by a later login.
        toAddFid = null
        val settingInfoUtil = SettingInfoUtil.getInstance()
        // An empty ID or one already known to the settings logs in directly; only an unknown ID
        // leads to the retry/add choice.
        if (TextUtils.isEmpty(fid)) {
            // 指纹ID为空，直接登录
            startLogin()
        } else {
            // 判断Fid是否合法
            if (settingInfoUtil.hasFingerprintId(fid)) {
                // 合法，直接登录
                startLogin()
            } else {
                // 弹窗让选择
                toAddFid = fid
                // Retry goes back through clickLoginButton, which shows the fingerprint dialog
                // again if the timeout still holds. Add keeps toAddFid set for handleLoginSuccess.
                val uacCommonDialog = UacCommonDialog(this, 3)
                uacCommonDialog.setSummary(R.string.uac_not_verify_fid)
                // 取消按钮 - 重试
                uacCommonDialog.setCancelButton(R.string.uac_try_again) { v ->
                    // 关闭当前弹窗
                    uacCommonDialog.dismiss()
                    // 相当于点击了登录按钮，让用户重试
                    clickLoginButton()
                }
                // 确认按钮 - 加入此次指纹
                uacCommonDialog.setConfirmButton(R.string.uac_add_fid) { view ->
                    // 关闭当前弹窗
                    uacCommonDialog.dismiss()
                    // 必须先询问原密码，同时校验密码，验证通过后才能添加新指纹ID
                    verifyUserPwdAndAddFid()
                }
                uacCommonDialog.show()
            }
        }
    }

    /**
     * 加入指纹时，必须先验证原本的登录密码
     */
    private fun verifyUserPwdAndAddFid() {
        showInputUserPwdDialog(object : UacInputDialog.InputCompleteCallback {
            override fun onComplete(inputDialog: UacInputDialog, inputText: CharSequence) {
                // 输入密码完成，点击了确定按钮
                val newCs = inputText.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(newCs)) {
                    showToast(R.string.uac_password_is_null)
                    return
                }
                // 校验用户名密码
                val userName = UserInfoUtil.getInstance().userName
                inputDialog.dismiss()
                showLoadingDialog(R.string.uac_verify_password_ing)
                // The mode is still FINGERPRINT here, so a successful login makes
                // handleLoginSuccess store toAddFid. A wrong password differs from the saved one,
                // so startLogin shows the error instead of clearing the saved password.
                startLogin(userName, inputText.toString())
            }
        })
    }

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     */
    private fun startLogin(userName: String = UserInfoUtil.getInstance().userName,
                           password: String = UserInfoUtil.getInstance().password) {
        // 显示正在加载进度条提示框，不可取消
        showLoadingDialog(R.string.uac_login_ing)
        // The login call runs on the IO dispatcher, and the result comes back on the main
        // dispatcher of MainScope, so the dialogs and mode changes below touch views safely.
        launch {
            val errorCode = withContext(Dispatchers.IO) {
                // 调用登录接口
                UserPwdLoginManager().login(userName, password, bundle)
            }
            // 隐藏进度对话框
            hideLoadingDialog()
            // 设置错误码信息
            CallbackAppUtil.getInstance().setErrorCode(errorCode)
            // Zero means success; the code is first handed to CallbackAppUtil whatever its value.
            if (errorCode == 0) {
                // 登录成功
                handleLoginSuccess()
            } else if (ErrorCodeUtil.isPasswordError(errorCode)) {
                // Shows a plain error when the user typed the password, either in UserPwd mode or
                // in the add-fingerprint check where it differs from the saved one. If fingerprint
                // or gesture sent the saved password itself, the password is treated as changed:
                // it is cleared and the mode falls back to UserPwd.
                if (currentLoginMode === LoginMode.UserPwd || password != UserInfoUtil.getInstance().password) {
                    // 用户名密码登录，或验证用户输入的密码
                    showErrorDialog(errorCode)
                } else {
                    // 其他两种登录方式，认为密码修改了
                    showUacDialog(R.string.uac_password_modifyed)
                    // 刷新密码
                    UserInfoUtil.getInstance().setPassword("")
                    // With the saved password now empty, later onStart and changeLoginMode checks
                    // also refuse fingerprint and gesture.
                    changeLoginMode(LoginMode.UserPwd)
                }
            } else if (ErrorCodeUtil.isAuthorizeIdInvalid(errorCode)) {
                // 授权ID无效，切换到用户名密码登录
                showUacDialog(R.string.uac_authorize_id_invalid_pwd)
                // 删除授权ID
                UserInfoUtil.getInstance().deleteAuthorizeId()
                // The authorize ID is deleted before falling back, so the next attempt uses the
                // typed password.
                changeLoginMode(LoginMode.UserPwd)
            } else {
                // 其他错误
                showErrorDialog(errorCode)
            }
        }
    }

    /**
     * 登录成功处理
     */
    internal fun handleLoginSuccess() {
        // 保存指纹ID
        if (currentLoginMode === LoginMode.FINGERPRINT) {
            // 使用指纹登录，在成功后才保存指纹ID
            if (!TextUtils.isEmpty(toAddFid)) {
                // 保存指纹ID
                SettingInfoUtil.getInstance().fingerprintId = toAddFid
            }
            // 修改指纹验证的时间
            val settingInfoUtil = SettingInfoUtil.getInstance()
            // The fingerprint ID is stored only after the server accepts the login, and the
            // privacy protection window restarts from this successful fingerprint login.
            settingInfoUtil.updatePrivacyProtectTimestamp()
        }
        // 其他两种登录方式都未打开且有支持的方式时，推荐设置指纹或手势登录
        val settingInfoUtil = SettingInfoUtil.getInstance()
        // A recommendation is shown only when neither mode is enabled but at least one is
        // supported; otherwise every activity is finished.
        if (settingInfoUtil.isGestureLoginEnabled || settingInfoUtil.isFingerprintLoginEnabled()) {
            // 已经设置了其他方式，则无需推荐
            UacActivityManager.getInstance().finishAllActivity()
        } else {
            val authModeUtil = AuthModeUtil.getInstance()
            if (authModeUtil.isSupportFingerprintLogin() || authModeUtil.isSupportGestureLogin()) {
                recommendFingerprintGesture()
            } else {
                UacActivityManager.getInstance().finishAllActivity()
            }
        }
    }

    /**
     * 更换用户
     */
    private fun changeUser() {
        val intent = Intent(this, ChangeUserActivity::class.java)
        // The base class bundle is forwarded under the "bundle" key for the next screen.
        intent.putExtra("bundle", bundle)
        startActivity(intent)
    }

    /**
     * 删除当前用户
     */
    @SuppressLint("StringFormatMatches")
    private fun deleteUser() {
        val uacCommonDialog = UacCommonDialog(this, 2)
        uacCommonDialog.setSummary(getString(R.string.uac_delete_user_tips, UserInfoUtil.getInstance().nickname))
        uacCommonDialog.setCancelButton { view -> uacCommonDialog.dismiss() }
        uacCommonDialog.setConfirmButton { view ->
            // 清空用户信息
            UserInfoUtil.getInstance().clearUserInfo()
            // 隐藏用户信息栏
            userInfoLayout.visibility = View.GONE
            // 显示用户名编辑栏
            userNameInputLayout.visibility = View.VISIBLE
            userNameEt.setText("")
            userNameEt.requestFocus()
            // 显示用户名密码栏
            userPwdInputLayout.visibility = View.VISIBLE
            // 清空密码
            passwordEt.setText("")
            // 改为用户名密码登录
            changeLoginMode(LoginMode.UserPwd)
            uacCommonDialog.dismiss()
        }
        uacCommonDialog.show()
    }
}
