package com.ralvalor.chip_service

import android.os.Message

/**
 * what is SAFE_CHIP_ADD_EVENT or SAFE_CHIP_REMOVE_EVENT, and obj holds the SafeChipDetail.
 */
interface IChipListener {

    /**
     * 安全芯片事件回调
     *
     * @param message 当前安全芯片插拔事件
     */
    fun chipEvent(message: Message)
}
