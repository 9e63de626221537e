/*
 * Locks the activity to portrait, then opens ErrorPinDialog showing the count from the command's
 * getResidueDegree; a click in the dialog ends the screen through the command's finishView.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.ralvalor.ckms.common.ActivitySuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.dialog.ErrorPinDialog;
import com.ralvalor.scservice.presenter.command.IVerifySafePinErrorCommand;
import com.ralvalor.scservice.presenter.ui.IVerifySafePinErrorVu;

@ContentView(R.layout.verify_pin_background)
public class VerifySafePinErrorView extends ActivitySuperView<IVerifySafePinErrorCommand>
        implements IVerifySafePinErrorVu {

    @Override
    public void onCreated() {
        super.onCreated();

        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final int count = getCommand().getResidueDegree();
        // The count is passed as text, so 2 becomes "2".
        ErrorPinDialog.make(getActivity(), count + "", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getCommand().finishView();
            }
        });
    }
}
