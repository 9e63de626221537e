/*
 * Fetches device info asynchronously and republishes it as LiveData: queryDeviceInfo passes this
 * view model as the Consumer to NetRepositoryASync, and accept posts each received code and
 * DeviceInfo pair to deviceInfo.
 */
package com.ralvalor.safekeyservice.vhsm.more

import android.app.Application
import android.util.Pair

import androidx.lifecycle.MutableLiveData

import com.ralvalor.chipcommon.main.CommonViewModel
import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo
import com.ralvalor.safekeyservice.vhsm.net.NetRepositoryASync

import io.reactivex.functions.Consumer

class IdentifyInfoViewModel(application: Application) :
    CommonViewModel(application), Consumer<Pair<Int, DeviceInfo>> {

    val deviceInfo = MutableLiveData<Pair<Int, DeviceInfo>>()

    fun queryDeviceInfo() {
        NetRepositoryASync().queryDevice(this)
    }

    override fun accept(t: Pair<Int, DeviceInfo>) {
        // postValue lets accept run off the main thread; if several values arrive before dispatch,
        // observers see only the latest.
        deviceInfo.postValue(t)
    }
}
