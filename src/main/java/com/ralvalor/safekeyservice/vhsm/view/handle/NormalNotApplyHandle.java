/*
 * Renders the normal state, then adapts it to the launching Intent. With action "forgetPin", the
 * tip is replaced and a submit button calling view.doResetPinApply appears; otherwise no button is
 * set.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.content.Intent;
import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 初始化成功且未申请
public class NormalNotApplyHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        view.hideViews();
        view.showChipId();
        view.setTextContentNormal(R.string.sh_vhsm_normal);
        view.setTextTips(R.string.sh_has_question);

        // 按启动的action处理忘记PIN
        handleAction(view);
    }

    private void handleAction(VhsmMainView view) {
        Intent intent = view.getActivity().getIntent();
        // A null action fails the equals check and leaves the default screen unchanged.
        String action = intent.getAction();
        if ("forgetPin".equals(action)) {
            // This overwrites the sh_has_question tip set in handle, so handleAction must run
            // after it.
            view.setTextTips(R.string.sh_vhsm_pin_forget_tisp);
            view.setBtnNext(R.string.sh_submit_apply, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.doResetPinApply();
                }
            });
        }
    }
}
