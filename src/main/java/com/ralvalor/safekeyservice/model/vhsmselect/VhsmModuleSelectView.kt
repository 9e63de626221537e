/*
 * Screen for choosing a VHSM type, built on SimpleActivityView with the layout returned below. The
 * next button opens the QR scan activity, and the text link opens the main screen with a null
 * argument. Both actions finish this activity, so going back does not return here. The toolbar
 * shows the title, and its left icon closes the screen.
 */
package com.ralvalor.safekeyservice.model.vhsmselect

import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.ralvalor.chip_manager.R
import com.ralvalor.chipcommon.main.SimpleActivityView
import com.ralvalor.chipcommon.main.ToolbarSetting
import com.ralvalor.safekeyservice.model.zxing.CaptureActivity
import com.ralvalor.safekeyservice.vhsm.VhsmMainActivity

class VhsmModuleSelectView : SimpleActivityView() {
    override fun getLayoutRes(): Int {
        return R.layout.cm_activity_selectvhsm
    }

    override fun initContentView(contentView: View) {
        super.initContentView(contentView)
        contentView.findViewById<Button>(R.id.btn_next).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                CaptureActivity.enterVhsmScanActivity(activity)
                activity.finish()
            }
        })
        contentView.findViewById<TextView>(R.id.text_pc).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                VhsmMainActivity.startVhsmMain(activity,null)
                activity.finish()
            }
        })

    }

    override fun toolbarSetting(): ToolbarSetting {
        return object : ToolbarSetting() {
            override fun centerText(): String {
                return activity.getString(R.string.sh_vhsm_title)
            }

            override fun leftIconClick() {
                // finishAfterTransition exists only from API 21, so older devices use plain
                // finish.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.finishAfterTransition()
                } else {
                    activity.finish()
                }
            }

        }
    }
}
