/*
 * Parses an authorization deep link, stores the redirect, state and agent values in
 * CallbackAppUtil, and asks the server for the login mode on a coroutine. On success it checks
 * which installed apps answer the configured app scheme against the expected package name and
 * certificate fingerprint, then either opens the risk warning page or continues. Continuing leads
 * to one of four places: the IDP-changed page, a silent login with a stored authorizeId, or a
 * certificate or user/password login page. parseUri fills the five request fields once, and
 * doGetAuthCode and getAuthCodeByAuthorizeId read them later. Every coroutine runs on MainScope
 * and is cancelled in onDestroy.
 */
package com.ralvalor.uniteauth.presenter

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.ralvalor.uniteauth.ApplicationContext
import com.ralvalor.uniteauth.R
import com.ralvalor.uniteauth.data.ApiGen
import com.ralvalor.uniteauth.data.net.model.ErrInfoBean
import com.ralvalor.uniteauth.data.net.model.GetAuthModeRequest
import com.ralvalor.uniteauth.data.net.model.LoginRequest
import com.ralvalor.uniteauth.data.net.model.LoginResponse
import com.ralvalor.uniteauth.domain.GetAuthModeManager
import com.ralvalor.uniteauth.utils.AuthModeUtil
import com.ralvalor.uniteauth.utils.CallbackAppUtil
import com.ralvalor.uniteauth.utils.CertFingerUtil
import com.ralvalor.uniteauth.utils.ErrorCodeUtil
import com.ralvalor.uniteauth.utils.UacActivityManager
import com.ralvalor.uniteauth.utils.UacColorConfig
import com.ralvalor.uniteauth.utils.UserInfoUtil
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 1.解析参数，client_id，redirect_uri，response_type，scope，state
 * 2.获取服务器配置的登录模式
 * 3.检查调起方包名
 * 4.根据登录模式到不同登录页
 */
class UacInitActivity : UacBaseActivity(), CoroutineScope by MainScope() {
    private val TAG = "UacInitActivityTag"

    /**
     * These hold raw query values and are null when a parameter is absent. They are copied
     * unchanged into the auth-mode request, the login request and the page bundle.
     */
    private var scope: String? = null //scope
    private var responseType: String? = null //response_type
    private var clientId: String? = null //client_id
    private var redirectUri: String? = null //redirect_uri
    private var state: String? = null //state

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate()")
        super.onCreate(savedInstanceState)
        // Other activities tracked by UacActivityManager are removed, so a new deep link restarts
        // the flow with only this screen.
        UacActivityManager.getInstance().removeOtherActivity(this)
        parseUri(intent)
    }

    private fun parseUri(intent: Intent) {
        Log.d(TAG, "parseUri()")
        val uri = intent.data
        if (uri != null) {
            Log.d(TAG, "path = " + uri.path)
            scope = uri.getQueryParameter("scope")
            responseType = uri.getQueryParameter("response_type")
            clientId = uri.getQueryParameter("client_id")
            redirectUri = uri.getQueryParameter("redirect_uri")
            state = uri.getQueryParameter("state")
            var agentUri: String? = uri.getQueryParameter("agent")

            // If the agent parameter is null or malformed, decode throws. The catch only logs, so
            // agentUri keeps its undecoded value.
            try {
                agentUri = URLDecoder.decode(agentUri, "UTF-8")
                if (!agentUri.isNullOrEmpty()) {
                    if (agentUri.endsWith("?")) {
                        //去掉末尾多余的"?"
                        agentUri = agentUri.substring(0, agentUri.length - 1)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "agentUri error")
            }

            // The callback values are set before the network call, so error paths that finish
            // early still have the redirect URI and state.
            UacColorConfig.getInstance().resetColor()
            CallbackAppUtil.getInstance().setRedirectUri(redirectUri)
            CallbackAppUtil.getInstance().setState(state)
            CallbackAppUtil.getInstance().setAgentUri(agentUri)

            val req = GetAuthModeRequest()
            req.client_id = clientId
            req.redirect_uri = redirectUri
            req.response_type = responseType
            req.scope = scope

            getAuthMode(req)
        } else {
            showToast(R.string.str_param_err)
            finish()
        }
    }

    private fun getAuthMode(request: GetAuthModeRequest) {
        Log.d(TAG, "getAuthMode()")
        // The dialog stays up through the app check. hideLoadingDialog is called later only in
        // getAuthCodeByAuthorizeId and in the fallback branch of gotoLoginActivity.
        showLoadingDialog(R.string.uac_load_ing)
        launch {
            // Suspends until initAppJob completes, so the request never starts before the
            // application startup work.
            ApplicationContext.initAppJob.join()
            // The request runs on the IO dispatcher, and the coroutine resumes on the main thread
            // to act on the code.
            val errorCode = withContext(Dispatchers.IO) {
                GetAuthModeManager().getSchemeAuthMode(request)
            }
            // 0 means success and continues to the calling-app check. Any other code is stored for
            // the callback and ends this activity.
            if (errorCode == 0) {
                checkCallingAppInfo()
            } else {
                CallbackAppUtil.getInstance().setErrorCode(errorCode)
                if (ErrorCodeUtil.isServerErrCode(errorCode)) {//请求联合认证服务异常
                    // Server codes for an invalid scope or an unsupported response type finish
                    // without a toast. Other server codes and all client codes show one.
                    if (!ErrorCodeUtil.isInvalidScope(errorCode)
                        && !ErrorCodeUtil.isUnsupportedResponseType(errorCode)) {
                        showErrorToast(errorCode)
                    }
                } else {//客户端错误
                    showErrorToast(errorCode)
                }
                finish()
            }
        }
    }

    /**
     * 根据appScheme查询可被调起的应用包名，检查调起方
     * 1.若appScheme为空，直接去登录
     * 2.若有多个包名，展示风险选择页面
     * 3.若有一个，判断是否满足，若不满足，展示风险选择页面
     * 4.若无，展示风险选择页面
     */
    fun checkCallingAppInfo() {
        val appScheme = AuthModeUtil.getInstance().appScheme
        // A null or empty scheme skips the calling-app check entirely.
        if (appScheme == null || appScheme.isEmpty()) {
            //未配置scheme，不进行调起检查
            doGetAuthCode()
        } else {
            val intent = Intent()
            intent.data = Uri.parse(AuthModeUtil.getInstance().appScheme)

            // Flag 0 applies no extra filtering. Every activity that can handle the scheme URI is
            // listed.
            val listInfo = packageManager.queryIntentActivities(intent, 0)

            val filterInfo = HashSet<String>()
            val resolveInfo = ArrayList<ResolveInfo>()
            //去重处理
            for (info in listInfo) {
                // HashSet.add returns false for a package already seen, so only one ResolveInfo
                // per package is kept. Two activities of package A plus one of B give two entries.
                if (filterInfo.add(info.activityInfo.packageName)) {
                    resolveInfo.add(info)
                }
            }

            // With more than one package, the risk page always opens. Since the packages are
            // distinct, at most one can match the configured name. The string lists each
            // mismatching package followed by a comma, e.g. "com.a,com.b,".
            if (resolveInfo.size > 1) {
                val riskAppPackageNames = StringBuilder()
                for (info in resolveInfo) {
                    val callingPkgName = info.activityInfo.packageName
                    if (callingPkgName != AuthModeUtil.getInstance().appPackageName
                        || CertFingerUtil.getCertFingerStr(applicationContext, callingPkgName) != AuthModeUtil.getInstance().appCertFingerprint) {
                        riskAppPackageNames.append(callingPkgName).append(",")
                    }
                }
                //需要进行风险提示
                gotoRiskWarningActivity(riskAppPackageNames.toString())
            } else if (resolveInfo.size == 1) {
                // A single package passes only when both its name and its signing-certificate
                // fingerprint match the configured values. Its label and icon are then stored in
                // AuthModeUtil.
                val callingPkgName = resolveInfo[0].activityInfo.packageName
                val sign = CertFingerUtil.getCertFingerStr(applicationContext, callingPkgName)
                val isSafeApp = (callingPkgName == AuthModeUtil.getInstance().appPackageName && sign == AuthModeUtil.getInstance().appCertFingerprint)
                if (isSafeApp) {
                    val info = resolveInfo[0].activityInfo.applicationInfo
                    val appName = info.loadLabel(packageManager).toString()
                    AuthModeUtil.getInstance().appName = appName
                    val appIcon = info.loadIcon(packageManager)
                    AuthModeUtil.getInstance().appIcon = appIcon
                    //去登录
                    doGetAuthCode()
                } else {
                    //需要进行风险提示
                    gotoRiskWarningActivity("")
                }
            } else if (resolveInfo.isEmpty()) {
                //需要进行风险提示
                gotoRiskWarningActivity("")
            } else {
                //去登录
                doGetAuthCode()
            }
        }
    }

    private fun doGetAuthCode() {
        // The bundle carries the five request parameters to whichever page comes next.
        val bundle = Bundle()
        bundle.putString("scope", scope)
        bundle.putString("response_type", responseType)
        bundle.putString("client_id", clientId)
        bundle.putString("redirect_uri", redirectUri)
        bundle.putString("state", state)

        // An IDP change is checked first and overrides any stored authorizeId.
        if (AuthModeUtil.getInstance().isDifferentIdp) {
            //IDP已变更，跳到IDP变更页面
            gotoIdpChangedActivity(bundle)
        } else {
            //判断是否可通过authorizeId直接登录
            if (UserInfoUtil.getInstance().sub.isNotEmpty()
                && UserInfoUtil.getInstance().authorizeId.isNotEmpty()
                && AuthModeUtil.getInstance().prompt == 0
            ) {
                // Silent login needs a non-empty sub and authorizeId, and a prompt value of 0.
                getAuthCodeByAuthorizeId(bundle)
            } else {
                //去登录
                gotoLoginActivity(bundle)
            }
        }
    }

    /**
     * 风险选择页面
     */
    private fun gotoRiskWarningActivity(riskAppPackageNamesStr: String) {
        val intent = Intent(this, RiskWarningActivity::class.java)
        intent.putExtra("risk_app_package_names", riskAppPackageNamesStr)
        startActivity(intent)
        finish()
    }

    /**
     * 调取authorizeId登录
     */
    private fun getAuthCodeByAuthorizeId(bundle: Bundle) {
        showLoadingDialog(R.string.uac_load_ing)
        launch {
            val errCode = withContext(Dispatchers.IO) {
                try {
                    val loginRequest = LoginRequest()
                    loginRequest.scope = scope
                    loginRequest.state = state
                    loginRequest.client_id = clientId
                    loginRequest.redirect_uri = redirectUri
                    loginRequest.response_type = responseType
                    loginRequest.authorizeId = UserInfoUtil.getInstance().authorizeId

                    // A null response becomes -107. Exceptions thrown inside this block are mapped
                    // to a code by ErrorCodeUtil.getErrorCode.
                    val response = ApiGen.getUnitAuthApi().loginByAuthorizeId(loginRequest)
                    if (null == response) {
                        -107
                    } else {
                        val gson = Gson()
                        if (response.isIsSuccess) {
                            // info is converted by serializing it back to JSON and parsing that as
                            // LoginResponse. The error branch does the same with ErrInfoBean.
                            val bean = gson.fromJson(gson.toJson(response.info), LoginResponse::class.java)
                            CallbackAppUtil.getInstance().saveLoginResponse(bean)
                            0
                        } else {
                            val errorBean = gson.fromJson(gson.toJson(response.info), ErrInfoBean::class.java)
                            // For IDP errors, the server's description is kept in ErrorCodeUtil
                            // along with the returned code.
                            if (ErrorCodeUtil.isIdpError(errorBean.errCode)) {
                                ErrorCodeUtil.setIdpErrorMsg(errorBean.desc)
                            }
                            errorBean.errCode
                        }
                    }
                } catch (e: Exception) {
                    ErrorCodeUtil.getErrorCode(e)
                }
            }
            hideLoadingDialog()
            // 0 only keeps the saved result. -10 and -11 show the network toast and leave
            // authorizeId in place. Any other code deletes authorizeId and opens a login page.
            when (errCode) {
                0 -> {
                    //登录结果已保存
                }
                -10,
                -11 -> {
                    showToast(R.string.uac_net_error)
                }
                else -> {
                    //删除authorizeId，用户需要手动登录。
                    UserInfoUtil.getInstance().deleteAuthorizeId()
                    gotoLoginActivity(bundle)
                }
            }

            // The activity finishes on every outcome, including after a login page has been
            // started.
            finish()
        }
    }

    /**
     * Certificate mode takes precedence when both mode flags are set. If neither flag is set, the
     * flow hides the dialog and finishes without any login page.
     */
    fun gotoLoginActivity(bundle: Bundle) {
        val authMode = AuthModeUtil.getInstance()
        when {
            authMode.isCertAuthMode -> gotoCertLoginActivity(bundle)
            authMode.isUserPwdAuthMode -> gotoUserLoginActivity(bundle)
            else -> {
                hideLoadingDialog()
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling MainScope stops pending launches, so their results never reach a destroyed
        // activity.
        cancel()
    }
}
