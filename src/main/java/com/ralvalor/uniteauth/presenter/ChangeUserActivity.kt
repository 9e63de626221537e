/*
 * Handles signing in with a different account by user name and password. initView fills the title
 * bar, app icon and app name from AuthModeUtil, and wires two text watchers so the login button is
 * enabled only while both fields hold text. Pressing login shows a loading dialog, runs
 * UserPwdLoginManager.login on the IO dispatcher, then back on the main thread records the
 * returned code with CallbackAppUtil and branches on it. The activity is its own MainScope
 * coroutine scope and cancels it in onDestroy.
 */
package com.ralvalor.uniteauth.presenter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.ralvalor.uniteauth.R
import com.ralvalor.uniteauth.domain.UserPwdLoginManager
import com.ralvalor.uniteauth.utils.AuthModeUtil
import com.ralvalor.uniteauth.utils.CallbackAppUtil
import com.ralvalor.uniteauth.view.UacImageView
import com.ralvalor.uniteauth.view.UacTitleBar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 更换用户界面
 */
class ChangeUserActivity : BaseLoginActivity(), CoroutineScope by MainScope(){

    /**
     * Both fields are assigned in initView; each watcher reads the other field and loginBt, which
     * are assigned after the watchers are added but before any text change can fire them.
     */
    internal lateinit var userNameEt: EditText
    internal lateinit var passwordEt: EditText
    private lateinit var loginBt: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_user)
        initView()
        initBottomSheetDialog()
    }

    override fun onDestroy() {
        // Cancelling the scope stops a pending login coroutine, so it never hides dialogs or shows
        // results after the activity is destroyed.
        cancel()
        super.onDestroy()
    }

    override fun initView() {
        val uacTitleBar = findViewById<View>(R.id.uac_title_bar) as UacTitleBar
        uacTitleBar.setBackListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        //填充图标
        val appIconIv = findViewById<View>(R.id.iv_app_logo) as UacImageView
        val drawable = AuthModeUtil.getInstance().appIcon
        appIconIv.setDrawableOrUrl(drawable, AuthModeUtil.getInstance().appIconUrl)

        //填充名称
        val tvAppName = findViewById<View>(R.id.tv_app_name) as TextView
        tvAppName.text = AuthModeUtil.getInstance().appName
        userNameEt = findViewById<View>(R.id.et_user_name) as EditText
        userNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // The button needs both fields non-empty. With name "a" and an empty password it
                // stays disabled, and typing into the password field makes that field's watcher
                // enable it.
                setViewEnable(loginBt, s.isNotEmpty() && passwordEt.length() > 0)
            }
        })

        passwordEt = findViewById<View>(R.id.et_password) as EditText
        passwordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                setViewEnable(loginBt, s.isNotEmpty() && userNameEt.length() > 0)
            }
        })
        //默认密码输入框可见性
        passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
        val cbHide = findViewById<View>(R.id.cb_hide_show_pwd) as CheckBox
        // A checked box shows the password as plain text, and an unchecked box masks it again.
        cbHide.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) { //显示
                passwordEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {         //隐藏
                passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Moving the selection to the text length keeps the cursor at the end after the
            // display mode changes.
            passwordEt.setSelection(passwordEt.length())
        }
        loginBt = findViewById<View>(R.id.bt_login) as Button
        loginBt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startLogin()
            }
        })
        //默认不可用
        setViewEnable(loginBt, false)
    }


    private fun startLogin() {
        showLoadingDialog(R.string.uac_login_ing)
        launch {
            // withContext suspends this main-thread coroutine until login returns its integer
            // code, so the lines after it run on the main thread with the result.
            val code = withContext(Dispatchers.IO) {
                UserPwdLoginManager().login(
                    userNameEt.text.toString(),
                    passwordEt.text.toString(),
                    bundle
                )
            }
            hideLoadingDialog()
            // The code is stored before branching, so it is recorded for both success and failure.
            CallbackAppUtil.getInstance().setErrorCode(code)
            // Zero counts as success, and any other value is passed to showErrorDialog.
            if (code == 0) {
                handleLoginSuccess()
            }else{
                showErrorDialog(code)
            }
        }
    }

    internal fun handleLoginSuccess() {
        recommendFingerprintGesture()
    }
}
