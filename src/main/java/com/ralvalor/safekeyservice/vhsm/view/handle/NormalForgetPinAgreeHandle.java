/*
 * Renders the approved forget-PIN state: the chip id, both texts formatted with the forget-PIN
 * label, and a button with that label that calls view.doResetPinByServer.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.content.Context;
import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 忘记PIN且申请重置审批通过
public class NormalForgetPinAgreeHandle implements IHandle {


    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // The Context is taken before hideViews; getApplicationContext touches no view, so the
        // order is free.
        Context appContext = view.getActivity().getApplicationContext();
        // 显示公共信息：chipid
        view.hideViews();
        view.showChipId();

        // This label fills both format strings, and the same resource also labels the button.
        String confirm = appContext.getString(R.string.sh_request_forget_pin);

        // 文字内容1.安全key{0}申请已通过
        String content1 = appContext.getString(R.string.sh_has_submit_agree,confirm);
        // 文字内容2.提示：请点击下方按钮
        String content2 = appContext.getString(R.string.sh_tips_agree, confirm);

        view.setTextContentNormal(content1);
        view.setTextTips(content2);
        view.setBtnNext(appContext.getString(R.string.sh_request_forget_pin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the reset directly, whereas the reject handle's button calls
                // doResetPinApply to submit a new request.
                view.doResetPinByServer();
            }
        });
    }
}
