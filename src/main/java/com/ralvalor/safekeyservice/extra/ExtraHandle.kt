/*
 * Adds optional, configurable behaviour to the app by reading handler class names from the
 * ViewExtra.properties asset and loading those classes by reflection. Each public entry point
 * first calls preInit, which runs once under a lock: it checks that the asset exists, then
 * resolves three handler singletons and their methods. After that, the view and settings entry
 * points call their hooks only if those hooks were resolved, and otherwise do nothing. The two
 * path getters call their hooks once, cache the String they return, and fall back to an empty
 * string when no hook is available.
 */
package com.ralvalor.safekeyservice.extra

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.chipcommon.view.CmListItemLayout
import com.ralvalor.safekeyservice.adapter.SafeChipAdapter
import com.ralvalor.safekeyservice.utils.GetValueFromProperties
import java.io.FileNotFoundException
import java.lang.reflect.Method

class ExtraHandle private constructor() {
    companion object {
        /**
         * Kotlin's by lazy is synchronized by default, so every caller gets the same instance.
         */
        private val holder: ExtraHandle by lazy {
            ExtraHandle()
        }

        @JvmStatic
        fun getInstance(): ExtraHandle = holder

        const val TAG = "ExtraHandleLog"

        /**
         * Asset read for the keys ViewHandleClassName, SettingMainHandleClassName and
         * AppConfigClassName.
         */
        const val FILE_NAME = "ViewExtra.properties"

        const val APP_VERSION_FLAG = "app_version_flag"
    }


    // 第一步：添加区域，确认同步对象
    private val SYNC_OBJ = Any()

    // 第二步：添加区域，需要进行操作的对象
    private var viewHandleClass: Class<*>? = null
    /**
     * Filled from the handler class's static getInstance and used as the receiver for both view
     * hooks below.
     */
    private var viewHandleObj: Any? = null
    private var mainViewHandleMethod: Method? = null
    private var extraContentHandleMethod: Method? = null

    private var appConfigHandleClass: Class<*>? = null
    private var appConfigHandleObj: Any? = null
    private var appInfoPropertiesPath: String? = null
    private var getAppInfoPropertiesPathMethod: Method? = null
    private var getUpdateConfigPathMethod: Method? = null
    /**
     * Cached answers for the two path getters: null means the hook has not been asked yet, and an
     * empty string means no path is available.
     */
    private var updateConfigPathStr: String? = null

    private var settingMainHandleClass: Class<*>? = null
    private var settingMainHandleObj: Any? = null
    private var settingMainHandleMethod: Method? = null


    // 第三步：初始化标志
    private var initFlag = false

    fun doNewMainViewHandle(activity: Activity) {
        // 第四步：替换区域，当前界面的的进行的操作
        preInit(activity.applicationContext)
        try {
            // If the hook is not resolved, the activity is left unchanged.
            if (mainViewHandleMethod == null) return
            mainViewHandleMethod?.invoke(viewHandleObj, activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleExtraContent(
        activity: Activity,
        holder: SafeChipAdapter.BannerViewHolder,
        detail: SafeChipDetail
    ) {
        preInit(activity.applicationContext)
        try {
            // The detail goes into a Bundle under the key "detail", so the hook's fixed signature
            // is (Activity, BannerViewHolder, Bundle).
            val data = Bundle()
            data.putParcelable("detail", detail)
            if (extraContentHandleMethod == null) return
            extraContentHandleMethod?.invoke(viewHandleObj, activity, holder, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun doSettingMainHandle(cmListItemLayout: CmListItemLayout) {
        // Whichever entry point runs first supplies the context used to load all three handlers.
        preInit(cmListItemLayout.context)
        if (settingMainHandleMethod == null) return
        try {
            settingMainHandleMethod?.invoke(settingMainHandleObj, cmListItemLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getUpdateConfigPath(context: Context): String {
        // Once a value is cached, later calls skip both preInit and the hook.
        if (updateConfigPathStr != null) {
            Log.i(TAG, "updateConfigPath: $updateConfigPathStr")
            return updateConfigPathStr!!
        }
        preInit(context)
        if (getUpdateConfigPathMethod == null) {
            // The empty result is cached too, so the lookup is never tried again.
            updateConfigPathStr = ""
            return updateConfigPathStr!!
        }
        try {
            updateConfigPathStr =
                getUpdateConfigPathMethod?.invoke(appConfigHandleObj, context) as String?
            return updateConfigPathStr!!
        } catch (e: Exception) {
            e.printStackTrace()
            updateConfigPathStr = ""
            return updateConfigPathStr!!
        }
    }

    fun getAppInfoPropertiesPath(context: Context): String {
        if (appInfoPropertiesPath != null) return appInfoPropertiesPath!!
        preInit(context)
        if (getAppInfoPropertiesPathMethod == null) {
            appInfoPropertiesPath = ""
            return appInfoPropertiesPath!!
        }
        try {
            appInfoPropertiesPath =
                getAppInfoPropertiesPathMethod?.invoke(appConfigHandleObj, context) as String?
            return appInfoPropertiesPath!!
        } catch (e: Exception) {
            e.printStackTrace()
            appInfoPropertiesPath = ""
            return appInfoPropertiesPath!!
        }
    }

    /**
     * 第五步： 添加部分
     * */
    private fun preInit(context: Context) {
        // The lock plus the flag make sure loading runs at most once, even when several threads
        // call in at the same time.
        synchronized(SYNC_OBJ) {
            if (initFlag) {
                // 初始化一次就行
                return
            }
            // The flag is set before loading, so a load that fails or stops partway is not
            // retried.
            initFlag = true
            try {
                // 配置文件不存在时抛出异常，不做扩展处理
                context.assets.open(FILE_NAME).close()
                // Each loader catches its own reflection errors, so a bad class in one loader does
                // not stop the next. An exception while reading a key goes to the catch below and
                // skips the loaders after it.
                initViewHandleClassName(context)
                initSettingMainClassName(context)
                initUpdateConfigHandleClassName(context)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 第六步： 添加部分
     * */
    @Throws(FileNotFoundException::class)
    private fun initViewHandleClassName(context: Context) {
        val className = GetValueFromProperties.getValue(context, FILE_NAME, "ViewHandleClassName")
        if (TextUtils.isEmpty(className)) {
            return
        }
        try {
            viewHandleClass = Class.forName(className!!)
            // getDeclaredMethod finds only methods declared on that class itself, and invoke(null)
            // needs getInstance to be static.
            val getInstanceM: Method? = viewHandleClass?.getDeclaredMethod("getInstance")
            viewHandleObj = getInstanceM?.invoke(null)
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning here leaves both view hooks null, so both entry points do nothing.
            return
        }
        try {
            // Each hook is looked up in its own try, so a missing one does not clear the other.
            mainViewHandleMethod = viewHandleClass?.getDeclaredMethod(
                "mainViewHandle",
                Activity::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            extraContentHandleMethod = viewHandleClass?.getDeclaredMethod(
                "extraContentHandle",
                Activity::class.java,
                SafeChipAdapter.BannerViewHolder::class.java,
                Bundle::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(FileNotFoundException::class)
    private fun initUpdateConfigHandleClassName(context: Context) {
        val className =
            GetValueFromProperties.getValue(context, FILE_NAME, "AppConfigClassName")

        if (TextUtils.isEmpty(className)) {
            return
        }
        try {
            appConfigHandleClass = Class.forName(className!!)
            val getInstanceM: Method? = appConfigHandleClass?.getDeclaredMethod("getInstance")
            appConfigHandleObj = getInstanceM?.invoke(null)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            getUpdateConfigPathMethod = appConfigHandleClass?.getDeclaredMethod(
                "getUpdateConfigPath",
                Context::class.java
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            getAppInfoPropertiesPathMethod = appConfigHandleClass?.getDeclaredMethod(
                "getAppInfoPropertiesPath",
                Context::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    @Throws(FileNotFoundException::class)
    private fun initSettingMainClassName(context: Context) {
        val className =
            GetValueFromProperties.getValue(context, FILE_NAME, "SettingMainHandleClassName")
        if (TextUtils.isEmpty(className)) {
            return
        }
        try {
            settingMainHandleClass = Class.forName(className!!)
            val getInstanceM: Method = settingMainHandleClass!!.getDeclaredMethod("getInstance")
            settingMainHandleObj = getInstanceM.invoke(null)
            // This lookup shares one try with getInstance, so if handleSelectMode is missing,
            // settingMainHandleObj is set but the hook stays null.
            settingMainHandleMethod = settingMainHandleClass!!.getDeclaredMethod(
                "handleSelectMode",
                CmListItemLayout::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
