/*
 * Home activity whose content MainView builds in onCreate. startMainActivity adds
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, because starting an activity from a
 * non-Activity context without that flag throws.
 */
package com.ralvalor.safekeyservice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ralvalor.chipcommon.main.CommonActivity
import com.ralvalor.safekeyservice.model.main.MainView

/**
 * description: 主页，展示所有安全芯片
 */
class MainActivity : CommonActivity() {

    companion object {
        fun startMainActivity(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainView().onCreate(this)
    }
}
