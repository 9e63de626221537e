/*
 * Forwards the view's backup and recovery actions to the host activity, but only when that
 * activity implements IBackupRecoveryActivityCommand; otherwise each call does nothing. The
 * fragment keeps no state of its own and returns itself as the command, so the view talks to the
 * activity through it.
 */
package com.ralvalor.scservice.presenter.fragment;

import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.scservice.presenter.command.IBackupRecoveryActivityCommand;
import com.ralvalor.scservice.presenter.command.IUnbackupUnrecoveryCommand;
import com.ralvalor.scservice.presenter.ui.IUnbackupUnrecoveryVu;
import com.ralvalor.scservice.presenter.view.UnbackupUnrecoveryView;

public class UnbackupUnrecoveryFragment extends BasePresenterFragment<IUnbackupUnrecoveryCommand, IUnbackupUnrecoveryVu>
    implements IUnbackupUnrecoveryCommand {
    @Override
    protected Class getVuClass() {
        return UnbackupUnrecoveryView.class;
    }

    @Override
    public void openBackup() {
        if (getActivity() instanceof IBackupRecoveryActivityCommand) {
            ((IBackupRecoveryActivityCommand) getActivity()).openBackupService();
        }
    }

    @Override
    public void doRecovery() {
        if (getActivity() instanceof IBackupRecoveryActivityCommand) {
            ((IBackupRecoveryActivityCommand) getActivity()).doRecovery();
        }
    }

    @Override
    protected IUnbackupUnrecoveryCommand getCommand() {
        return this;
    }

}
