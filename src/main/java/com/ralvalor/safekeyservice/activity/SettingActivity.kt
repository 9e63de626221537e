/*
 * Settings page. startSettingActivity opens it with no extras, and onCreate only inflates
 * cm_activity_setting, without the template toolbar that other pages here use.
 */
package com.ralvalor.safekeyservice.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ralvalor.chip_manager.R
import com.ralvalor.chipcommon.main.CommonActivity

/**
 * description: 设置页
 */
class SettingActivity : CommonActivity() {

    companion object {

        fun startSettingActivity(activity: Activity) {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cm_activity_setting)
    }
}
