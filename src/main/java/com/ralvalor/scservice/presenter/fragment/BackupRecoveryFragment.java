/*
 * Shows the backup screen for a state where recovery is possible, inside a host activity that
 * implements IBackupRecoveryActivityCommand. On bind, and again each time it is unhidden, it reads
 * the host's backup info to display the SN and then refreshes the remaining count. All user
 * actions are forwarded to the host. With any other host, actions do nothing and getLeftNumber
 * returns 0.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.os.Bundle;

import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.scservice.presenter.command.IBackupRecoveryActivityCommand;
import com.ralvalor.scservice.presenter.command.IBackupRecoveryCommand;
import com.ralvalor.scservice.presenter.ui.IBackupRecoveryVu;
import com.ralvalor.scservice.presenter.view.BackupRecoveryView;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;

public class BackupRecoveryFragment extends BasePresenterFragment<IBackupRecoveryCommand, IBackupRecoveryVu> implements IBackupRecoveryCommand {
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // The SN and count are shown again on unhide because the host's backup info may have
            // changed while the fragment was hidden.
            showSN();
            getVu().showLeftNumber();
        }

    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        showSN();
        getVu().showLeftNumber();
    }

    /**
     * A null BackupInfoResult shows an empty SN instead of failing. bindChecked runs after the SN
     * is set, and only when the host passes the instanceof check.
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
    protected Class getVuClass() {
        return BackupRecoveryView.class;
    }

    @Override
    protected IBackupRecoveryCommand getCommand() {
        return this;
    }

    @Override
    public void unBind() {
        // Each forwarding method checks the host type on every call, because the fragment may be
        // attached to a different activity.
        if(getActivity() instanceof IBackupRecoveryActivityCommand){
            ((IBackupRecoveryActivityCommand)getActivity()).unBind();
        }
    }

    /**
     * fragment跳转到备份列表
     */
    @Override
    public void gotoRecoveryLists() {
        if(getActivity() instanceof IBackupRecoveryActivityCommand){
            ((IBackupRecoveryActivityCommand)getActivity()).gotoRecoveryLists();
        }
    }

    @Override
    public void doRecovery() {
        if(getActivity() instanceof IBackupRecoveryActivityCommand){
            ((IBackupRecoveryActivityCommand)getActivity()).doRecovery();
        }
    }

    @Override
    public int getLeftNumber() {
        if(getActivity() instanceof IBackupRecoveryActivityCommand){
            return ((IBackupRecoveryActivityCommand)getActivity()).getLeftNumber();
        }
        // Returns 0 when the host cannot provide a count, e.g. while the fragment is attached to
        // an unrelated activity.
        return 0;
    }


}
