/*
 * A single-button dialog that reuses the one-button layout but shows its text in the title view,
 * because initView hides tv_content. Each button setter hides the button when the text is empty.
 * Otherwise it shows the button with a handler that dismisses the dialog and then notifies the
 * optional listener. The constructor applies !! to the activity, so passing null throws.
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
 * 无标题的单按钮对话框
 */
class DialogWithNoTitleOneBtn(activity: Activity?) : CommonDialog(activity!!) {

    private var tv_content: TextView? = null

    private var btn_positive: TextView? = null
    private var tv_title: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.cm_dialog_with_one_btn
    }

    override fun initView() {
        tv_title = findViewById(R.id.tv_title) as TextView?
        tv_content = findViewById(R.id.tv_content) as TextView?
        btn_positive = findViewById(R.id.btn_positive) as TextView?
        tv_content?.visibility = View.GONE
    }

    /**
     * The message goes into tv_title because tv_content was hidden in initView.
     */
    fun setMessage(msg: String?) {
        tv_title?.text = msg
    }

    fun setPositiveButton(btnText: String?, listener: View.OnClickListener?) {

        // On empty or null text, the listener and text set by an earlier call stay attached to the
        // now hidden button.
        if (TextUtils.isEmpty(btnText)) {
            btn_positive?.visibility = View.GONE
        } else {
            btn_positive?.visibility = View.VISIBLE
            btn_positive?.text = btnText
            btn_positive?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                    listener?.onClick(v)

                }
            })
        }

    }

    /**
     * Both overloads take nullable listeners, so a bare null literal is ambiguous in Kotlin; the
     * caller must give it a type. This one reports BUTTON_POSITIVE together with this dialog.
     */
    fun setPositiveButton(btnText: String?, listener: DialogInterface.OnClickListener?) {

        if (TextUtils.isEmpty(btnText)) {
            btn_positive?.visibility = View.GONE
        } else {
            btn_positive?.visibility = View.VISIBLE
            btn_positive?.text = btnText
            btn_positive?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                    listener?.onClick(this@DialogWithNoTitleOneBtn, DialogInterface.BUTTON_POSITIVE)
                }
            })
        }

    }


}
