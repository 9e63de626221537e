/*
 * Fragment offering backup, recovery and a link to the recovery list, with each tap passed to
 * IUnbackupRecoveryCommand. It also has a count label whose value comes from the command whenever
 * showLeftNumber is called.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IUnbackupRecoveryCommand;
import com.ralvalor.scservice.presenter.ui.IUnbackupRecoveryVu;

@ContentView(R.layout.fragment_unbackup_recovery)
public class UnbackupRecoveryView extends FragmentSuperView<IUnbackupRecoveryCommand> implements IUnbackupRecoveryVu {

    @BindView(R.id.btn_backup)
    Button btn_backup;
    @BindView(R.id.btn_recovery)
    Button btn_recovery;
    /*点击后打开恢复列表*/
    @BindView(R.id.rl_recovery_list)
    RelativeLayout rl_recovery_list;
    /**
     * Hidden or filled only by showLeftNumber; onCreated leaves it as the layout defines it.
     */
    @BindView(R.id.tv_syh_left)
    TextView tv_syh_left;

    @Override
    public void onCreated() {
        super.onCreated();
        // Each listener only delegates; the command decides which flow opens.
        btn_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().openBackup();
            }
        });

        btn_recovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().doRecovery();
            }
        });

        rl_recovery_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().gotoRecoveryLists();
            }
        });
    }

    @Override
    public void showLeftNumber() {
        // A count of zero hides the label. Any other value, for example 3, is formatted into
        // x_left and shown. Negative values are not filtered and are shown the same way.
        int number = getCommand().getLeftNumber();
        if (number == 0) {
            tv_syh_left.setVisibility(View.GONE);
        } else {
            tv_syh_left.setText(getActivity().getString(R.string.x_left, number));
            tv_syh_left.setVisibility(View.VISIBLE);
        }
    }


}
