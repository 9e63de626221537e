/*
 * Shows the recovery choice screen with two buttons and hands each tap to the
 * IChooseToRecoveryCommand. button1 starts the scanning activity and button2 calls
 * sartToWriteCodeActivity; the title comes from R.string.recovery_title.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IChooseToRecoveryCommand;
import com.ralvalor.scservice.presenter.ui.IChooseToRecoveryVu;

@ContentView(R.layout.choose_to_recovery_activity)
public class ChooseToRecoveryView extends ActivityView<IChooseToRecoveryCommand> implements IChooseToRecoveryVu{

    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;

    @Override
    protected int getTitleRes() {
        return R.string.recovery_title;
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The buttons are assigned by ChooseToRecoveryView_ViewBinding; if they are still null
        // when this runs, setOnClickListener throws NullPointerException.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().startToScanningActivity();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().sartToWriteCodeActivity();
            }
        });
    }
}
