/*
 * Renders the approved unlock state: the chip id, both texts formatted with the unlock label, and
 * a button with that label that calls view.doUnlockByServer.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.content.Context;
import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// PIN锁定且申请解锁审批通过
public class PinLockedAgreeHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // 按钮：申请解锁
        // 显示公共信息: chipid
        view.hideViews();
        Context appContext = view.getActivity().getApplicationContext();

        view.showChipId();

        // This one label fills content1, content2 and the button text. For example, editing
        // sh_request_unlock renames all three.
        String confirm = appContext.getString(R.string.sh_request_unlock);

        // 文字内容1.安全key{0}申请已通过
        String content1 = appContext.getString(R.string.sh_has_submit_agree, confirm);
        // 文字内容2.提示：请点击下方按钮
        String content2 = appContext.getString(R.string.sh_tips_agree, confirm);

        view.setTextContentNormal(content1);
        view.setTextTips(content2);
        view.setBtnNext(confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Performs the unlock directly; the not-apply handle's button only submits a
                // request through doUnlockApply.
                view.doUnlockByServer();
            }
        });
    }
}
