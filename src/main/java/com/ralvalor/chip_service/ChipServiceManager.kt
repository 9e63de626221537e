/*
 * Receives chip add and remove callbacks from the multichip status manager, keeps a cache of
 * connected chips sorted by priority, and forwards each change as a Message to ChipEventHandler
 * listeners. Every event goes through dispatchChipMessage, which updates the cache before
 * notifying listeners. getAllSafeCard rebuilds the cache from a full query by replaying each
 * returned chip as an add event. The instance lock guards the cache in refreshCacheMultiCardData,
 * hasSafeChipByType and the clear step.
 */
package com.ralvalor.chip_service

import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager
import com.ralvalor.multichip.param.JniApiParam

class ChipServiceManager private constructor() : JarMultiChipStatusManager.MultiChipStatusListener {

    companion object {
        const val TAG = "ChipServiceManager"

        fun getInstance(): ChipServiceManager = MultiCardServiceManagerHolder.holder
    }

    //静态内部类持有单例
    object MultiCardServiceManagerHolder {
        val holder = ChipServiceManager()
    }

    // 安全芯片设备类型对应优先级
    private val chipPriority = mapOf(
        1 to 100,
        2 to 99,
        8 to 98,
        32 to 97,
        16 to 96,
        4 to 95,
        0 to 0)

    private var cacheSafeChipList = mutableListOf<SafeChipDetail>()

    /**
     * Returns the live cached list itself, read without the instance lock.
     */
    fun getCacheSafeChipList(): MutableList<SafeChipDetail> = cacheSafeChipList

    fun initMultiCardService() {
        JarMultiChipStatusManager.getInstance()
            .registerListener(ChipServiceDelegate.instance.context, this);
    }


    /**
     * 获取插入的所有安全芯片
     *
     * @return 获取到的安全芯片
     */
    fun getAllSafeCard(): Pair<Int?, List<SafeChipDetail>> {
        // Emptying the cache first makes every chip returned below count as new, so each one is
        // re-added with its priority and COS info.
        synchronized(this) { cacheSafeChipList.clear() }
        val allPair = JarMultiJniApiManager.getInstance()
            .getAll(ChipServiceDelegate.instance.context)
        // Only a result code of 0 fills the list. Any other code, including null, is passed back
        // with an empty list.
        if (allPair.first != null && allPair.first == 0) {

            val safeChipDetailList = convertCardDataByApiParam(allPair.second)
            // Listeners receive an add event for every chip found here, including chips already
            // reported earlier.
            for (safeChipDetail in safeChipDetailList) {
                // 缓存当前接入的所有多卡信息
                dispatchChipMessage(
                    ChipEventHandler.SAFE_CHIP_ADD_EVENT,
                    safeChipDetail
                )
            }
            return Pair(allPair.first, safeChipDetailList)
        }
        return Pair(allPair.first, arrayListOf())
    }

    /**
     * 获取安全芯片操作实例
     *
     * @param safeChipDetail 安全芯片详情
     */
    fun createChipOperate(
        safeChipDetail: SafeChipDetail
    ): CmChipOperate {
        return CmChipOperate(safeChipDetail)
    }

    private fun convertCardDataByApiParam(jniApiParamList: List<JniApiParam>): MutableList<SafeChipDetail> {
        val safeChipDetailList = mutableListOf<SafeChipDetail>()
        for (jniApiParam in jniApiParamList) {
            val safeChipDetail = SafeChipDetail()
            safeChipDetail.chipType = jniApiParam.chipType
            safeChipDetail.chipCardId = jniApiParam.cardId
            safeChipDetailList.add(safeChipDetail)
        }
        return safeChipDetailList
    }

    override fun chipRemove(cardType: Int) {
        Log.e(TAG, "chip $cardType remove")
        val safeChipDetail = SafeChipDetail()
        safeChipDetail.chipType = cardType
        dispatchChipMessage(
            ChipEventHandler.SAFE_CHIP_REMOVE_EVENT,
            safeChipDetail
        )
    }

    override fun chipAdd(cardId: String?, cardType: Int) {
        Log.e(TAG, "chip $cardType add")
        val safeChipDetail = SafeChipDetail()
        safeChipDetail.chipType = cardType
        if (cardId != null) {
            safeChipDetail.chipCardId = cardId
        }
        dispatchChipMessage(
            ChipEventHandler.SAFE_CHIP_ADD_EVENT,
            safeChipDetail
        )
    }

    private fun dispatchChipMessage(multiCardEvent: Int, safeChip: SafeChipDetail) {
        // 更新当前芯片数据缓存
        refreshCacheMultiCardData(multiCardEvent, safeChip)
        val message = Message()
        message.what = multiCardEvent
        message.obj = safeChip
        ChipEventHandler.getInstance().dispatchMessage(message)
    }

    @Synchronized
    private fun refreshCacheMultiCardData(multiCardEvent: Int, safeChipDetail: SafeChipDetail) {
        var exist = false
        val iterator = cacheSafeChipList.iterator()
        while (iterator.hasNext()) {
            val safeChip = iterator.next()
            // A matching remove deletes that entry and returns before the sort. A matching add
            // only marks the chip as present, so the cached entry is kept and the new object is
            // dropped.
            if (safeChip.isExist(safeChipDetail)) {
                if (multiCardEvent == ChipEventHandler.SAFE_CHIP_REMOVE_EVENT) {
                    iterator.remove()
                    return
                }
                exist = true
            }
        }

        if (!exist) {
            // Example: chipType 8 gets 98, and an unknown type gets 0.
            safeChipDetail.chipPriority = chipPriority[safeChipDetail.chipType] ?: 0
            if (TextUtils.isEmpty(safeChipDetail.chipCardId)) {
                // 未获取到芯片ID时不加入缓存
                return
            }
            // Reading the COS info opens the chip, and this happens while the instance lock is
            // held.
            safeChipDetail.cos = createChipOperate(safeChipDetail).getCosInfo()
            cacheSafeChipList.add(safeChipDetail)
            Log.e(TAG, "chip ${safeChipDetail.chipType} add cache success")
        }
        // Example: cached types 4 (95) and 1 (100) are reordered to 1 then 4, so the chip with the
        // highest priority comes first.
        if (cacheSafeChipList.size > 1) {
            cacheSafeChipList.sortByDescending {
                it.chipPriority
            }
        }
    }

    /**
     * 当前所有安全芯片中是否存在指定类型的安全芯片
     * @param chipType 安全芯片类型
     */
    @Synchronized
    fun hasSafeChipByType(chipType: Int): Boolean {
        for (chip in cacheSafeChipList) {
            if (chip.chipType == chipType) {
                return true
            }
        }
        return false
    }

    override fun serviceStart() {

    }

    override fun serviceDeath() {

    }
}
