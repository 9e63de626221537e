/*
 * Startup guide screen. It joins ActivityController's activation list before the view binds, opens
 * SettingSafePinPresenter to begin setup, and stores the read-and-agree flag in shared
 * preferences. It overrides key dispatch, so the default key handling never runs.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.presenter.command.IWelcomeSettingCommand;
import com.ralvalor.scservice.presenter.ui.IWelcomSettingVu;
import com.ralvalor.scservice.presenter.view.WelcomeSettingView;

/**
 *   <p>
 *       启动引导页面
 *   </p>
 */

public class WelcomeSettingPresenter extends ActivityPresenter<IWelcomeSettingCommand, IWelcomSettingVu>
        implements IWelcomeSettingCommand {

    @Override
    protected void preBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
        // Registered before the view is bound, so the controller can finish this activity with the
        // rest of the activation list.
        ActivityController.getInstance().addJihuoListActivity(this);
    }

    @Override
    protected Class<? extends IWelcomSettingVu> getVuClass() {
        return WelcomeSettingView.class;
    }

    @Override
    public void beginSetting() {
        startActivity(new Intent(this, SettingSafePinPresenter.class));
    }

    @Override
    public void readAndAgree() {

    }

    @Override
    public void remeberIsChecked() {
        // Records the agreement through SharedPreferencesUtil; nothing here clears it.
        SharedPreferencesUtil.saveHaveReadAndAgree(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Neither branch calls super, so the Activity's default dispatch to views and to
        // onKeyDown/onKeyUp is skipped. Back reports unhandled, and every other key reports
        // handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            return false;
        }
        return true;
    }

    @Override
    protected IWelcomeSettingCommand getCommand() {
        return this;
    }
}
