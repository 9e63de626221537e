/*
 * Progress screen shown while a COS update runs. On bind it reads the stored update status,
 * registers with ActivityController and subscribes a local broadcast receiver to
 * "cos_update_current_progress_key". The receiver pushes each nonzero progress value into the
 * view. onDestroy undoes the subscription and stops CosUpdateService, so leaving this screen ends
 * the service. onKeyDown suppresses default key handling.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.presenter.command.ICosUpdatingCommand;
import com.ralvalor.scservice.presenter.ui.ICosUpdatingVu;
import com.ralvalor.scservice.presenter.view.CosUpdatingView;
import com.ralvalor.scservice.service.CosUpdateService;

public class CosUpdatingPresenter extends ActivityPresenter<ICosUpdatingCommand, ICosUpdatingVu>
    implements ICosUpdatingCommand{	
	
	/**
	 * Kept in a field so that onDestroy can unregister the same receiver object that
	 * registBroadcastReceiver registered.
	 */
	private BroadcastReceiver broadcastReceiver;
	
	@Override
	protected Class<? extends ICosUpdatingVu> getVuClass() {
		return CosUpdatingView.class;
	}
	
	@Override
	protected void onBindView(Bundle savedInstanceState) {
		super.onBindView(savedInstanceState);
		int currentCosUpdateStatus = SharedPreferencesUtil.getCosUpdateStatus(this);
		// finish does not return early from this method. With status 1, the log, the
		// ActivityController registration and the receiver registration still run, and onDestroy
		// later undoes the receiver registration.
		if (1 == currentCosUpdateStatus){
			finish();
		}
		Log.v("--CosPresenter--", String.valueOf(System.currentTimeMillis()));
		ActivityController.getInstance().addActivity(this);
		registBroadcastReceiver();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the registration in registBroadcastReceiver and uses the same
		// application-context LocalBroadcastManager, so no receiver stays attached after this
		// activity is destroyed.
		LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(broadcastReceiver);
		Intent intent = new Intent(this, CosUpdateService.class);
		stopService(intent);
	}
	
	private void registBroadcastReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cos_update_current_progress_key");
		
        intentFilter.addAction("cos_update_current_progress_key");
        intentFilter.addAction("cos_update_current_progress_key");
        
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("cos_update_current_progress_key".equals(intent.getAction())) {
                    int currentProgress = intent.getIntExtra("current_progress_key", 0);
                    // getIntExtra defaults to 0, so a missing extra and an explicit 0 are both
                    // ignored. For example, an extra of 42 calls setProgress(42), while no extra
                    // leaves the view unchanged.
                    if (0 == currentProgress){
                    	return;
                    }
                    getVu().setProgress(currentProgress);
                } else if ("cos_update_current_progress_key".equals(intent.getAction())){
                	Intent completeIntent = new Intent(CosUpdatingPresenter.this, CosUpdateCompletePresenter.class);
                	startActivity(completeIntent);
                	finish();
                } else if ("cos_update_current_progress_key".equals(intent.getAction())){
                	Intent failedIntent = new Intent(CosUpdatingPresenter.this, CosUpdateFailedPresenter.class);
                	startActivity(failedIntent);
                	finish();
                }
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent within this process through the same
        // manager.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(broadcastReceiver, intentFilter);
	}
	
	@Override
	protected ICosUpdatingCommand getCommand() {
		return this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the Activity's default handling for every
        // key, including Back.
        return false;
	}

}
