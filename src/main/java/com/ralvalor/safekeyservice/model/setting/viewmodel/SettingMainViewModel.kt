/*
 * Supplies the settings main screen with three LiveData values: whether the device admin is
 * active, whether a new version exists, and the current language name. Once the view model is
 * registered as a lifecycle observer, ON_RESUME re-reads all three from SelfDeviceReceiver,
 * CmUpdateManager and LanguageSpUtils. The getters expose them as read-only LiveData. Activating
 * or removing the admin is delegated to SelfDeviceReceiver, and the result shows up only at the
 * next resume.
 */
package com.ralvalor.safekeyservice.model.setting.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.ralvalor.chip_manager.R
import com.ralvalor.safekeyservice.receiver.SelfDeviceReceiver
import com.ralvalor.safekeyservice.update.CmUpdateManager
import com.ralvalor.scservice.utils.LanguageSpUtils

class SettingMainViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    /**
     * Values are set with postValue, so they are delivered on the main thread whatever thread set
     * them.
     */
    private val selfProtectData = MutableLiveData<Boolean>()
    private val newVersionData= MutableLiveData<Boolean>()
    private val multiLanguageData= MutableLiveData<String>()

    /**
     * Because this runs on every resume, returning from the admin prompt refreshes the switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        handleDeviceIsActivate()
        handleMultiLanguage()
        handleHashVersion()
    }

    // 处理 版本更新 情况
    private fun handleHashVersion() {
        newVersionData.postValue(CmUpdateManager.getInstance().isHasNewVersion)
    }

    // 处理设备管理器
    private fun handleDeviceIsActivate() {
        val isDeviceAdminActivated = SelfDeviceReceiver.isDeviceAdminActivate(getApplication())
        selfProtectData.postValue(isDeviceAdminActivated)
    }

    private fun handleMultiLanguage(){
        val languages = getApplication<Application>().resources.getStringArray(R.array.array_langs)
        val index = LanguageSpUtils.getLocalIndex(getApplication())
        // The stored index must be within the array bounds, or this throws. For example, with
        // three names and an index of 1, the second name is shown.
        val language = languages[index]
        multiLanguageData.postValue(language)
    }

    fun getMultiLanguage(): LiveData<String> {
        return multiLanguageData
    }

    fun getSelfProtect(): LiveData<Boolean> {
        return selfProtectData
    }

    /**
     * A null activity is passed on unchanged.
     */
    fun deviceAdminActivate(activity: Activity?) {
        SelfDeviceReceiver.deviceAdminActivate(activity)
    }

    fun removeActiveAdmin(context: Context?) {
        SelfDeviceReceiver.removeActiveAdmin(context)
    }

    /*
    返回是否有更新
     */
    fun getNewVersion(): LiveData<Boolean> {
        // This value is posted at once as well as on resume, so it is set even before the first
        // resume. The other two getters wait for ON_RESUME.
        newVersionData.postValue(CmUpdateManager.getInstance().isHasNewVersion)
        return newVersionData
    }


    /**
     * Nothing is released on destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory(){
    }


}
