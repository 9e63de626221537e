/*
 * Forwards a click to onNoDoubleClick only when more than 1000 ms have passed since the last
 * forwarded click. Dropped clicks do not reset the timer.
 */
package com.ralvalor.safekeyservice.view

import android.view.View

/**
 * Describe: 防止连续点击
 */
abstract class NoDoubleClickListener : View.OnClickListener {
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private val MIN_CLICK_DELAY_TIME = 1000
    /**
     * Starts at 0, so the first click always passes.
     */
    private var lastClickTime: Long = 0
    abstract fun onNoDoubleClick(v: View)
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onNoDoubleClick(v)
        }
    }
}
