/*
 * Builds the version label for the about screen. It joins a string resource prefix with the
 * package versionName, and appends an app_type value read from a properties file when that value
 * is present. The lifecycle handlers do nothing.
 */
package com.ralvalor.safekeyservice.model.setting.viewmodel

import android.app.Application
import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.ralvalor.chip_manager.R
import com.ralvalor.safekeyservice.extra.ExtraHandle
import com.ralvalor.safekeyservice.utils.GetValueFromProperties

/**
 * 功           能: 关于 ViewModel
 */
class SettingAboutViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {
    private val versionData = MutableLiveData<String>()

    /**
     * Each call recomputes the label and posts it to the same LiveData. Because postValue is
     * asynchronous, observers get it after this returns.
     */
    fun getVersionData(): MutableLiveData<String> {
        val app = getApplication<Application>()
        val versionStr = app.getString(R.string.cm_chip_version)+ getVersion(app)
        versionData.postValue(versionStr)
        return versionData
    }

    /**
     *版本名获取
     */
    private fun getVersion(app: Application): String {
        var versionName:String? = null
        val pm = app.packageManager
        try {
            val pi = pm.getPackageInfo(app.packageName, 0)
            versionName = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // The !! throws if the package lookup failed or versionName is null.
        return modifyVersionStr(app ,versionName!!)
    }

    private fun modifyVersionStr(app: Application,versionName: String): String {
        // An empty path falls back to appInfo.properties. Any exception while reading gives an
        // empty value, so no suffix is added.
        val propertiesPath = ExtraHandle.getInstance().getAppInfoPropertiesPath(app.applicationContext)
        val value = try {
            if (TextUtils.isEmpty(propertiesPath)) {
                GetValueFromProperties.getValue(app, "appInfo.properties", "app_type")
            } else {
                GetValueFromProperties.getValue(app, propertiesPath, "app_type")
            }
        }catch (e : Exception){
            e.printStackTrace()
            ""
        }
        // For example, "1.2.0" with app_type "test" gives "1.2.0_test". If app_type equals
        // "shengchan" in any letter case, the name is left unchanged.
        if (!TextUtils.isEmpty(value) && !"shengchan".equals(value,true)){
            return "${versionName}_$value"
        }
        return versionName
    }

    /**
     * Both lifecycle handlers are empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
    }

}
