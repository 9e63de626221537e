/*
 * On bind, filtrationList copies the shared caller list from AndroidApplicationDelegate into
 * appInfos, and initDataForAdapter then decides whether to show CloseServerDialog. One dialog
 * button only dismisses the dialog and finishes. The other stops ForegroundNotificationService,
 * clears the shared list and finishes. getListSize reports how many callers are left after
 * filtering.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.AndroidApplicationDelegate;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.dialog.CloseServerDialog;
import com.ralvalor.scservice.presenter.command.ICloseNotificationCommand;
import com.ralvalor.scservice.presenter.ui.ICloseNotificationVu;
import com.ralvalor.scservice.presenter.view.CloseNotificationView;
import com.ralvalor.scservice.service.ForegroundNotificationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Translucent screen offering to stop ForegroundNotificationService. The offer appears only while
 * the shared caller list holds some app other than com.ralvalor.safekeyservice.
 */
public class CloseNotificationPresenter extends ActivityPresenter<ICloseNotificationCommand, ICloseNotificationVu>
        implements ICloseNotificationCommand{
    /**
     * Holds the same list object that AndroidApplicationDelegate returns, not a copy, so clearing
     * it in the dialog's second button empties it for every reader.
     */
    List<PackageInfo> callAppInfos;
    /**
     * Starts empty for each instance, and filtrationList appends to it without clearing it first.
     */
    List<PackageInfo> appInfos = new ArrayList<>();
    PackageManager packageManager;
    PackageInfo packageInfo;
    String packageName;
    CloseServerDialog closeServerDialog;


    @Override
    protected Class<? extends ICloseNotificationVu> getVuClass() {
        return CloseNotificationView.class;
    }

    @Override
    protected void breBindView(Bundle savedInstanceState) {
        super.breBindView(savedInstanceState);
        // setTheme affects only views inflated after the call, so the translucent style is applied
        // in this pre-bind hook.
        setTheme(R.style.translucent);
    }



    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        //过滤掉 com.ralvalor.safekeyservice
        filtrationList();
        // Must run after filtrationList, because the dialog decision reads the appInfos that
        // filtering fills.
        initDataForAdapter();
    }

    private void initDataForAdapter() {
        //showDialog
        if(appInfos.size() > 0){
            closeServerDialog = new CloseServerDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This dismiss-only path leaves ForegroundNotificationService running and the
                    // shared caller list untouched.
                    closeServerDialog.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The service is stopped first, then the dialog is dismissed and the shared
                    // caller list is cleared before the activity finishes.
                    stopService(new Intent(CloseNotificationPresenter.this, ForegroundNotificationService.class));
                    closeServerDialog.dismiss();
                    AndroidApplicationDelegate.getInstance().getCallAppInfos().clear();
                    finish();
                }
            });
            closeServerDialog.show();
        }
    }

    @Override
    public int getListSize() {
        return appInfos.size();
    }

    /**
     * 过滤调用方列表中的 com.ralvalor.safekeyservice
     * @return 过滤后的应用列表
     */
    private List<PackageInfo> filtrationList(){
        // A null or empty caller list adds nothing. Null entries are skipped. For example,
        // [com.ralvalor.safekeyservice, A, null] adds only A.
        callAppInfos = AndroidApplicationDelegate.getInstance().getCallAppInfos();
        packageManager = getPackageManager();
        if(callAppInfos != null && callAppInfos.size()>0){
           for(int i = 0;i<callAppInfos.size();i++){
               packageInfo = callAppInfos.get(i);
               if (packageInfo != null){
                   packageName = packageInfo.packageName;
                   if (!packageName.equals("com.ralvalor.safekeyservice")){
                       appInfos.add(callAppInfos.get(i));
                   }
               }

           }
        }
        return appInfos;
    }

    @Override
    protected ICloseNotificationCommand getCommand() {
        return this;
    }
}
