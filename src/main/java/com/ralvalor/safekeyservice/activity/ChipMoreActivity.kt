/*
 * Entry to the "more" page. startChipMoreActivity wraps the chip in a bundle under "param", and
 * onCreate delegates all page building to a new ChipMoreView.
 */
package com.ralvalor.safekeyservice.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.chipcommon.main.CommonActivity
import com.ralvalor.safekeyservice.model.more.ChipMoreView

/**
 * description: 更多页入口
 */
class ChipMoreActivity : CommonActivity() {

    companion object {

        fun startChipMoreActivity(activity: Activity, safeChipDetail: SafeChipDetail) {

            val intent = Intent(activity, ChipMoreActivity::class.java)
            val bundle = Bundle()
            // Uses the same "param" key that ChipDetailActivity and ChipMoreDetailActivity also
            // use.
            bundle.putParcelable("param", safeChipDetail)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChipMoreView().onCreate(this)
    }
}
