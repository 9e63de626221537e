/*
 * Renders the rejected-reinit state: error text naming the reinit request, a reapply button wired
 * to view.doReInitApply, and a reject notice with code 2.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.content.Context;
import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 文件丢失且重新初始化申请审批被拒绝
public class FileLostRejectHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // 按钮：重新申请
        view.hideViews();
        Context appContext = view.getActivity().getApplicationContext();

        String confirm = appContext.getString(R.string.sh_request_reinit);

        // 文字内容1.安全key{0}申请已被拒绝
        view.setTextContentError(appContext.getString(R.string.sh_has_submit_reject, confirm));
        // 文字内容2.有疑问，请联系管理员
        view.setTextTips(R.string.sh_has_question);

        view.setBtnNext(R.string.sh_reApply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.doReInitApply();
            }
        });

        // Runs on every handle call after the views are filled, so the notice is requested each
        // time this state is drawn. The forget-PIN reject handle passes 4 instead.
        view.sendRejectRequest(2);
    }
}
