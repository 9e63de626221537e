/*
 * Shows the not-initialised state for a registered device with no personal info bound, with the
 * next button wired to the view's register listener; the bean is not read.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

public class RegisterNoPersonInfoHandle implements IHandle{
    @Override
    public void handle(VhsmMainView view, VhsmBean vhsmBean) {
        view.hideViews();
        view.setTextContentNormal(R.string.sh_vhsm_not_init);
        view.setTextTips(R.string.sh_tips_device_registered_not_bind_persion);
        view.setBtnNext(R.string.sh_btn_to_bind_info,view.getDoRegisterListener());
    }
}
