/*
 * Runs a screen that loads a device's backup info and its recovery records, then shows one of four
 * fragments depending on which of the two exists. Each resume posts a delayed message that starts
 * both requests together; each callback stores its result in a field and sets a flag, and
 * showResult acts only once both flags are set. Unbinding calls the network and, on success, swaps
 * to a fragment without backup. Navigation to other screens hides the fragments so the next resume
 * reloads them.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.presenter.command.NetErrorCommand;
import com.ralvalor.ckms.common.util.WeakReferenceHandler;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.backuprestore.BackupRestoreManager;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionManager;
import com.ralvalor.scservice.backuprestore.IResultListener;
import com.ralvalor.scservice.backuprestore.bean.ResultBean;
import com.ralvalor.scservice.error.BussinessMatcher;
import com.ralvalor.scservice.presenter.command.IBackupRecoveryActivityCommand;
import com.ralvalor.scservice.presenter.ui.IBackupRecoveryActivityVu;
import com.ralvalor.scservice.presenter.view.BackupRecoveryActivityView;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BackupRecoveryPresenter extends ActivityPresenter<IBackupRecoveryActivityCommand, IBackupRecoveryActivityVu> implements IBackupRecoveryActivityCommand, NetErrorCommand {

    /**
     * Null means no backup exists; only the first entry returned by the server is kept.
     */
    private BackupInfoResult backupInfoResult;
    /**
     * Null, never empty, when there are no records; otherwise sorted newest first.
     */
    private List<RegionRecordItem> restoreInfoResults;
    /**
     * When true, the next load checks the network first; set back to true by retry.
     */
    private boolean isFirst = true;
    /**
     * Completion flags for the two requests; showResult needs both true before it updates the
     * view.
     */
    private boolean isBackup, isRecovery;
    private boolean isGetData = true;
    /**
     * Message shown by the error screen, switched to the server-exception text for certain result
     * codes.
     */
    private int net_msg_id = R.string.net_disconnected_text;

    @Override
    protected Class<? extends IBackupRecoveryActivityVu> getVuClass() {
        return BackupRecoveryActivityView.class;
    }

    @Override
    public FragmentManager getFragManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void openBackupService() {
        gotoTargetActivity(OpenBackupPresenter.class);
    }

    @Override
    public void doRecovery() {
        gotoTargetActivity(PrivateRegionRecaoveryFirstPresenter.class);
    }

    @Override
    public void unBind() {
        gotoTargetActivity(null);
    }

    @Override
    public void gotoRecoveryLists() {
        gotoRecoveryLists((ArrayList)restoreInfoResults);
    }

    @Override
    public BackupInfoResult getBackupInfo() {
        return backupInfoResult;
    }

    @Override
    public int getLeftNumber(){
        // Counts regions with status 1 across all records, for example records holding statuses
        // [1, 0] and [1] give 2; returns 0 when there are no records.
        int size = 0;
        if(restoreInfoResults!=null && restoreInfoResults.size()!=0){
            for(RegionRecordItem item : restoreInfoResults){
                List<RegionItem> regions = item.getRegions();
                if(regions.size() == 0)continue;
                for(RegionItem ii : regions){
                    if(ii.getStatus() == 1)size++;
                }
            }
        }
        return size;
    }

    @Override
    public void doUnbind() {
        unbindFromNet();
    }

    @Override
    public void cancelUnbind() {
        // Redraws the fragment from the cached results without any new request.
        showCurFragment(backupInfoResult,restoreInfoResults);
    }

    /**
     * 去解绑
     */
    private void unbindFromNet(){
        getVu().showLoading();
        IResultListener listener = new IResultListener<String>() {
            @Override
            public void onResult(ResultBean<String> result) {
                unbindOK(result);
            }
        };
        // A return of OK means the outcome arrives later through the listener; any other value is
        // an error code reported at once.
        int ret = BackupRestoreManager.unbindSn(BackupRecoveryPresenter.this,backupInfoResult.getSn(),listener);
        if(ret == BackupRestoreManager.OK)return;
        unbindError(ret);
    }

    private void unbindOK(ResultBean<String> result){
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A ret of 0 means the unbind succeeded, so the screen drops to a no-backup
                // fragment chosen only by whether records exist.
                if(result.ret == 0){
                    showUnbackupFragment(restoreInfoResults);
                }else{
                    cancelUnbind();
                    ToastCommon.makeText(BackupRecoveryPresenter.this,BussinessMatcher.getErrorMessage(BackupRecoveryPresenter.this,result.ret));
                }
            }
        };
        // The fragment switch or toast runs only after the loading dialog has closed.
        getVu().dismissLoading(listener);
    }

    private void unbindError(final int result){
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ToastCommon.makeText(BackupRecoveryPresenter.this,BussinessMatcher.getErrorMessage(BackupRecoveryPresenter.this,result));
            }
        };
        getVu().dismissLoading(listener);
    }

    private void showUnbackupFragment(List<RegionRecordItem> restoreInfoResults){
        if(restoreInfoResults == null){
            getVu().showUnbackupUnrecoveryFragment();
        }else{
            getVu().showUnbackupRecoveryFragment();
        }
    }

    private MyHandler myHandler = new MyHandler(this);
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the return from a screen opened here, schedules a reload 500 ms
        // later.
        myHandler.sendEmptyMessageDelayed(0,500);
    }

    /**
     * Any message it receives triggers getData on the presenter it was built with.
     */
    static class MyHandler extends WeakReferenceHandler<BackupRecoveryPresenter>{
        MyHandler(BackupRecoveryPresenter object) {
            super(object);
        }

        @Override
        protected void handleMessage(BackupRecoveryPresenter object, Message msg) {
            object.getData();
        }
    }

    private void getData(){
        if(isFirst){
            isFirst = false;
            // Offline on the first load shows the error fragment and sends no requests.
            if(!Utils.isNetworkConnected(this)){
                getVu().showAbNormalFragment();
                return;
            }
        }
        if(isGetData){
            getVu().showLoading();
            // Both requests start back to back; the loading dialog is dismissed only in showResult
            // after both finish.
            getBackupStatus();
            getRecoveryStatus();
        }
    }

    /**
     * 获取备份信息
     */
    private void getBackupStatus(){
        // Cleared first so showResult cannot fire on a stale completion from an earlier load.
        isBackup = false;
        IResultListener listener = new IResultListener<List<BackupInfoResult>>() {
            @Override
            public void onResult(ResultBean<List<BackupInfoResult>> result) {
                if(result.ret == 0){
                    List<BackupInfoResult> list = result.result;
                    if(list.isEmpty())backupInfoResult = null;
                    else backupInfoResult = list.get(0);
                }else{
                    backupInfoResult = null;
                }
                isBackup = true;
                showResult(backupInfoResult,restoreInfoResults, result.ret);
            }
        };

        // A non-zero return means the request was not started, so it is marked finished here with
        // that code as its result.
        int result = BackupRestoreManager.getBackInfo(this,listener);
        if(result == 0)return;
        backupInfoResult = null;
        isBackup = true;
        showResult(backupInfoResult,restoreInfoResults, result);
    }

    /**
     * 获取恢复信息，所有信息已经按照时间从大到小
     */
    private void getRecoveryStatus(){
        isRecovery = false;
        BackupRestoreRegionManager.getRecoveryRecord(this, true, new IResultListener<List<RegionRecordItem>>() {
            @Override
            public void onResult(ResultBean<List<RegionRecordItem>> result) {
                if(result.ret == 0){
                    List<RegionRecordItem> list = result.result;
                    if(list == null || list.size() == 0)restoreInfoResults = null;
                    else{
                        restoreInfoResults = list;
                        Comparator comparator = new MyComperator();
                        // Sorted with MyComperator, so the newest record comes first.
                        Collections.sort(restoreInfoResults, comparator);
                    }
                }else{
                    restoreInfoResults = null;
                }
                isRecovery = true;
                showResult(backupInfoResult,restoreInfoResults, result.ret);
            }
        });
    }

    private void showResult(final BackupInfoResult backup, final List<RegionRecordItem> restore, final int result){
        // Only the request that finishes second gets past this check, and its ret code is the one
        // acted on; the flags are reset so the next load again waits for both.
        if(isBackup && isRecovery){
            isBackup = false;isRecovery = false;
            DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Codes 106865 and 70001 switch the error message and show the error fragment
                    // instead of any result.
                    if(result == 106865 ||
                            result == 70001){
                        net_msg_id = R.string.network_server_exception;
                        getVu().showAbNormalFragment();
                    }else{
                        // Code 50592 shows the no-record dialog and leaves the fragments hidden.
                        if(result == 50592){
                            getVu().showUnRecordDialog();
                            return;
                        }
                        showCurFragment(backup,restore);
                        // Codes 0 and 82293 show the fragment without a toast; any other code also
                        // shows an error toast.
                        if(result != 0 && result != 82293) {
                            ToastCommon.makeText(BackupRecoveryPresenter.this, BussinessMatcher.getErrorMessage(BackupRecoveryPresenter.this, result));
                        }
                    }
                }
            };
            getVu().dismissLoading(listener);
        }
    }

    private void showCurFragment(BackupInfoResult backup,List<RegionRecordItem> restore){
        // For example, a backup with no records gives the backup-without-recovery fragment.
        if(backup == null && restore == null){
            getVu().showUnbackupUnrecoveryFragment();
        }else if(backup == null){
            getVu().showUnbackupRecoveryFragment();
        }else if(restore == null){
            getVu().showBackupUnrecoveryFragment();
        }else{
            getVu().showBackupRecoveryFragment();
        }
    }

    private void gotoTargetActivity(Class<?> clazz){
        // Null is used by unBind to show the confirmation dialog instead of opening a screen.
        if(clazz == null){
            getVu().showUnbindDialog();
        }else{
            getVu().hideFragments();
            startActivity(new Intent(this,clazz));
            // Together with hideFragments, makes the reload on return rebuild the screen.
            isGetData = true;
        }
    }

    @Override
    public void retry() {
        isFirst = true;
        // Setting isFirst again makes getData recheck the network before it sends requests.
        getVu().hideFragments();
        getData();
    }

    @Override
    public int getErrorMsg() {
        return net_msg_id;
    }

    //进入恢复列表
    private void gotoRecoveryLists(ArrayList<? extends Parcelable> list){
        isGetData = true;
        getVu().hideFragments();
        Intent intent = new Intent(this, RecoverRecordsPresenter.class);
        // The receiving screen must read the records under this same key.
        intent.putParcelableArrayListExtra("RestoreRecord_list",list);
        startActivity(intent);
    }

    @Override
    protected IBackupRecoveryActivityCommand getCommand() {
        // The presenter serves as its own command object for the view.
        return this;
    }

    /**
     * Orders records newest first, so times 5 and 9 sort as 9, 5. Equal times compare as equal
     * and return 0.
     */
    private class MyComperator implements Comparator<RegionRecordItem>{
        @Override
        public int compare(RegionRecordItem lhs, RegionRecordItem rhs) {
            // Ordering by time with comparisons returns 1 when lhs is older, so older records sort
            // after newer ones.
            if(lhs.getTime() < rhs.getTime()){
                return 1;
            }else if(lhs.getTime() > rhs.getTime()){
                return -1;
            }else{
                return 0;
            }
        }
    }
}
