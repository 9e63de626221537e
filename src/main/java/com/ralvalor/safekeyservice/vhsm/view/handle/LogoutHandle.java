/*
 * Renders the self-logoff state with error text and the question tip, no button; this handle
 * resolves the tip through the Activity.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 自主注销
public class LogoutHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // 没有按钮
        view.hideViews();
        view.setTextContentError(R.string.sh_device_is_logoff);
        view.setTextTips(view.getActivity().getString(R.string.sh_has_question));
    }
}
