/*
 * Fragment with a backup button and a recovery button, each tap passed to
 * IUnbackupUnrecoveryCommand. Unlike UnbackupRecoveryView, it has no recovery-list row and no
 * count label.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IUnbackupUnrecoveryCommand;
import com.ralvalor.scservice.presenter.ui.IUnbackupUnrecoveryVu;

@ContentView(R.layout.fragment_unbackup_unrecovery)
public class UnbackupUnrecoveryView extends FragmentSuperView<IUnbackupUnrecoveryCommand> implements IUnbackupUnrecoveryVu {

    @BindView(R.id.btn_backup)
    Button btn_backup;
    @BindView(R.id.btn_recovery)
    Button btn_recovery;

    @Override
    public void onCreated() {
        super.onCreated();

        // Listeners are set once at creation and hold no state; the command decides what
        // openBackup and doRecovery open.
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
    }
}
