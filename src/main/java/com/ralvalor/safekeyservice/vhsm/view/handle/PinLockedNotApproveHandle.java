/*
 * Renders the pending unlock state with the chip id and no button: normal-style text from the
 * submitted-request format with the unlock label, plus the wait tip.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.content.Context;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// PIN锁定且申请解锁等待审批
public class PinLockedNotApproveHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // 没有按钮
        view.hideViews();
        Context appContext = view.getActivity().getApplicationContext();

        // 显示公共信息：chipid
        view.showChipId();

        // The agree handle uses the same label, so both unlock messages name the request alike.
        String confirm = appContext.getString(R.string.sh_request_unlock);

        // 文字内容1.已提交安全key{0}申请,等待审批
        view.setTextContentNormal(appContext.getString(R.string.sh_has_submit_request, confirm));
        // 文字内容2.提示：请等待
        view.setTextTips(R.string.sh_tips_please_wait);
    }
}
