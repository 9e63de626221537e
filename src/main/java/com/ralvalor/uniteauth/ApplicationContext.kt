/*
 * Holds the process-wide Context and, when it is assigned, starts the app's setup: background
 * loading of stored data and the API, SOTER fingerprint setup, and a receiver for storage and SIM
 * changes. The setter stores the value first, so initSoter and registerReceiver can read it
 * through the getter. Reading context or initAppJob before any assignment throws. SOTER results
 * flow into AuthModeUtil flags: the init check sets fingerprint support, then key preparation
 * replaces it with its own outcome.
 */
package com.ralvalor.uniteauth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import com.tencent.soter.core.SoterCore
import com.tencent.soter.wrapper.SoterWrapperApi
import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback
import com.tencent.soter.wrapper.wrap_callback.SoterProcessKeyPreparationResult
import com.tencent.soter.wrapper.wrap_callback.SoterProcessNoExtResult
import com.tencent.soter.wrapper.wrap_task.InitializeParam
import com.ralvalor.uniteauth.data.ApiGen
import com.ralvalor.uniteauth.data.local.UacPreference
import com.ralvalor.uniteauth.utils.AuthModeUtil
import com.ralvalor.uniteauth.utils.KeyStoreUtil
import com.ralvalor.uniteauth.utils.SafeCardUtil
import com.ralvalor.uniteauth.utils.UacActivityManager
import com.ralvalor.uniteauth.utils.UacColorConfig
import com.ralvalor.uniteauth.utils.UserInfoUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ApplicationContext : CoroutineScope by MainScope() {

    private const val TAG = "UacApplicationTag"

    private var contextValue: Context? = null

    /**
     * 初始化应用
     */
    lateinit var initAppJob: Job

    @JvmStatic
    var context: Context
        set(value) {
            // This must come before the calls below, because they read context through the getter
            // and would throw if it were still null.
            contextValue = value

            initApp(value)

            initSoter()

            registerReceiver()
        }
        get() = contextValue ?: throw UninitializedPropertyAccessException("lateinit property context has not been initialized")

    /**
     * 初始化应用信息
     */
    private fun initApp(context: Context) {
        // The Job is kept so other code can join or check the setup. It starts on the main scope
        // but runs all the work on the IO dispatcher.
        initAppJob = launch {
            Log.d(TAG, "initApp()")
            withContext(Dispatchers.IO) {
                SafeCardUtil.getInstance().init(context)
                UacColorConfig.getInstance().init(context)
                KeyStoreUtil.getInstance().init(context)
                UacPreference.getInstance().init(context)
                UserInfoUtil.getInstance().loadUserInfo()
                ApiGen.initUnitAuthApi(context)
            }
        }
    }

    /**
     * 初始化指纹芯片
     */
    @JvmStatic
    fun initSoter() {
        Log.d(TAG, "initSoter()")
        val fmc = FingerprintManagerCompat.from(context)
        val hasFingerprintHardware = fmc.isHardwareDetected
        Log.d(TAG, "isHardwareDetected = $hasFingerprintHardware")
        AuthModeUtil.getInstance().setHasFingerprintHardware(hasFingerprintHardware)

        // Scene 1 is the same value passed to isSupportBiometric and prepareAuthKey below.
        val param = InitializeParam.InitializeParamBuilder()
            .setGetSupportNetWrapper(null) // no network wrapper
            .setScenes(1)
            .build()
        SoterWrapperApi.init(context.applicationContext, object : SoterProcessCallback<SoterProcessNoExtResult> {
            override fun onResult(result: SoterProcessNoExtResult) {
                Log.d(TAG, "SoterWrapperApi init result = ${result.errCode}")
                // Only a zero error code counts as success. On any other code the support flag is
                // left untouched and no key is prepared.
                if (result.errCode == 0) {
                    // Soter初始化成功的情况下，查询是否支持指纹
                    AuthModeUtil.getInstance().setSupportSoterFingerprint(
                        SoterCore.isSupportBiometric(context, 1))
                    launch { prepareAuthKey() }
                }
            }
        }, param)
    }

    /**
     * SOTER 安全密钥准备
     */
    private suspend fun prepareAuthKey() {
        Log.d(TAG, "prepareAuthKey()")
        withContext(Dispatchers.IO) {
            SoterWrapperApi.prepareAuthKey(object : SoterProcessCallback<SoterProcessKeyPreparationResult> {
                override fun onResult(result: SoterProcessKeyPreparationResult) {
                    Log.d(TAG, "SoterWrapperApi prepareAuthKey result = ${result.errCode}")
                    // This replaces the flag set after init, so fingerprint counts as supported
                    // only if key preparation also returns code 0.
                    AuthModeUtil.getInstance().setSupportSoterFingerprint(result.errCode == 0)
                }
            }, false, true, 1, null, null)
        }
    }

    private fun registerReceiver() {
        Log.d(TAG, "registerReceiver()")
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_REMOVED)
            addAction(Intent.ACTION_MEDIA_EJECT)
            // Media broadcasts carry a file URI, so the filter needs this scheme to match them.
            addDataScheme("file")
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d(TAG, "onReceive(), intent action = ${intent.action}")
                val authModeUtil =
                    AuthModeUtil.getInstance()
                // If open-platform mode is off, these events are only logged. If it is on, every
                // tracked activity is closed.
                if (authModeUtil.isOpenPlatformApp()) {
                    //存储失效或SIM卡变化时，自动完成
                    UacActivityManager.getInstance().finishAllActivity()
                }
            }
        }
        context.registerReceiver(receiver, intentFilter)
        // SIM state broadcasts carry no data URI, so they get a separate filter without the file
        // scheme. The same receiver handles both filters.
        context.registerReceiver(receiver, IntentFilter("android.intent.action.SIM_STATE_CHANGED"))
    }

}
