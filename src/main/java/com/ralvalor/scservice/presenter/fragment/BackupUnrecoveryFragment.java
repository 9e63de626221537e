/*
 * Shows the backup screen for a state where recovery is not available, using the same
 * IBackupRecoveryActivityCommand host as BackupRecoveryFragment. It shows the backup SN on bind
 * and again each time it is unhidden. unBind and doRecovery are forwarded to the host, and do
 * nothing if the host does not implement that interface.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.os.Bundle;

import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.scservice.presenter.command.IBackupRecoveryActivityCommand;
import com.ralvalor.scservice.presenter.command.IBackupUnrecoveryCommand;
import com.ralvalor.scservice.presenter.ui.IBackupUnrecoveryVu;
import com.ralvalor.scservice.presenter.view.BackupUnrecoveryView;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;

public class BackupUnrecoveryFragment extends BasePresenterFragment<IBackupUnrecoveryCommand, IBackupUnrecoveryVu> implements IBackupUnrecoveryCommand {
    @Override
    protected Class getVuClass() {
        return BackupUnrecoveryView.class;
    }

    @Override
    protected IBackupUnrecoveryCommand getCommand() {
        return this;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The SN is redrawn on unhide so it matches the host's current backup info.
        if(!hidden){
            showSN();
        }
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        showSN();
    }

    /**
     * A null BackupInfoResult gives an empty SN. The view's checked-state binding runs only when
     * the host implements the command interface.
     */
    private void showSN() {
        if(getActivity() instanceof IBackupRecoveryActivityCommand){
            IBackupRecoveryActivityCommand command = (IBackupRecoveryActivityCommand)getActivity();
            BackupInfoResult info = command.getBackupInfo();
            String sn = "";
            if(info!=null){
                sn = info.getSn();
            }
            getVu().showSN(sn);
            getVu().bindChecked();
        }
    }

    @Override
    public void unBind() {
        // Every call checks the host type again; with a host that does not match, the tap is
        // ignored.
        if(getActivity() instanceof IBackupRecoveryActivityCommand){
            ((IBackupRecoveryActivityCommand)getActivity()).unBind();
        }
    }

    @Override
    public void doRecovery() {
        if(getActivity() instanceof IBackupRecoveryActivityCommand){
            ((IBackupRecoveryActivityCommand)getActivity()).doRecovery();
        }
    }
}
