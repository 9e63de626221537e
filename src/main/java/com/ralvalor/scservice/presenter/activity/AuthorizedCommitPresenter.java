/*
 * Shows the reset-PIN or chip-unlock screen. On bind, it joins ActivityController's PIN activity
 * group and reads the ResetCodeResponse passed under VERIFY_MESSAGE. It then picks the title from
 * the stored unlock-chip flag and asks the view to show its fragment. The view gets the fragment
 * manager and the stored response back through the command methods.
 */
package com.ralvalor.scservice.presenter.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scs_domain.module.ResetCodeResponse;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.AuthorizedCommitPresenterCommand;
import com.ralvalor.scservice.presenter.command.ResetCodeCommand;
import com.ralvalor.scservice.presenter.ui.AuthorizedCommitPresenterVu;
import com.ralvalor.scservice.presenter.view.AuthorizedCommitPresenterView;

/**
 * 重置PIN码页面
 */
public class AuthorizedCommitPresenter extends ActivityPresenter<AuthorizedCommitPresenterCommand, AuthorizedCommitPresenterVu> implements AuthorizedCommitPresenterCommand, ResetCodeCommand {

    /**
     * Extra key that callers must use to pass a serializable ResetCodeResponse; if the extra is
     * absent, getResetCodeResponse returns null.
     */
    public static final String VERIFY_MESSAGE = "VERIFY_MESSAGE";

    private ResetCodeResponse resetCodeResponse;

    @Override
    protected Class<? extends AuthorizedCommitPresenterVu> getVuClass() {
        return AuthorizedCommitPresenterView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Registered in the PIN group so the controller can close it together with the other PIN
        // screens.
        ActivityController.getInstance().addPinActivity(this);
        resetCodeResponse = (ResetCodeResponse) getIntent().getSerializableExtra(VERIFY_MESSAGE);

        /**
         * 根据是不是解锁芯片，来设置标题
         */
        if(SharedPreferencesUtil.getIsUnlockChip(this)){
            // True shows the chip-unlock title; false shows the reset-PIN title.
            getVu().setTitle(R.string.chip_unlock);
        }else {
            getVu().setTitle(R.string.reset_pin);
        }
        getVu().showFragment();
    }

    @Override
    public FragmentManager getFragManager() {
        // Gives the view the support fragment manager to host the fragment that showFragment
        // displays.
        return getSupportFragmentManager();
    }

    @Override
    public ResetCodeResponse getResetCodeResponse() {
        return resetCodeResponse;
    }

    @Override
    protected boolean isAdd2stack() {
        return false;
    }

    @Override
    protected AuthorizedCommitPresenterCommand getCommand() {
        return this;
    }


}
