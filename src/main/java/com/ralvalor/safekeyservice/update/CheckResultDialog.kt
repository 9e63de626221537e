/*
 * Shows a non-cancelable dialog with an update's version and content, plus two buttons that
 * dismiss it and forward the click to caller-supplied listeners. initView binds the nullable view
 * fields, so setCheckResultInfo only has an effect after it has run; before that the safe calls do
 * nothing.
 */
package com.ralvalor.safekeyservice.update

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.ralvalor.chip_manager.R
import com.ralvalor.chipcommon.view.CommonDialog

class CheckResultDialog(activity: Activity) : CommonDialog(activity) {

    private var btnNegative: Button? = null
    private var btnPositive: Button? = null
    private var updateContentView: TextView? = null
    private var updateVersionView: TextView? = null
    private val layoutId: Int = R.layout.cm_dialog_check_result

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        updateVersionView = findViewById(R.id.update_version) // 版本号
        updateContentView = findViewById(R.id.update_content) // 更新内容
        btnNegative = findViewById(R.id.btn_negative) // 左侧按钮
        btnPositive = findViewById(R.id.btn_positive) // 右侧按钮
    }

    fun setCheckResultInfo(result: UpdateResult, negativeListener: View.OnClickListener?, positiveListener: View.OnClickListener?) {
        updateVersionView?.text = context.getString(R.string.cm_update_version, result.version)
        updateContentView?.text = context.getString(R.string.cm_update_content, result.content)
        // A forced update hides the cancel button and its divider, leaving the confirm button
        // alone with the single-button background, so together with setCancelable(false) the user
        // can only confirm.
        if (result.isForceUpdate) {
            btnNegative?.visibility = View.GONE
            findViewById<View>(R.id.divider_vertical).visibility = View.GONE
            btnPositive?.setBackgroundResource(R.drawable.cm_bg_single_button_shape)
        } else {
            btnPositive?.setBackgroundResource(R.drawable.cm_bg_positive_shape)
        }
        btnNegative?.setText(R.string.cm_update_cancel) // 更新版本 取消
        btnPositive?.setText(R.string.cm_update_ok) // 已阅 确认
        // Cancel dismisses before calling its listener, while confirm calls its listener first and
        // dismisses afterwards; either listener may be null, and then the click only dismisses.
        btnNegative?.setOnClickListener {
            dismiss()
            negativeListener?.onClick(it)
        }
        btnPositive?.setOnClickListener {
            positiveListener?.onClick(it)
            dismiss()
        }
    }
}
