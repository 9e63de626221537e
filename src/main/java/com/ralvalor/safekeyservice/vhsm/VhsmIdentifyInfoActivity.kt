/*
 * Hosts the identify-info screen by handing itself to a new IdentifyInfoView in onCreate; the
 * companion's enterIdentifyInfoActivity starts it from any Context.
 */
package com.ralvalor.safekeyservice.vhsm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ralvalor.chipcommon.main.CommonActivity
import com.ralvalor.safekeyservice.vhsm.more.IdentifyInfoView

class VhsmIdentifyInfoActivity : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new IdentifyInfoView is created on every onCreate call.
        IdentifyInfoView().onCreate(this)
    }

    companion object {
        fun enterIdentifyInfoActivity(context: Context) {
            val intent = Intent(context, VhsmIdentifyInfoActivity::class.java)
            //获取到的context不是activity的话对intent添加Intent.FLAG_ACTIVITY_NEW_TASK
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
