/*
 * Keeps a list of IChipListener callbacks for each event id and hands each Message to the
 * listeners registered under its what value. Registration, removal and delivery all lock the one
 * shared instance, so listeners run on the dispatching thread while that lock is held.
 */
package com.ralvalor.chip_service

import android.os.Message

class ChipEventHandler {
    companion object {
        /**
         * 安全芯片接入事件
         */
        const val SAFE_CHIP_ADD_EVENT = 1

        /**
         * 安全芯片移除事件
         */
        const val SAFE_CHIP_REMOVE_EVENT = 2

        fun getInstance(): ChipEventHandler = MultiCardEventHandlerHolder.holder
    }

    object MultiCardEventHandlerHolder {
        val holder = ChipEventHandler()
    }

    /**
     * Listeners stay in registration order. Registering the same callback twice adds it twice, so
     * it is called twice for each event.
     */
    private val observableMap = mutableMapOf<Int, ArrayList<IChipListener>>()

    @Synchronized
    fun dispatchMessage(message: Message) {
        val observerList = observableMap[message.what]
        if (observerList != null) {
            for (observer in observerList) {
                observer.chipEvent(message)
            }
        }
    }

    /**
     * 取消安全芯片插拔监听
     *
     * @param eventId  事件类型
     * @param callback 回调
     */
    @Synchronized
    fun unregisterHandlerEvent(eventId: Int, callback: IChipListener) {
        val observerList = observableMap[eventId]
        if (observerList.isNullOrEmpty()) {
            return
        }
        // Removes only the first matching entry, and an emptied list stays in the map.
        observerList.remove(callback)
    }

    /**
     * 注册安全芯片事件监听
     *
     * @param eventId  事件类型，可使用特定的常量装饰 eg:[SAFE_CHIP_ADD_EVENT]
     * @param callback 回调
     */
    @Synchronized
    fun registerHandlerEvent(eventId: Int, callback: IChipListener) {
        var observerList = observableMap[eventId]
        if (observerList == null) {
            observerList = ArrayList()
            observableMap[eventId] = observerList
        }
        observerList.add(callback)
    }

}
