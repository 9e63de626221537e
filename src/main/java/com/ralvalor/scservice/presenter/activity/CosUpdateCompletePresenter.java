/*
 * Screen telling the user that a COS update has finished. On bind it posts a big-text notification
 * through AboutCosUpdateManager, pointing back at this class with three string resources, and
 * registers itself with ActivityController. hasKnow exits through ActivityController. Back is
 * routed to Utils.exit, and its result is returned as the handled flag.
 */
package com.ralvalor.scservice.presenter.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.autoupdate.AboutCosUpdateManager;
import com.ralvalor.scservice.presenter.command.ICosUpdateCompleteCommand;
import com.ralvalor.scservice.presenter.ui.ICosUpdateCompleteVu;
import com.ralvalor.scservice.presenter.view.CosUpdateCompleteView;
import com.ralvalor.scservice.utils.Utils;

public class CosUpdateCompletePresenter extends ActivityPresenter<ICosUpdateCompleteCommand, ICosUpdateCompleteVu>
    implements ICosUpdateCompleteCommand{

	@Override
	protected Class<? extends ICosUpdateCompleteVu> getVuClass() {
		return CosUpdateCompleteView.class;
	}

	@Override
	protected void onBindView(Bundle savedInstanceState) {
		super.onBindView(savedInstanceState);
		AboutCosUpdateManager.showCosUpdateBigTextNotification(this, CosUpdateCompletePresenter.class,
				R.string.cos_update_complete_notification,R.string.cos_update_complete_notification_line1,
				R.string.cos_update_complete_notification_line2);
		// Registered so that the ActivityController.exit call in hasKnow covers this activity too.
		ActivityController.getInstance().addActivity(this);
	}

	@Override
	protected ICosUpdateCompleteCommand getCommand() {
		return this;
	}

	@Override
	public void hasKnow() {
		ActivityController.getInstance().exit();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back skips the Activity default; every other key falls through to super.
        	return Utils.exit(this);
        }
        return super.onKeyDown(keyCode, event);
    }

}
