/*
 * Shows a non-cancelable download progress dialog whose only button cancels: it runs the listener
 * registered through setDownLoadCancelListener, then dismisses. setDownLoadProgress forwards a
 * value to the progress bar and does nothing until initView has bound it.
 */
package com.ralvalor.safekeyservice.update

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import com.ralvalor.chip_manager.R
import com.ralvalor.chipcommon.view.CommonDialog

class DownProgressDialog(activity: Activity) : CommonDialog(activity) {

    /**
     * Read only at click time, so it may be registered before or after initView; if unset, cancel
     * just dismisses.
     */
    private var listener: View.OnClickListener? = null
    private var progressView: ProgressBar? = null
    private val layoutId: Int = R.layout.cm_downprogress_dialog

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        progressView = findViewById<ProgressBar>(R.id.progress_bar)
        val btnNegative = findViewById<Button>(R.id.btn_negative)
        btnNegative.setText(R.string.cm_update_cancel) // 更新版本 取消
        btnNegative.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }
    }

    fun setDownLoadProgress(progress: Int) {
        progressView?.setProgress(progress)
    }

    fun setDownLoadCancelListener(listener: View.OnClickListener) {
        this.listener = listener
    }
}
