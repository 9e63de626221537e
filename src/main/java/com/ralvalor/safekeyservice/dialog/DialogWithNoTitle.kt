/*
 * A message-only dialog with two buttons. Unlike DialogWithCommonStyle, initView leaves the
 * buttons' visibility as the layout defines it. The View-listener setters install the caller's
 * listener as is, without dismissing the dialog, so it stays open unless that listener closes it.
 * The DialogInterface overloads adapt the callback by passing this dialog and the matching
 * BUTTON_POSITIVE or BUTTON_NEGATIVE constant.
 */
package com.ralvalor.safekeyservice.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ralvalor.chip_manager.R
import com.ralvalor.chipcommon.view.CommonDialog

/**
 *
 *  无标题对话框
 */
open class DialogWithNoTitle(activity: Activity) : CommonDialog(activity) {

    private var tv_content: TextView? = null
    private var btn_negative: Button? = null

    private var btn_positive: Button? = null

    override fun getLayoutId(): Int {
        return R.layout.cm_dialog_with_not_title
    }


    override fun initView() {
        tv_content = findViewById(R.id.tv_content) as TextView?
        btn_negative = findViewById(R.id.btn_negative) as Button?
        btn_positive = findViewById(R.id.btn_positive) as Button?

    }

    fun setPositiveButton(positiveButtonText: String?, onClickListener: View.OnClickListener?) {
        btn_positive?.text = positiveButtonText
        // Passing null removes any click listener set earlier.
        btn_positive?.setOnClickListener(onClickListener)
    }

    fun setNegativeButton(negativeButtonText: String?, onClickListener: View.OnClickListener?) {
        btn_negative?.text = negativeButtonText
        btn_negative?.setOnClickListener(onClickListener)
    }

    /**
     * This listener parameter is non-null, so a call with a bare null literal can only resolve to
     * the View overload.
     */
    fun setPositiveButton(positiveButtonText: String?, onClickListener: DialogInterface.OnClickListener) {
        btn_positive?.text = positiveButtonText
        btn_positive?.setOnClickListener({
            onClickListener.onClick(this@DialogWithNoTitle, DialogInterface.BUTTON_POSITIVE)
        })
    }

    fun setNegativeButton(negativeButtonText: String?, onClickListener: DialogInterface.OnClickListener) {
        btn_negative?.text = negativeButtonText
        btn_negative?.setOnClickListener({
            onClickListener.onClick(this@DialogWithNoTitle, DialogInterface.BUTTON_NEGATIVE)
        })
    }


    fun setMessage(message: String?) {
        tv_content?.text = message
    }

}
