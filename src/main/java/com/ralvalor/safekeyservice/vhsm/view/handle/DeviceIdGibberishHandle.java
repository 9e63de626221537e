/*
 * Shows the device-id error text and the contact-admin tip with no button; the VhsmBean is not
 * read.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 设备号为乱码
public class DeviceIdGibberishHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        view.hideViews();

        // 文字内容1.设备ID异常
        view.setTextContentError(R.string.sh_device_id_gibberish);

        // 文字内容2.提示：请联系管理员
        view.setTextTips(R.string.sh_has_question_connect_admin);
    }
}
