/*
 * Routes a "more" menu item to its screen. For chips of type 32, the forget-PIN, unlock and
 * identity items go to VhsmModuleSelect. For other chips, those items and backup/restore go to the
 * activities launched by OldActivityManager, and change-PIN goes there for both chip kinds. Any
 * other item type opens this activity, whose onCreate builds content only for self-check, type 2.
 */
package com.ralvalor.safekeyservice.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.chipcommon.main.CommonActivity
import com.ralvalor.safekeyservice.model.more.sub.SelfCheckView
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmModuleSelect

/**
 * description: 更多二级页入口
 */
class ChipMoreDetailActivity : CommonActivity() {

    companion object {
        const val ITEMTYPE = "itemtype"

        /**
         * @param itemType 0:安全芯片遗忘pin码
         *                 1:安全芯片修改pin码
         *                 2:安全芯片自检
         *                 3:安全芯片身份信息
         *                 5:安全芯片登录失败锁定
         */
        fun startChipMoreDetailActivity(activity: Activity, safeChipDetail: SafeChipDetail, itemType: Int) {
            // Type 32 has no backup/restore branch, so item 4 for such a chip falls through to
            // startMoreDetailActivity.
            if (safeChipDetail.chipType == 32) {
                when (itemType) {
                    1 -> OldActivityManager.startChangePinPresenter(activity, safeChipDetail) //修改pin码(原流程)
                    0 -> VhsmModuleSelect.getInstance().enterVhsmForgetPinView(activity) //遗忘pin码
                    5 -> VhsmModuleSelect.getInstance().enterVhsmUnlockPinView(activity) //解锁pin码
                    3 -> VhsmModuleSelect.getInstance().enterIdentifyInfoView(activity) //身份状态
                    else -> startMoreDetailActivity(activity, safeChipDetail, itemType)
                }
            } else {
                when (itemType) {
                    1 -> OldActivityManager.startChangePinPresenter(activity, safeChipDetail) // 修改pin码
                    0, 5 -> {
                        // Both items share one screen: item 5 passes true (unlock) and item 0
                        // passes false (reset).
                        val isUnlock = itemType == 5 // 遗忘pin码、解锁
                        OldActivityManager.startUnlockOrResetPinPresenter(activity, safeChipDetail, isUnlock)
                    }
                    4 -> OldActivityManager.startBackUpRecoveryPresenter(activity, safeChipDetail) // 备份恢复
                    3 -> OldActivityManager.startIdentificationManagerPresenter(activity, safeChipDetail) //身份状态
                    else -> startMoreDetailActivity(activity, safeChipDetail, itemType)
                }
            }
        }

        private fun startMoreDetailActivity(activity: Activity, safeChipDetail: SafeChipDetail, itemType: Int) {
            // The item type travels as its own int extra, next to the chip bundle.
            val intent = Intent(activity, ChipMoreDetailActivity::class.java)
            intent.putExtra(ITEMTYPE, itemType)
            val bundle = Bundle()
            bundle.putParcelable("param", safeChipDetail)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0. Only type 2 builds a view here; other types run only
        // CommonActivity's setup.
        if (intent.getIntExtra(ITEMTYPE, 0) == 2) {
            //自检
            SelfCheckView().onCreate(this)
        }
    }

}
