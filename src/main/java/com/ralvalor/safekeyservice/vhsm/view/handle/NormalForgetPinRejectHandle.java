/*
 * Renders the rejected forget-PIN state: the chip id, error text naming the request, a reapply
 * button calling view.doResetPinApply, then a reject notice with code 4.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.content.Context;
import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 忘记PIN且申请重置审批被拒绝
public class NormalForgetPinRejectHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        Context appContext = view.getActivity().getApplicationContext();
        // 显示公共信息：chipid，按钮：重新申请
        view.hideViews();
        view.showChipId();
        String confirm = appContext.getString(R.string.sh_request_forget_pin);

        // 文字内容1.安全key{0}申请已被拒绝
        view.setTextContentError(appContext.getString(R.string.sh_has_submit_reject, confirm));
        // 文字内容2.提示：有疑问请联系管理员
        view.setTextTips(R.string.sh_has_question);

        view.setBtnNext(appContext.getString(R.string.sh_reApply), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.doResetPinApply();
            }
        });
        // Runs on every handle call after the button is set. The file-lost reject handle sends 2
        // instead.
        view.sendRejectRequest(4);
    }
}
