/*
 * Lets the user pick a recovery route: scanning, or entering a code. onBindView registers the
 * activity in ActivityController's recovery list and reads the "bean" Parcelable from the
 * launching intent. Each of the two navigation methods forwards that same bean under the key
 * "bean" to its next screen. The class is its own command object, so view callbacks land here.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.presenter.command.IChooseToRecoveryCommand;
import com.ralvalor.scservice.presenter.ui.IChooseToRecoveryVu;
import com.ralvalor.scservice.presenter.view.ChooseToRecoveryView;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;

public class ChooseToRecaoveryPresenter extends ActivityPresenter<IChooseToRecoveryCommand,IChooseToRecoveryVu>
implements IChooseToRecoveryCommand {
    private CheckCardVerifyCodeResBean checkCardVerifyCodeResBean;
    @Override
    protected Class<? extends IChooseToRecoveryVu> getVuClass() {
        return ChooseToRecoveryView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addRecoveryListActivity(this);
        // getParcelableExtra returns null when the extra is absent, and that null is then
        // forwarded unchanged by both navigation methods.
        checkCardVerifyCodeResBean = getIntent().getParcelableExtra("bean");
    }

    @Override
    public void startToScanningActivity() {
        Intent intent = new Intent(this,CapturePresenter.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean",checkCardVerifyCodeResBean);
        intent.putExtras(bundle);
        // Only the scanning route adds function_flag, with the value recovery_tag.
        intent.putExtra("function_flag","recovery_tag");
        startActivity(intent);
    }

    @Override
    public void sartToWriteCodeActivity() {
        //恢复码恢复
        Intent intent = new Intent(this,RecoveryWithSecretKeyPresenter.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean",checkCardVerifyCodeResBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected IChooseToRecoveryCommand getCommand() {
        // Returning this routes the view's commands to startToScanningActivity and
        // sartToWriteCodeActivity above.
        return this;
    }
}
