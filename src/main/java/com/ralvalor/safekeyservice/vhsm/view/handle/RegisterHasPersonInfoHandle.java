/*
 * Shows the not-initialised state for a registered device and points the next button at the view's
 * own init listener; the bean is not read.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

public class RegisterHasPersonInfoHandle implements IHandle{
    @Override
    public void handle(VhsmMainView view, VhsmBean vhsmBean) {
        view.hideViews();
        view.setTextContentNormal(R.string.sh_vhsm_not_init);
        view.setTextTips(R.string.sh_tips_device_registered);
        view.setBtnNext(R.string.sh_btn_to_init,view.getDoInitListener());
    }
}
