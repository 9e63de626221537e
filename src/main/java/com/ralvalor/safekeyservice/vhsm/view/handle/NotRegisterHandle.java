/*
 * Renders the unregistered state: not-initialised text, the device-not-registered tip, and a
 * register button whose listener is supplied by the view through getDoRegisterListener.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 设备未注册
public class NotRegisterHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // 按钮：前往注册
        view.hideViews();

        //安全key未初始化
        view.setTextContentNormal(R.string.sh_vhsm_not_init);
        // 文字内容2.提示：设备未注册
        view.setTextTips(R.string.sh_tips_device_not_registered);
        //跳转注册
        view.setBtnNext(R.string.sh_btn_to_register, view.getDoRegisterListener());
    }
}
