/*
 * Abstract base for dialogs themed with ChipCommonDialogTheme. onCreate sets the subclass layout
 * from getLayoutId, widens the window, then calls initView, so subclasses can find their views
 * there. show and dismiss are guarded, so repeated calls or a finishing host are ignored.
 */
package com.ralvalor.chipcommon.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import com.xjda.common.R

/**
 * description: 公共弹窗基类
 */
abstract class CommonDialog(context: Context) : Dialog(context, R.style.ChipCommonDialogTheme) {

    /**
     * The cast throws at construction if the context is not an Activity.
     */
    private val mActivity = context as Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setDialogWidth()
        initView()
    }

    private fun setDialogWidth() {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        val screenWidth: Int = displayMetrics.widthPixels
        if (screenWidth != 0) {
            val layoutParams: WindowManager.LayoutParams = window.attributes
            // For example, a 1080 px wide screen gives an 864 px dialog.
            layoutParams.width = (screenWidth * 0.8).toInt() //修改窗口的宽度
            window.attributes = layoutParams
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun show() {
        if (!isShowing && !mActivity.isFinishing && !mActivity.isDestroyed) {
            super.show()
        }
    }

    override fun dismiss() {
        if (isShowing) {
            super.dismiss()
        }
    }
}
