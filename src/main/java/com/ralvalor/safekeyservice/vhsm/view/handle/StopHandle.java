/*
 * Shows a stopped-device error with a question tip; unlike the other states, no next button is set
 * here and the bean is not read.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

public class StopHandle implements IHandle {

    @Override
    public void handle(final VhsmMainView view, VhsmBean vhsmBean) {
        view.hideViews();
        view.setTextContentError(R.string.sh_device_is_stopped);
        view.setTextTips(view.getActivity().getString(R.string.sh_has_question));
    }
}
