/*
 * Confirmation step of private-region recovery. It reads the restore key parameter and region id
 * list from its intent once, in onBindView. It then either forwards them to
 * PrivateRegionsStartRecoveryPresenter or closes the recovery screens through ActivityController.
 * It joins the same recovery list as the first recovery screen.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.presenter.command.IRecoveryConfirmCommand;
import com.ralvalor.scservice.presenter.ui.IRecoveryConfirmVu;
import com.ralvalor.scservice.presenter.view.RecoveryConfirmView;

import java.util.ArrayList;

public class PrivateRegionRecoveryConfirmPresenter extends ActivityPresenter<IRecoveryConfirmCommand, IRecoveryConfirmVu> implements IRecoveryConfirmCommand {

    private RestoreKeyParam restoreKeyParam;
    private ArrayList<Integer> regionIds;


    @Override
    protected Class<? extends IRecoveryConfirmVu> getVuClass() { return RecoveryConfirmView.class; }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addPrivateRegionsRecoveryListActivity(this);
        // Either extra may be missing and is then null; continueRecover handles a null or empty
        // regionIds but passes restoreKeyParam on unchanged.
        restoreKeyParam = getIntent().getParcelableExtra("restore_key_param");
        regionIds =  getIntent().getIntegerArrayListExtra("regionIds");
    }

    @Override
    public void continueRecover() {
        //进行恢复动作
        Bundle bundle = new Bundle();
        Intent intent = new Intent(PrivateRegionRecoveryConfirmPresenter.this,PrivateRegionsStartRecoveryPresenter.class);
        bundle.putParcelable("restore_key_param",restoreKeyParam);
        // The list is added only when it holds at least one id, so a null or empty list leaves the
        // next screen with no "regionIds" extra.
        if (regionIds != null && regionIds.size() > 0){
            bundle.putIntegerArrayList("regionIds",regionIds); //所有的安全区id
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void toInstall() {
        // Leaves the flow by asking ActivityController to finish the private-region recovery
        // activities, which this screen joined in onBindView.
        ActivityController.getInstance().finishPrivateRegionsRecoveryActivity();
    }

    @Override
    protected IRecoveryConfirmCommand getCommand() {
        return this;
    }
}
