/*
 * Screen reporting that a COS update failed. On bind it posts a normal notification through
 * AboutCosUpdateManager with a single string resource and registers itself with
 * ActivityController. close exits through ActivityController. call opens the phone dialer with a
 * fixed number. Back is routed to Utils.exit, and its result is returned as the handled flag.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.autoupdate.AboutCosUpdateManager;
import com.ralvalor.scservice.presenter.command.ICosUpdateFailedCommand;
import com.ralvalor.scservice.presenter.ui.ICosUpdateFailedVu;
import com.ralvalor.scservice.presenter.view.CosUpdateFailedView;
import com.ralvalor.scservice.utils.Utils;

public class CosUpdateFailedPresenter extends ActivityPresenter<ICosUpdateFailedCommand, ICosUpdateFailedVu>
    implements ICosUpdateFailedCommand{

	@Override
	protected Class<? extends ICosUpdateFailedVu> getVuClass() {
		return CosUpdateFailedView.class;
	}
	
	@Override
	protected void onBindView(Bundle savedInstanceState) {
		super.onBindView(savedInstanceState);
		AboutCosUpdateManager.showCosUpdateNormalNotification(this, CosUpdateFailedPresenter.class,R.string.cos_update_fail_notification);
		ActivityController.getInstance().addActivity(this);
	}

	@Override
	protected ICosUpdateFailedCommand getCommand() {
		return this;
	}

	@Override
	public void close() {
		ActivityController.getInstance().exit();
	}

	@Override
	public void call() {
		// ACTION_DIAL only opens the dialer with the number filled in, so the user must still
		// start the call.
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:400-000-0000"));
		startActivity(intent);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back is handled by Utils.exit; every other key falls through to super.
        	return Utils.exit(this);
        }
        return super.onKeyDown(keyCode, event);
    }

}
