/*
 * Shows the vhsm module selection screen by handing the created activity to VhsmModuleSelectView,
 * and offers a static entry point that starts it from any Context.
 */
package com.ralvalor.safekeyservice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ralvalor.chipcommon.main.CommonActivity
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmModuleSelectView

/*@description
 *Activity for selecting vhsm module
 */
class VhsmModuleSelectActivity : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VhsmModuleSelectView().onCreate(this)
    }

    companion object {
        fun enterSelectVhsmTypeActivity(context: Context) {
            val intent = Intent(context, VhsmModuleSelectActivity::class.java)
            // A context that is not an Activity has no task to join, so the launch needs
            // FLAG_ACTIVITY_NEW_TASK; Activity callers stay in their own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
