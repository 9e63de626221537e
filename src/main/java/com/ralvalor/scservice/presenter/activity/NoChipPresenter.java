/*
 * Shown when no chip is present. On bind it registers a local broadcast receiver for
 * "add_tf_fragment", and on that broadcast, if the app is in the foreground, it opens
 * MainFragmentPresenter and finishes. Launching it with the show_permission extra set to true
 * first shows a permission dialog that leads to GetPermissionPresenter. Its buttons re-run
 * detection through the splash screen, open the Bluetooth or settings flows, and record this
 * screen as the starter in SharedPreferences. The receiver registered in onBindView is removed in
 * onDestroy.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.safekeyservice.activity.SettingActivity;
import com.ralvalor.scservice.R;
import com.ralvalor.ckms.common.dilaog.BindIdentifyDialog;
import com.ralvalor.scservice.dialog.MyCustomDialog;
import com.ralvalor.scservice.presenter.command.NoChipCommand;
import com.ralvalor.scservice.presenter.ui.NoChipVu;
import com.ralvalor.scservice.presenter.view.NoChipView;
import com.ralvalor.scservice.utils.Utils;

/**
 * 无插卡界面
 */
public class NoChipPresenter extends ActivityPresenter<NoChipCommand, NoChipVu> implements NoChipCommand {

    /**
     * Local broadcasts are delivered only within this process; the same receiver field is used to
     * register and to unregister.
     */
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Boolean extra key; true makes onBindView show the cover card permission dialog.
     */
    public static final String BUNDLE_TAG = "show_permission";
    private MyCustomDialog myCustomDialog;
    long exitTime = 0;
    private BindIdentifyDialog commonDialog;
    /**
     * Written to preferences and sent as the "from" extra, to mark this screen as the one that
     * started the next screen.
     */
    private static final String KEY_NO_CHIP_PRESENTER = "NoChipPresenter";

    @Override
    protected Class<? extends NoChipVu> getVuClass() {
        return NoChipView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        LogUtil.getUtils().d("NoChipPresenter_onBindView");
        ActivityController.getInstance().addActivity(this);
        //初始化本地广播管理器
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //注册广播
        registBraodcastReceiver();
        // Guards against a null intent; a missing extra defaults to false.
        boolean isShowCoverCardDialog = getIntent() != null && getIntent().getBooleanExtra(BUNDLE_TAG, false);
        if (isShowCoverCardDialog) {
            showCoverCardPermissionLostDialog();
        }
    }

    /**
     * The dialog is non-cancelable, so only its two buttons close it. The positive button
     * dismisses it before opening the permission screen.
     */
    private void showCoverCardPermissionLostDialog() {
        commonDialog = new BindIdentifyDialog.Builder(NoChipPresenter.this).setTitle(R.string.dialog_tip)
                .setMessage(R.string.need_show_cover_card_permission_not_grant)
                .setPositiveButton(R.string.go_to_grand_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                        openAddCoverCardActivity();
                    }
                })
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                    }
                })
                .create();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    /**
     * Each call replaces the receiver field, and onDestroy unregisters only the current one, so
     * this relies on being called once from onBindView.
     */
    public void registBraodcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("add_tf_fragment");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("add_tf_fragment")) {
                    chipOperInit();
                    // When the app is in the background, nothing is started and this screen stays
                    // open.
                    if (Utils.isAppOnForeground(context.getApplicationContext())) {
                        startActivity(new Intent(NoChipPresenter.this, MainFragmentPresenter.class));
                        finish();
                    }
                }
            }
        };
        //注册本地的广播
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Unregistering here balances the registration in onBindView, so the receiver does not outlive
     * the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    private void chipOperInit(){
    }

    /**
     * Restarts from the splash screen and finishes this one, so chip detection runs from the
     * start.
     */
    @Override
    public void checkAgain() {
        Intent intent = new Intent(this, SplashScreenPresener.class);
        startActivity(intent);
        finish();
    }

    /**
     * This screen is not finished, so back from the started screen returns here.
     */
    @Override
    public void addBlueTooth() {
        SharedPreferencesUtil.saveNoChipStartMainFragment(this, KEY_NO_CHIP_PRESENTER);
        Intent intent = new Intent(this, MainFragmentPresenter.class);
        intent.putExtra("from", KEY_NO_CHIP_PRESENTER);
        startActivity(intent);
    }

    /**
     * Records this screen as the one that opened settings before starting SettingActivity.
     */
    @Override
    public void openSetting() {
        SharedPreferencesUtil.saveWhichStartLanguageSettingActivity(this, KEY_NO_CHIP_PRESENTER);
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    public void openAddCoverCardActivity() {
        Intent intentCoverCardPermission = new Intent(this, GetPermissionPresenter.class);
        startActivity(intentCoverCardPermission);
    }

    private void initDialog() {
        myCustomDialog = new MyCustomDialog.Builder(this).setTitle(R.string.dialog_tip)
                .setMessage(R.string.no_new_version).setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        myCustomDialog.dismiss();
                        clearUpdateVersion();
                    }
                }).create();
        myCustomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clearUpdateVersion();
            }
        });
    }

    private void clearUpdateVersion() {
        SharedPreferencesUtil.clearUpdateVersionFlag(this);
    }

    /**
     * Back goes through Utils.exit, and its return value decides whether the event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return Utils.exit(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected NoChipCommand getCommand() {
        return this;
    }
}
