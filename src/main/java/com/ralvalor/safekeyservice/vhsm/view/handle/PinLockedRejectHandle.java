/*
 * Renders the screen for an unlock request that was rejected: it clears the view, shows the chip
 * id, builds the error text and offers a button to apply again. It ends by calling
 * sendRejectRequest on the view with 3.
 */
package com.ralvalor.safekeyservice.vhsm.view.handle;

import android.content.Context;
import android.view.View;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

public class PinLockedRejectHandle implements IHandle {
    @Override
    public void handle(final VhsmMainView view, VhsmBean vhsmBean) {
        view.hideViews();
        final Context context = view.getActivity().getApplicationContext();
        view.showChipId();
        // The request text is fetched first because sh_has_submit_reject takes it as its format
        // argument.
        String text = context.getString(R.string.sh_request_unlock);
        view.setTextContentError(context.getString(R.string.sh_has_submit_reject, text));
        view.setTextTips(R.string.sh_has_question);
        view.setBtnNext(R.string.sh_apply_again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The captured final view handles the tap, so the new unlock application runs on
               // this same screen.
               view.doUnlockApply();
            }
        });
        view.sendRejectRequest(3);
    }

}
