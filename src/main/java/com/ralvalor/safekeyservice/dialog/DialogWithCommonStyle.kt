/*
 * A dialog with a title, a message and up to two buttons, built on CommonDialog's layout-id and
 * initView contract. initView binds the four views and hides both buttons. A button appears only
 * after a setter gives it non-empty text. Its click handler then dismisses the dialog before
 * notifying the caller. All setters use safe calls, so a call made before initView has assigned
 * the views changes nothing.
 */
package com.ralvalor.safekeyservice.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ralvalor.chip_manager.R
import com.ralvalor.chipcommon.view.CommonDialog

open class DialogWithCommonStyle : CommonDialog {

    constructor(context: Context) : super(context) {
    }

    private val layoutId = R.layout.cm_dialog_with_common_sytle

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * These fields are protected so subclasses such as SelfProtectDialog can replace the click
     * handlers.
     */
    protected var tv_title: TextView? = null
    protected var tv_content: TextView? = null
    protected var btn_negative: Button? = null
    protected var btn_positive: Button? = null

    /**
     * The !! means the layout must contain both button ids or initView throws. A missing title or
     * content view only leaves that field null.
     */
    override fun initView() {
        tv_title = findViewById(R.id.tv_title) as TextView?
        tv_content = findViewById(R.id.tv_content) as TextView?
        btn_negative = findViewById(R.id.btn_negative) as Button?
        btn_positive = findViewById(R.id.btn_positive) as Button?
        btn_negative!!.visibility = View.GONE
        btn_positive!!.visibility = View.GONE
    }

    open fun setPositiveButton(positiveButtonText: String?, onClickListener: View.OnClickListener?) {
        btn_positive?.text = positiveButtonText
        // With a null listener the button still dismisses the dialog.
        btn_positive?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                if (onClickListener != null) {
                    onClickListener!!.onClick(v)
                }
            }
        })
        // This only ever makes the button visible. Empty text leaves it as it was: gone after
        // initView, or still visible from an earlier call. Use setPositiveButtonGone to hide it.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            btn_positive?.visibility = View.VISIBLE
        }
    }

    open fun setNegativeButton(negativeButtonText: String?, onClickListener: View.OnClickListener?) {
        btn_negative?.text = negativeButtonText
        btn_negative?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                if (onClickListener != null) {
                    onClickListener!!.onClick(v)
                }
            }
        })
        // Same rule as the positive button: empty text never hides an already visible button.
        if (!TextUtils.isEmpty(negativeButtonText)) {
            btn_negative?.visibility = View.VISIBLE
        }
    }

    open fun setMessage(message: String?) {
        tv_content?.text = message
    }

    open fun setTitle(title: String?) {
        tv_title?.text = title
    }

    open fun setPositiveButtonGone() {
        btn_positive?.visibility = View.GONE
    }

    open fun setNegativeButtonGone() {
        btn_negative?.visibility = View.GONE
    }
}
