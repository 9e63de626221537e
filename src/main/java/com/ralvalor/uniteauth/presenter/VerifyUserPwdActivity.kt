/*
 * Asks the user to re-enter a user name and password, with a tip naming either the gesture or the
 * fingerprint, and returns RESULT_OK to the caller when the check succeeds. onCreate builds the
 * views first, then initData reads the intent to fill the tip text. Clicking commit shows a
 * loading dialog, runs the login on the IO dispatcher inside the activity's MainScope and handles
 * the integer result back on the main thread. onDestroy cancels that scope so a pending login
 * never reaches the result handler.
 */
package com.ralvalor.uniteauth.presenter

import android.app.Activity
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
import com.ralvalor.uniteauth.view.UacTitleBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delegating CoroutineScope to MainScope lets launch be called directly, and cancel() in onDestroy
 * stops every coroutine started here.
 */
class VerifyUserPwdActivity : UacBaseActivity(), CoroutineScope by MainScope() {

    private var userNameEt: EditText? = null
    private var passwordEt: EditText? = null
    private var tips: TextView? = null
    private var commitBt: Button? = null
    /**
     * Taken from the intent in initData and handed unchanged to the login call.
     */
    var bundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uac_activity_verify_user_pwd)
        initView()
        initData()
    }

    private fun initView() {
        (findViewById<View>(R.id.uac_title_bar) as UacTitleBar).setBackListener { finish() }
        tips = findViewById<View>(R.id.tv_tips) as TextView
        userNameEt = findViewById<View>(R.id.et_user_name) as EditText
        userNameEt!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Each watcher checks the other field too, so commit is enabled only when both are
                // non-empty; typing "a" as user name with an empty password keeps it disabled.
                val enable = s.isNotEmpty() && passwordEt!!.length() > 0
                setViewEnable(commitBt, enable)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        passwordEt = findViewById<View>(R.id.et_pin) as EditText
        passwordEt!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val enable = s.isNotEmpty() && userNameEt!!.length() > 0
                setViewEnable(commitBt, enable)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        passwordEt!!.transformationMethod = PasswordTransformationMethod.getInstance()
        (findViewById<View>(R.id.cb_hide_show_pwd) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                passwordEt!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                passwordEt!!.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the text after switching between hidden and
            // visible password.
            passwordEt!!.setSelection(passwordEt!!.length())
        }
        commitBt = findViewById<View>(R.id.bt_commit) as Button
        commitBt!!.setOnClickListener {
            verifyUserPwd()
        }
        // Starts disabled because both fields begin empty and the watchers only run after a
        // change.
        setViewEnable(commitBt, false)
    }

    private fun initData() {
        bundle = intent.getBundleExtra("bundle")
        // Defaults to 1, so a missing extra or any value other than 2 selects the fingerprint
        // wording.
        val operateType = intent.getIntExtra("operate_type", 1)
        if (operateType == 2) {
            tips!!.text = getString(R.string.uac_verify_password_tips, getString(R.string.uac_gesture))
        } else {
            tips!!.text = getString(R.string.uac_verify_password_tips, getString(R.string.uac_fingerprint))
        }
    }

    private fun verifyUserPwd() {
        // Text is read here on the main thread, before the work moves to the IO dispatcher.
        val userName = userNameEt!!.text.toString()
        val password = passwordEt!!.text.toString()
        showLoadingDialog(R.string.uac_verify_ing)
        launch {
            // Suspends this main-thread coroutine while login runs on IO, then resumes on the main
            // thread so the handler can touch the UI.
            val result = withContext(Dispatchers.IO) {
                UserPwdLoginManager().login(userName, password, bundle)
            }
            handleVerifyUserPwdResult(result)
        }
    }

    private fun handleVerifyUserPwdResult(result:Int) {
        hideLoadingDialog()
        // 0 is success; any other code goes to showErrorDialog and the activity stays open for
        // another try.
        if (result == 0) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            showErrorDialog(result)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
