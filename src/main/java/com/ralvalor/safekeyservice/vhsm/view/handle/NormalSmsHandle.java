/*
 * Renders the normal state. For launch action "forgetPin" or "unlockPin", it then opens
 * verification with mode "resetpin" or "unlock" and finishes the current Activity.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.content.Intent;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 初始化成功且需要短信验证
public class NormalSmsHandle implements IHandle {
    /**
     * Assigned in handle before handleAction reads it. The instance keeps the last number between
     * calls.
     */
    private String mobile;
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        mobile = bean.verifyTypeBean.mobile;
        view.hideViews();
        view.showChipId();
        view.setTextContentNormal(R.string.sh_vhsm_normal);
        view.setTextTips(R.string.sh_has_question);

        // 按启动的action跳转短信验证
        handleAction(view);
    }

    private void handleAction(VhsmMainView view) {
        Intent intent = view.getActivity().getIntent();
        String action = intent.getAction();
        if ("forgetPin".equals(action)) {
            view.gotoVerifyActivity(mobile, "resetpin");
            // The Activity is finished right after the verify screen is requested. Any other
            // action, including null, leaves it open.
            view.getActivity().finish();
        } else if ("unlockPin".equals(action)) {
            view.gotoVerifyActivity(mobile, "unlock");
            view.getActivity().finish();
        }
    }
}
