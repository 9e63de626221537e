/*
 * Screen telling the user that a COS update is needed. On bind it posts a big-text notification
 * through AboutCosUpdateManager, targeting this class and using three string resources. It also
 * registers itself with ActivityController. hasKnow exits through ActivityController. The Back key
 * goes to Utils.exit, and its result is returned as the key-handled flag.
 */
package com.ralvalor.scservice.presenter.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.autoupdate.AboutCosUpdateManager;
import com.ralvalor.scservice.presenter.command.ICosNeedUpdateCommand;
import com.ralvalor.scservice.presenter.ui.ICosNeedUpdateVu;
import com.ralvalor.scservice.presenter.view.CosNeedUpdateView;
import com.ralvalor.scservice.utils.Utils;

public class CosNeedUpdatePresenter extends ActivityPresenter<ICosNeedUpdateCommand, ICosNeedUpdateVu>
    implements ICosNeedUpdateCommand{

	@Override
	protected Class<? extends ICosNeedUpdateVu> getVuClass() {
		return CosNeedUpdateView.class;
	}

	@Override
	protected void onBindView(Bundle savedInstanceState) {
		super.onBindView(savedInstanceState);
		AboutCosUpdateManager.showCosUpdateBigTextNotification(this, CosNeedUpdatePresenter.class,
                R.string.cos_need_update_notification,R.string.cos_need_update_notification_line1,
                R.string.cos_need_update_notification_line2);
		// Registering the activity puts it in the set that ActivityController.exit in hasKnow acts
		// on.
		ActivityController.getInstance().addActivity(this);
	}
  
	@Override
	protected ICosNeedUpdateCommand getCommand() {
		return this;
	}

	@Override
	public void hasKnow() {
		ActivityController.getInstance().exit();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back never reaches the Activity's default handling. Every other key falls through to
        	// super.
        	return Utils.exit(this);
        }
        return super.onKeyDown(keyCode, event);
    }

}
