/*
 * Holds the safe chip list that MainView observes, always filling safeCardDataList from
 * ChipServiceManager's cached list. On create it seeds the list and registers listeners for
 * handler events 1 and 2, which both refresh from the cache. On destroy it unregisters those same
 * listener objects and clears VhsmModuleSelect's cache. On resume it starts a background make call
 * whose result is only logged, and reposts the list when the cache is empty.
 */
package com.ralvalor.safekeyservice.model.main

import android.app.Application
import android.os.Message
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.ralvalor.chip_service.ChipEventHandler
import com.ralvalor.chip_service.ChipServiceManager
import com.ralvalor.chip_service.IChipListener
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.chipcommon.main.CommonViewModel
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager
import com.ralvalor.safekeyservice.ChipManagerDelegate
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmModuleSelect

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : CommonViewModel(application) {

    val safeCardDataList = MutableLiveData<List<SafeChipDetail>>()

    /**
     * Both listeners do the same refresh but stay separate objects so each is unregistered under
     * its own event number; setValue throws off the main thread, so these callbacks must arrive
     * there.
     */
    private val addSafeChipEvent = object : IChipListener {
        override fun chipEvent(message: Message) {
            safeCardDataList.value = ChipServiceManager.getInstance().getCacheSafeChipList()
        }
    }

    private val removeSafeChipEvent = object : IChipListener {
        override fun chipEvent(message: Message) {
            safeCardDataList.value = ChipServiceManager.getInstance().getCacheSafeChipList()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        safeCardDataList.value = ChipServiceManager.getInstance().getCacheSafeChipList()
        // event 1: safe chip added, event 2: safe chip removed
        ChipEventHandler.getInstance().registerHandlerEvent(1, addSafeChipEvent)
        ChipEventHandler.getInstance().registerHandlerEvent(2, removeSafeChipEvent)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // create the net vhsm module in the background
        GlobalScope.launch {
            Log.d(
                "MainViewModel",
                "make net vhsm ret " + JarMultiJniApiManager.getInstance()
                    .make(ChipManagerDelegate.getInstance().getContext(), 32).first
            )
        }
        // A non-empty cache is left to the add and remove events; an empty one is reposted so
        // observers show the empty state again.
        if (ChipServiceManager.getInstance().getCacheSafeChipList().size == 0) {
            safeCardDataList.value = ChipServiceManager.getInstance().getCacheSafeChipList()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        ChipEventHandler.getInstance().unregisterHandlerEvent(1, addSafeChipEvent)
        ChipEventHandler.getInstance().unregisterHandlerEvent(2, removeSafeChipEvent)
        VhsmModuleSelect.getInstance().clearCaCheData()
    }
}
