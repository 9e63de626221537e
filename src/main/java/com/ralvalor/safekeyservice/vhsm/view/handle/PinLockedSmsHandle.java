/*
 * Shows the PIN-locked state for verification by SMS: it stores the mobile number from the bean's
 * verifyTypeBean, sets the error and tip texts, and wires a button that opens the verify screen
 * with "unlock". When the activity was started with the action "unlockPin", it opens verification
 * at once instead of waiting for a tap.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

public class PinLockedSmsHandle implements IHandle {
    /**
     * Set on each handle call and read later by the click listener, so a tap uses the number from
     * the latest call.
     */
    private String mobile;

    @Override
    public void handle(final VhsmMainView view, VhsmBean vhsmBean) {
        mobile = vhsmBean.verifyTypeBean.mobile;
        view.hideViews();
        view.showChipId();
        view.setTextContentError(R.string.sh_vhsm_pin_locked);
        view.setTextTips(R.string.sh_vhsm_pin_locked_tips_sms);
        view.setBtnNext(R.string.sh_submit_verify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.gotoVerifyActivity(mobile, "unlock");
            }
        });
        // Runs last so that mobile is already assigned when verification is opened directly.
        handleAction(view);
    }

    private void handleAction(final VhsmMainView view){
        String action = view.getActivity().getIntent().getAction();
        if ("unlockPin".equals(action)) {
            view.gotoVerifyActivity(mobile, "unlock");
            // The current activity is closed once verification has been opened, so it does not
            // stay behind it.
            view.getActivity().finish();
        }
    }

}
