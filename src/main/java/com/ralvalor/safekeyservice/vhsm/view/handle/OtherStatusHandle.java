/*
 * Renders the catch-all other-status screen: generic error text and the question tip, no button;
 * the bean is not read.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

// 其他状态
public class OtherStatusHandle implements IHandle {
    @Override
    public void handle(VhsmMainView view, VhsmBean bean) {
        // 没有按钮
        view.hideViews();
        view.setTextContentError(R.string.sh_other_status);
        view.setTextTips(view.getActivity().getString(R.string.sh_has_question));

    }
}
