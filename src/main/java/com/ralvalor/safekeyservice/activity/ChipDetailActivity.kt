/*
 * Device detail page. startChipDetailActivity passes the chip under the "param" extra and forwards
 * the caller's options bundle to ActivityCompat.startActivity. onCreate hands the activity to a
 * new SafeChipDetailView, which builds the page.
 */
package com.ralvalor.safekeyservice.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.chipcommon.main.CommonActivity
import com.ralvalor.safekeyservice.model.chipdetail.SafeChipDetailView

/**
 * description: 设备详情页
 */
class ChipDetailActivity : CommonActivity() {

    companion object {

        fun startChipDetailActivity(
            activity: Activity,
            safeChipDetail: SafeChipDetail,
            options: Bundle?
        ) {
            val intent = Intent(activity, ChipDetailActivity::class.java)
            intent.putExtra("param", safeChipDetail)
            ActivityCompat.startActivity(activity, intent, options)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh view object is created on every onCreate, including after recreation.
        SafeChipDetailView().onCreate(this)
    }
}
