/*
 * A ready-made confirmation dialog for closing self-protection, built on DialogWithCommonStyle.
 * make shows the dialog and then fills in its title, message and both button labels, using null
 * listeners so each button only dismisses. Callers can afterwards replace those handlers through
 * the two Click setters.
 */
package com.ralvalor.safekeyservice.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.ralvalor.chip_manager.R

class SelfProtectDialog(context: Context?) : DialogWithCommonStyle(context!!) {

    /**
     * This replaces the dismissing wrapper installed by setNegativeButton. The dialog then no
     * longer closes on this click unless the new listener dismisses it.
     */
    fun setNegativeButtonClick(onClickListener: View.OnClickListener?) {
        btn_negative?.setOnClickListener(onClickListener)
    }

    fun setPositiveButtonClick(onClickListener: View.OnClickListener?) {
        btn_positive?.setOnClickListener(onClickListener)
    }

    companion object {

        @JvmStatic
        fun make(activity: Activity): SelfProtectDialog {
            // The setters run after show() and only take effect once initView has assigned the
            // views, because each setter skips fields that are still null.
            val dialog = SelfProtectDialog(activity)
            dialog.show()
            dialog.setTitle(activity.getString(R.string.cm_title_close_self_protect))
            dialog.setMessage(activity.getString(R.string.cm_msg_close_self_protect_notify))
            dialog.setNegativeButton(activity.getString(R.string.cm_text_cancel), null)
            dialog.setPositiveButton(activity.getString(R.string.cm_btn_text_confirm_close_self_protect), null)
            return dialog
        }
    }
}
