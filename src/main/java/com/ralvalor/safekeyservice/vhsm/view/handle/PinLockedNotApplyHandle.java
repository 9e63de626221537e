/*
 * Renders the locked state before any request: the chip id, the locked error text, an approval
 * tip, and a submit button that calls view.doUnlockApply.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// PIN锁定且未申请解锁
public class PinLockedNotApplyHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // 按钮：提交解锁申请
        view.hideViews();
        // 显示公共信息：chipid
        view.showChipId();

        // 文字内容1.安全key已锁定
        view.setTextContentError(R.string.sh_vhsm_pin_locked);
        // 文字内容2.提示：提交申请解锁，需通过审批才能恢复使用
        view.setTextTips(R.string.sh_vhsm_pin_locked_tips);

        // The label and texts are passed as resource ids, so this handle needs no Context.
        view.setBtnNext(R.string.sh_submit_apply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.doUnlockApply();
            }
        });
    }
}
