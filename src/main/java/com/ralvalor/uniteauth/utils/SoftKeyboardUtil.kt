/*
 * Tracks whether the soft keyboard is open by registering a global layout listener on an
 * activity's decor view. On every layout pass it compares the root view height with the visible
 * display frame and stores the result in one shared flag.
 */
package com.ralvalor.uniteauth.utils

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window

class SoftKeyboardUtil {
    companion object {
        /**
         * 软键盘是否弹出
         */
        var isSoftKeyboardShowing = false

        /**
         * 监听布局变化，判断软键盘是否弹出
         */
        fun attachToActivity(activity: Activity) {
            val window: Window = activity.window
            val decorView = window.decorView
            decorView.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val windowVisibleFrame= Rect()
                    decorView.getWindowVisibleDisplayFrame(windowVisibleFrame)
                    val rootInvisibleHeight: Int = decorView.rootView.height - windowVisibleFrame.height()
                    // A hidden strip above DisplayUtil.dp2px(activity, 100) counts as the
                    // keyboard; e.g. root 2000 px with a 1200 px visible frame hides 800.
                    isSoftKeyboardShowing = rootInvisibleHeight > DisplayUtil.dp2px(activity, 100)
                }

            })
        }
    }
}
