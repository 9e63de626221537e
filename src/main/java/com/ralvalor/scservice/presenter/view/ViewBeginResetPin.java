/*
 * Fragment view for starting a PIN reset. Its button hands control to
 * BeginResetPinCommand.beginReset, and the command supplies a number string through
 * showHidenNumber, which is shown after the bind_number label.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.BeginResetPinCommand;
import com.ralvalor.scservice.presenter.ui.BeginResetPinVu;

@ContentView(R.layout.begin_reset)
public class ViewBeginResetPin extends FragmentSuperView<BeginResetPinCommand> implements BeginResetPinVu {

    @BindView(R.id.reset_unmber)
    TextView reset_unmber;

    @BindView(R.id.btn_reset)
    Button btn_reset;

    private String defaultMsg;

    @Override
    public void onCreated() {
        super.onCreated();
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().beginReset();
            }
        });
    }

    @Override
    public void showHidenNumber(String hideNumber) {
        // The label is reloaded and the text replaced on each call, so repeated calls do not
        // accumulate. Label and number are joined with no separator.
        defaultMsg = getActivity().getString(R.string.bind_number);
        reset_unmber.setText(defaultMsg + hideNumber);
    }

}
