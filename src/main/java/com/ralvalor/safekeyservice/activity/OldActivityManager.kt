/*
 * Launches the PIN change, unlock/reset, backup/restore and identity screens. Each target is
 * addressed by a class-name string within the calling app's package name, so these classes need no
 * import here. Each call puts the chip under "AppChipParam", and unlock/reset also adds the
 * boolean "tag_is_unlock".
 */
package com.ralvalor.safekeyservice.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import com.ralvalor.chip_service.bean.SafeChipDetail

object OldActivityManager {

    fun startChangePinPresenter(activity: Activity, safeChipDetail: SafeChipDetail) {
        //修改pin码
        //  cls = com.ralvalor.scservice.presenter.activity.ChangePinPresenter
        val intent = Intent()
        val bundle = Bundle()
        // If this class is not declared in the app's manifest, startActivity throws
        // ActivityNotFoundException. Renaming the target class requires changing this string too;
        // the same holds for each launcher below.
        intent.component = ComponentName(activity.packageName, "com.ralvalor.scservice.presenter.activity.ChangePinPresenter")
        bundle.putParcelable("AppChipParam", safeChipDetail)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun startUnlockOrResetPinPresenter(activity: Activity, safeChipDetail: SafeChipDetail, isUnlock: Boolean) {
        //解锁 | 遗忘pin码
        val intent = Intent()
        val bundle = Bundle()
        intent.component = ComponentName(activity.packageName, "com.ralvalor.chipunlock.presenter.activity.StartUnlockOrResetPresenter")
        bundle.putParcelable("AppChipParam", safeChipDetail)
        intent.putExtras(bundle)
        // Added after putExtras, into the same extras. True selects unlock and false selects
        // reset.
        intent.putExtra("tag_is_unlock", isUnlock)
        activity.startActivity(intent)
    }


    fun startBackUpRecoveryPresenter(activity: Activity, safeChipDetail: SafeChipDetail) {
        //备份恢复
        //  cls = com.ralvalor.scservice.presenter.activity.CheckPinPresenter
        val intent = Intent()
        val bundle = Bundle()
        // Backup/restore opens CheckPinPresenter, in the same package as the change-PIN screen.
        intent.component = ComponentName(activity.packageName, "com.ralvalor.scservice.presenter.activity.CheckPinPresenter")
        bundle.putParcelable("AppChipParam", safeChipDetail)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }


    fun startIdentificationManagerPresenter(activity: Activity, safeChipDetail: SafeChipDetail) {
        //身份状态
        //  cls = com.ralvalor.chipunlock.presenter.activity.IdentificationManagerPresenter
        val intent = Intent()
        val bundle = Bundle()
        intent.component =
            ComponentName(activity.packageName, "com.ralvalor.chipunlock.presenter.activity.IdentificationManagerPresenter")
        bundle.putParcelable("AppChipParam", safeChipDetail)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }
}
