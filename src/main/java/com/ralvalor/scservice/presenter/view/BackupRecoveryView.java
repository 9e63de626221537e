/*
 * Fragment view for the state with both backup firmware and recovery available. It shows the
 * serial number and the remaining count, and forwards the unbind checkbox, the recovery-list row
 * and the recovery button to the command.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IBackupRecoveryCommand;
import com.ralvalor.scservice.presenter.ui.IBackupRecoveryVu;

/**
 * <pre>
 * desc:  安全盒备份恢复界面
 *
 * </pre>
 */
@ContentView(R.layout.fragment_backup_recovery)
public class BackupRecoveryView extends FragmentSuperView<IBackupRecoveryCommand> implements IBackupRecoveryVu {


    @BindView(R.id.serialNumber)
    TextView                        serialNumber;
    @BindView(R.id.cb_unbinded)
    CheckBox cb_unbinded;
    @BindView(R.id.rl_recovery_list)
    RelativeLayout                  rl_recovery_list;
    @BindView(R.id.btn_recovery)
    Button                          btn_recovery;
    @BindView(R.id.tv_syh_left)
    TextView                        tv_syh_left;


    @Override
    public void onCreated() {
        super.onCreated();

        // Only unchecking the box triggers `unBind`. Checking it, including through `bindChecked`,
        // fires this listener with true and does nothing.
        cb_unbinded.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    getCommand().unBind();
                }
            }
        });

        // Opening the recovery list is left entirely to the command.
        rl_recovery_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().gotoRecoveryLists();
            }
        });


        btn_recovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().doRecovery();
            }
        });


    }




    @Override
    public void showSN(String sn) {
        // The serial number is inserted into the `serialNumber` format string, not shown raw.
        serialNumber.setText(getActivity().getString(R.string.serialNumber, sn));
    }

    /**
     * The presenter uses this to reflect a bound state. The checked-change listener still runs but
     * ignores a true value.
     */
    @Override
    public void bindChecked() {
        cb_unbinded.setChecked(true);
    }

    @Override
    public void showLeftNumber() {
        // The count is read from the command each time this is called, so the label reflects the
        // command's current value.
        int leftNumber = getCommand().getLeftNumber();
        // A count of 0 hides the label. Any other value fills the format, e.g. 3 gives x_left with
        // 3, and shows the label again.
        if (leftNumber == 0){
            tv_syh_left.setVisibility(View.GONE);
        }else {
            tv_syh_left.setText(getActivity().getString(R.string.x_left,leftNumber));
            tv_syh_left.setVisibility(View.VISIBLE);
        }

    }
}
