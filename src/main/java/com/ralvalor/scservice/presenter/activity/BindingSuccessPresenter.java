/*
 * Shows the confirmation screen after a successful phone binding and decides where to go when the
 * user confirms. It reads the phone number and the type extra set by BindingIdentifyPresenter,
 * records the bind as successful, then routes by type and ends the activation flow. The back key
 * is blocked, so leaving goes through the confirm action.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.presenter.command.IBindingSuccessCommand;
import com.ralvalor.scservice.presenter.ui.IBindingSuccessVu;
import com.ralvalor.scservice.presenter.view.BindingSuccessView;

public class BindingSuccessPresenter extends ActivityPresenter<IBindingSuccessCommand, IBindingSuccessVu> implements IBindingSuccessCommand {

    private String phonenum;
    /**
     * Null means the main screen is opened next with an update check.
     */
    private String type; // 判断MainActivity是否需要检测升级

    /**
     * Loads both extras before the view is bound and registers this screen in the activation list.
     */
    @Override
    protected void preBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
        ActivityController.getInstance().addJihuoListActivity(this);
        phonenum = getIntent().getStringExtra("phonenum");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected Class<? extends IBindingSuccessVu> getVuClass() {
        return BindingSuccessView.class;
    }

    @Override
    public String getPhoneNum() {
        return phonenum;
    }

    @Override
    public void binDingSuccessed() {
        SharedPreferencesUtil.saveIsBinDingSuccess(BindingSuccessPresenter.this);
        if(type == null) {
            Intent intent = new Intent(BindingSuccessPresenter.this, MainPresenter.class);
            intent.putExtra("type", "check_new_version");
            startActivity(intent);
            ActivityController.getInstance().finishJihuoFlowActivity();
        } else if (type.equals("ResetSecurityChipFragment")) {
            // The chip detail forwarded under "AppChipParam" is read back here and handed to
            // ChipPresenter.
            ChipPresenter.startChipPresenter(BindingSuccessPresenter.this, false, ChipOperate.getAppParamChip(getIntent()));
            ActivityController.getInstance().finishJihuoFlowActivity();
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key it returns false without calling super, so the default Activity back
        // handling is skipped.
        if ( KeyEvent.KEYCODE_BACK == keyCode ){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected IBindingSuccessCommand getCommand() {
        return this;
    }
}
