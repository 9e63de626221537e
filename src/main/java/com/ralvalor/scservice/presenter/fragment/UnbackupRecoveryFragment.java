/*
 * Serves the backup and recovery screen by passing backup, recovery and recovery-list actions to
 * the host activity, but only when that activity implements IBackupRecoveryActivityCommand;
 * otherwise each action does nothing. The remaining count also comes from that activity. The view
 * shows the count again when the fragment is bound and each time it becomes visible. The fragment
 * returns itself as the command, so the view reaches the activity only through these checks.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.os.Bundle;

import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.scservice.presenter.command.IBackupRecoveryActivityCommand;
import com.ralvalor.scservice.presenter.command.IUnbackupRecoveryCommand;
import com.ralvalor.scservice.presenter.ui.IUnbackupRecoveryVu;
import com.ralvalor.scservice.presenter.view.UnbackupRecoveryView;

public class UnbackupRecoveryFragment extends BasePresenterFragment<IUnbackupRecoveryCommand, IUnbackupRecoveryVu>
    implements IUnbackupRecoveryCommand{
    @Override
    protected Class getVuClass() {
        return UnbackupRecoveryView.class;
    }

    @Override
    public void openBackup() {
        if(getActivity() instanceof IBackupRecoveryActivityCommand) {
            ((IBackupRecoveryActivityCommand) getActivity()).openBackupService();
        }
    }

    @Override
    public void doRecovery() {
        if(getActivity() instanceof IBackupRecoveryActivityCommand) {
            ((IBackupRecoveryActivityCommand)getActivity()).doRecovery();
        }
    }

    @Override
    public void gotoRecoveryLists() {
        if(getActivity() instanceof IBackupRecoveryActivityCommand) {
            ((IBackupRecoveryActivityCommand)getActivity()).gotoRecoveryLists();
        }
    }

    @Override
    public int getLeftNumber() {
        if(getActivity() instanceof IBackupRecoveryActivityCommand) {
            return ((IBackupRecoveryActivityCommand) getActivity()).getLeftNumber();
        }
        // Without such a host, zero is reported as the remaining count.
        return 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the count on becoming visible, since it may have changed while the fragment
        // was hidden.
        if(!hidden){
            getVu().showLeftNumber();
        }
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        getVu().showLeftNumber();
    }

    @Override
    protected IUnbackupRecoveryCommand getCommand() {
        return this;
    }
}
