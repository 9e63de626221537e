/*
 * Drives the main safe chip screen: it binds the head, chip list and add-chip views, then listens
 * to two LiveData sources. MainViewModel's chip list switches between the empty add layout and the
 * chip list and sets the header hint from how many chips are locked. ChipStateViewModel's identify
 * events re-read the service cache to redraw the same views. On resume it asks ChipStateViewModel
 * to refresh every chip and, when the last list held chips, runs ExtraHandle's main view handling.
 * The lateinit views must be set by initContentView before any observer fires.
 */
package com.ralvalor.safekeyservice.model.main

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider

import com.ralvalor.chip_manager.R
import com.ralvalor.chip_service.ChipServiceManager
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.chipcommon.main.ActivityView
import com.ralvalor.chipcommon.main.ToolbarSetting
import com.ralvalor.safekeyservice.extra.ExtraHandle
import com.ralvalor.safekeyservice.model.more.ChipStateViewModel
import com.ralvalor.safekeyservice.view.AddSafeChipLayout
import com.ralvalor.safekeyservice.view.MainHeadLayout
import com.ralvalor.safekeyservice.view.MultiChipShowLayout

class MainView : ActivityView<MainViewModel>() {

    private lateinit var headLayoutView: MainHeadLayout

    /**
     * 展示安全芯片列表布局
     */
    private lateinit var multiChipView: MultiChipShowLayout

    private lateinit var addSafeChipView: AddSafeChipLayout

    /**
     * Stays null until bindViewModelEvent runs, so onResume skips the refresh before then.
     */
    private var chipStateViewModel : ChipStateViewModel?= null
    override fun bindViewModel(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun toolbarSetting(): ToolbarSetting {
        return object : ToolbarSetting() {
            override fun isShowToolbar(): Boolean = false
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_main_cm
    }

    override fun initContentView(view: View) {
        headLayoutView = view.findViewById(R.id.head_layout)
        multiChipView = view.findViewById(R.id.multi_chip_layout)
        addSafeChipView = view.findViewById(R.id.add_safe_chip)
    }

    override fun bindViewModelEvent() {
        // An empty list shows the add layout with the no-chip hint and returns before the list or
        // the counted hint is touched, so the header keeps the empty text.
        viewModel?.safeCardDataList?.observe(activity, Observer {
            showAddSafeChipLayout(it.isEmpty())
            if(it.isEmpty()) {
                return@Observer
            }
            multiChipView.setSafeChip(it)
            changeHeadContentHint(it)
        })

        // ViewModelProvider on the activity returns one activity-scoped instance, shared with any
        // other view of this activity that asks for it.
        chipStateViewModel = ViewModelProvider(activity).get(ChipStateViewModel::class.java)
        // Identify events read the service cache directly instead of safeCardDataList; on an empty
        // cache changeHeadContentHint returns early, while setSafeChip still gets the empty list.
        chipStateViewModel?.identifyLiveData?.observe(activity, Observer {
            changeHeadContentHint(ChipServiceManager.getInstance().getCacheSafeChipList())
            multiChipView.setSafeChip(ChipServiceManager.getInstance().getCacheSafeChipList())
        })
    }

    /**
     * Counts locked chips as exceptions: 3 chips with 1 locked pick the exception string with 3
     * and 1, while 3 unlocked chips use the normal string with 3.
     */
    private fun changeHeadContentHint(safeChipDataList : List<SafeChipDetail>) {
        if(safeChipDataList.isEmpty()) {
            return
        }
        var exceptionSafeChipCount = 0
        for (item in safeChipDataList) {
            if (item.isLocked) {
                exceptionSafeChipCount++
            }
        }
        headLayoutView.setHeadHintText(
            if (exceptionSafeChipCount == 0) {
                activity.getString(R.string.cm_safechip_normal_hint, safeChipDataList.size)
            } else {
                activity.getString(
                    R.string.safechip_has_exception_hint,
                    safeChipDataList.size,
                    exceptionSafeChipCount
                )
            }
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        //rescan all slot to check some slot insert or remove
        //if main view resume, default rescan all slot
        chipStateViewModel?.refreshAllChipInfo()
        // Extra handling runs only when the last posted list has at least one chip.
        viewModel?.safeCardDataList?.value?.size!!.let {
            if(it>0) {
                ExtraHandle.getInstance().doNewMainViewHandle(activity)
            }
        }
    }

    /**
     * Shows exactly one of the add layout and the chip list; only the empty case sets a header
     * text here.
     */
    private fun showAddSafeChipLayout(isShow : Boolean) {
        if (isShow) {
            addSafeChipView.visibility = View.VISIBLE
            multiChipView.visibility = View.GONE
            headLayoutView.setHeadHintText(activity.getText(R.string.cm_no_safechip_hint) as String)
        } else {
            addSafeChipView.visibility = View.GONE
            multiChipView.visibility = View.VISIBLE
        }
    }
}
