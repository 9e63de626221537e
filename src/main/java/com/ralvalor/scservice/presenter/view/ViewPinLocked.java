/*
 * Shows the locked-chip screen as a fragment: it displays the bound phone number the command
 * passes in and forwards taps on the unlock button to PinLockedCommand.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.PinLockedCommand;
import com.ralvalor.scservice.presenter.ui.PinLockedVu;

@ContentView(R.layout.chip_locked)
public class ViewPinLocked extends FragmentSuperView<PinLockedCommand> implements PinLockedVu {
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.btn_unlock)
    Button btn_unlock;

    @Override
    public void onCreated() {
        super.onCreated();
        initViews();
    }

    private void initViews() {
        // Set up once in onCreated; the listener reaches the command only when tapped, so
        // getCommand() is read at click time.
        btn_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().unlock();
            }
        });
    }

    @Override
    public void showBindingPhoneNum(String number) {
        tv_phone.setText(number);
    }
}
