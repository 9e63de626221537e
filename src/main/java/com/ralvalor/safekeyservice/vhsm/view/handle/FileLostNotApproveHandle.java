/*
 * Renders the pending-reinit state with no button: normal-style text from the submitted-request
 * format filled with the reinit label, plus the wait tip.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.content.Context;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 文件丢失且重新初始化申请等待审批
public class FileLostNotApproveHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // 没有按钮
        view.hideViews();
        Context appContext = view.getActivity().getApplicationContext();

        // The agree and reject reinit handles use the same label, so all three messages name the
        // request alike.
        String confirm = appContext.getString(R.string.sh_request_reinit);

        // 文字内容1.已提交安全key{0}申请,等待审批
        view.setTextContentNormal(appContext.getString(R.string.sh_has_submit_request, confirm));
        // 文字内容2.提示：请等待
        view.setTextTips(R.string.sh_tips_please_wait);
    }

}
