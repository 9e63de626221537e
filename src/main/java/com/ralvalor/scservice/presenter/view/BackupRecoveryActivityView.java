/*
 * Hosts the secure-box backup and recovery screen as one activity that shows one of five fragments
 * and three dialogs on request. On creation it hides every fragment listed in the tag array and
 * builds all three dialogs up front. After that, the `show*Fragment` methods are called through
 * the `IBackupRecoveryActivityVu` interface, each creating its fragment once and showing it under
 * its own tag. The unbind dialog hands the user's choice back to the command. The
 * unrecorded-device dialog finishes the activity once it is confirmed. All dialogs still open are
 * closed in `onDestroy`.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.DialogInterface;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.dilaog.RememberPinDialog;
import com.ralvalor.ckms.common.presenter.fragment.AbnormalPromptFragment;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.dialog.BindConformDialog;
import com.ralvalor.scservice.presenter.command.IBackupRecoveryActivityCommand;
import com.ralvalor.scservice.presenter.fragment.BackupRecoveryFragment;
import com.ralvalor.scservice.presenter.fragment.BackupUnrecoveryFragment;
import com.ralvalor.scservice.presenter.fragment.UnbackupRecoveryFragment;
import com.ralvalor.scservice.presenter.fragment.UnbackupUnrecoveryFragment;
import com.ralvalor.scservice.presenter.ui.IBackupRecoveryActivityVu;

/**
 * <pre>
 * desc:  安全盒备份恢复主界面
 *
 * </pre>
 */

@ContentView(R.layout.activity_backup_recovery)
public class BackupRecoveryActivityView extends ActivityFragmentView<IBackupRecoveryActivityCommand> implements IBackupRecoveryActivityVu {


    /**
     * The index order here is fixed: each `show*Fragment` method reads its tag by position (0 to
     * 4), so reordering entries would show fragments under the wrong tag.
     */
    private    String[]                        tags = new String[]{ "BackupRecoveryFragment",  //备份固件恢复fragment
            "BackupUnrecoveryFragment",                             //备份固件无恢复fragment
            "UnbackupRecoveryFragment",                             //无备份固件有恢复fragment
            "UnbackupUnrecoveryFragment",                           //无备份固件无恢复fragment
            "AbnormalPromptFragment"                                //异常情况fragment
    };


    /**
     * Each fragment field stays null until its show method first runs, and the same instance is
     * reused after that.
     */
    private BackupRecoveryFragment backupRecoveryFragment;
    private BackupUnrecoveryFragment backupUnrecoveryFragment;
    private UnbackupRecoveryFragment unbackupRecoveryFragment;
    private UnbackupUnrecoveryFragment unbackupUnrecoveryFragment;
    private AbnormalPromptFragment abnormalPromptFragment;

    private LoadingDialog loadingDialog;            //等待对话框
    private BindConformDialog unbindDialog;         //解绑确认对话框
    private RememberPinDialog unRecordDialog;          //设备信息未录入对话框

    /**
     * Every tag is passed to `hideAllFragsByTags` before any fragment is shown, and the dialogs
     * are built here so later show calls never find them null.
     */
    @Override
    public void onCreated() {
        super.onCreated();
        hideAllFragsByTags(tags);

        initDialog();

    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(getActivity());
        // The click listeners read the `unbindDialog` field, which `create()` has already assigned
        // by the time any button can be pressed.
        unbindDialog = new BindConformDialog.Builder(getActivity())
                .setTitle(R.string.unbind_card_title)
                .setMessage(R.string.unbind_card_content)
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The command is told of the choice before the dialog closes, for both
                        // cancel and confirm.
                        getCommand().cancelUnbind();
                        unbindDialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCommand().doUnbind();
                        unbindDialog.dismiss();
                    }
                }).create();


        // This dialog has only a confirm button, and confirming closes the whole activity, not
        // just the dialog.
        unRecordDialog = new RememberPinDialog.Builder(getActivity())
                .setTitle(R.string.msg_dev_info_not_in_basedb)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unRecordDialog.dismiss();
                        getActivity().finish();

                    }
                }).create();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each dialog is null-checked because this can run even if `onCreated` never built them.
        hideDialog();

    }
    private void hideDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (unbindDialog != null && unbindDialog.isShowing()){
            unbindDialog.dismiss();
        }
        if (unRecordDialog != null && unRecordDialog.isShowing()){
            unRecordDialog.dismiss();
        }

    }
    @Override
    protected int getTitleRes() {
        return R.string.security_backup_recovery;
    }

    /**
     * The same pattern is repeated in all five show methods: create the fragment on first use,
     * then show it with the tag at its index.
     */
    @Override
    public void showBackupRecoveryFragment() {
        if (backupRecoveryFragment == null)
            backupRecoveryFragment = new BackupRecoveryFragment();
        showFragmentWithTag(backupRecoveryFragment, tags[0]);
    }

    @Override
    public void showBackupUnrecoveryFragment() {
        if (backupUnrecoveryFragment == null)
            backupUnrecoveryFragment = new BackupUnrecoveryFragment();
        showFragmentWithTag(backupUnrecoveryFragment, tags[1]);
    }

    @Override
    public void showUnbackupRecoveryFragment() {
        if (unbackupRecoveryFragment == null)
            unbackupRecoveryFragment = new UnbackupRecoveryFragment();
        showFragmentWithTag(unbackupRecoveryFragment, tags[2]);
    }

    @Override
    public void showUnbackupUnrecoveryFragment() {
        if (unbackupUnrecoveryFragment == null)
            unbackupUnrecoveryFragment = new UnbackupUnrecoveryFragment();
        showFragmentWithTag(unbackupUnrecoveryFragment, tags[3]);
    }

    @Override
    public void showAbNormalFragment() {
        if (abnormalPromptFragment == null)
            abnormalPromptFragment = new AbnormalPromptFragment();
        showFragmentWithTag(abnormalPromptFragment, tags[4]);
    }

    @Override
    public void showUnRecordDialog() {
        // Calls that arrive after the activity is destroyed are dropped silently rather than
        // showing a dialog on a dead window.
        if (getActivity().isDestroyed()) return;
        unRecordDialog.show();

    }


    @Override
    public void showUnbindDialog() {
        if (getActivity().isDestroyed()) return;
        unbindDialog.show();
    }

    @Override
    public void showLoading() {
        if (getActivity().isDestroyed()) return;
        loadingDialog.showLoading();
    }

    /**
     * Unlike the show methods, this has no destroyed check. The listener is set before the
     * dismissal so it is already attached when the loading dialog closes.
     */
    @Override
    public void dismissLoading(DialogInterface.OnDismissListener onDismissListener) {
        loadingDialog.setOnDismissListener(onDismissListener);
        loadingDialog.dismissLoading();
    }
}
