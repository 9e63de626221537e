/*
 * Fragment view for the state with backup firmware but no recovery. It shows the serial number and
 * wires the unbind checkbox and the recovery button to the command. It is the same as the
 * backup-and-recovery view minus the list row and the remaining count.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IBackupUnrecoveryCommand;
import com.ralvalor.scservice.presenter.ui.IBackupUnrecoveryVu;

/**
 * <pre>
 * desc:  备份固件无恢复界面
 *
 * </pre>
 */
@ContentView(R.layout.fragment_backup_unrecovery)
public class BackupUnrecoveryView extends FragmentSuperView<IBackupUnrecoveryCommand> implements IBackupUnrecoveryVu {


    @BindView(R.id.serialNumber)
    TextView                        serialNumber;
    @BindView(R.id.cb_unbinded)
    CheckBox                        cb_unbinded;
    @BindView(R.id.btn_recovery)
    Button                          btn_recovery;

    @Override
    public void onCreated() {
        super.onCreated();


        // As in the sibling view, only a change to unchecked calls `unBind`. Setting it checked is
        // a no-op for the command.
        cb_unbinded.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    getCommand().unBind();
                }
            }
        });


        // The recovery button's action is decided by the command for this state.
        btn_recovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().doRecovery();
            }
        });

    }


    @Override
    public void showSN(String sn) {
        // The serial is formatted through the `serialNumber` string resource.
        serialNumber.setText(getActivity().getString(R.string.serialNumber, sn));
    }

    /**
     * Marks the device as bound in the UI without calling back into the command.
     */
    @Override
    public void bindChecked() {
        cb_unbinded.setChecked(true);
    }
}
