/*
 * A titled single-button dialog that can be configured in two ways. A subclass can override the
 * getTitle, getMessage, getPositiveButtonText and getPositiveListener hooks, which initView reads.
 * Alternatively, callers can use the setters, which overwrite whatever initView applied. The
 * default hooks return empty strings and no listener, so without overrides initView leaves the
 * button gone.
 */
package com.ralvalor.safekeyservice.dialog

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ralvalor.chip_manager.R
import com.ralvalor.chipcommon.view.CommonDialog

/**
 *
 * 带有一个按钮的对话框 -- 确定
 */
open class DialogWithOneBtn : CommonDialog {
    private var tv_title: TextView? = null
    private var tv_content: TextView? = null
    private var btn_positive: TextView? = null

    constructor(activity: Activity?) : super(activity!!) {
    }

    override fun getLayoutId(): Int {
        return R.layout.cm_dialog_with_one_btn
    }

    override fun initView() {
        tv_title = findViewById(R.id.tv_title) as TextView?
        tv_content = findViewById(R.id.tv_content) as TextView?
        btn_positive = findViewById(R.id.btn_positive) as TextView?

        tv_title?.text = getTitle()
        tv_content?.text = getMessage()

        // With the default empty text the button stays gone and no click handler is installed.
        val btnStr = getPositiveButtonText()
        if (TextUtils.isEmpty(btnStr)) {
            btn_positive?.visibility = View.GONE
        } else {
            btn_positive?.visibility = View.VISIBLE
            btn_positive?.text = btnStr
            btn_positive?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                    // The listener is fetched when the button is clicked, not in initView, so an
                    // override returns whatever it holds at that moment.
                    val positiveListener = getPositiveListener()
                    positiveListener?.onClick(v)
                }
            })
        }
    }

    /**
     * Unlike the initView path, this shows the button even when the text is empty or null.
     */
    fun setPositiveButton(btnText: String?, listener: View.OnClickListener?) {
        btn_positive?.visibility = View.VISIBLE
        btn_positive?.text = btnText
        btn_positive?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                listener?.onClick(v)
            }
        })
    }

    /**
     * Because both overloads accept a nullable listener, a bare null literal must be given a type
     * to pick one.
     */
    fun setPositiveButton(btnText: String?, listener: DialogInterface.OnClickListener?) {
        btn_positive?.visibility = View.VISIBLE
        btn_positive?.text = btnText
        btn_positive?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                listener?.onClick(this@DialogWithOneBtn, DialogInterface.BUTTON_POSITIVE)
            }
        })
    }

    open fun setTitle(title: String?) {
        tv_title?.text = title
    }

    open fun setMessage(msg: String?) {
        tv_content?.text = msg
    }

    /**
     * These defaults make initView write empty strings and hide the button; subclasses override
     * them to fill the dialog.
     */
    open fun getMessage(): String {
        return ""
    }

    open fun getPositiveButtonText(): String {
        return ""
    }

    open fun getPositiveListener(): View.OnClickListener? {
        return null
    }

    open fun getTitle(): String {
        return ""
    }

}
