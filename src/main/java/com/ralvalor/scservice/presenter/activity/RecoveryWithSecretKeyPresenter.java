/*
 * Second recovery step. It reads the verified card bean from its launch intent. When the user
 * submits a backup protection key, it bundles the bean and the key into a RestoreKeyParam and
 * opens StartRecoveryPresenter. The presenter is its own command object for the view.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.presenter.command.IRecoveryWithSceretKeyCommand;
import com.ralvalor.scservice.presenter.ui.IRecoveryWithSceretKeyVu;
import com.ralvalor.scservice.presenter.view.RecoveryWithSceretKeyView;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;

public class RecoveryWithSecretKeyPresenter extends ActivityPresenter<IRecoveryWithSceretKeyCommand,IRecoveryWithSceretKeyVu>
        implements IRecoveryWithSceretKeyCommand{

    private CheckCardVerifyCodeResBean checkCardVerifyCodeResBean;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addRecoveryListActivity(this);
        // Read once at bind time under RecoveryValidatePresenter.BEAN_KEY; if the extra is absent,
        // the field stays null and is still passed on inside the RestoreKeyParam.
        checkCardVerifyCodeResBean = getIntent().getParcelableExtra(RecoveryValidatePresenter.BEAN_KEY);
    }

    @Override
    protected Class<? extends IRecoveryWithSceretKeyVu> getVuClass() {
        return RecoveryWithSceretKeyView.class;
    }

    @Override
    protected void onPause() {
        super.onPause();
        getVu().hideSolftInPut();
    }

    @Override
    protected IRecoveryWithSceretKeyCommand getCommand() {
        return this;
    }

    @Override
    public void startBeginRecoveryActivity() {
        // With no network nothing is bundled or started; only a toast is shown.
        if (!Utils.isNetworkConnected(this)){//网络是否打开
            Toast.makeText(this, R.string.net_disconnected_text, Toast.LENGTH_SHORT).show();
            return;
        }
        RestoreKeyParam restoreKeyParam = new RestoreKeyParam();
        restoreKeyParam.setCheckCardVerifyCodeResBean(checkCardVerifyCodeResBean);
        restoreKeyParam.setBackupProtectKey(getVu().getSecretKey());
        Intent intent = new Intent(this, StartRecoveryPresenter.class);
        Bundle bundle = new Bundle();
        // StartRecoveryPresenter has to read the parameter with this exact key.
        bundle.putParcelable("restore_key_param",restoreKeyParam);
        intent.putExtras(bundle);
        startActivity(intent);
        getVu().hideSolftInPut();
        // The keyboard is hidden and this activity finished after the start call, so back from the
        // next screen does not return here.
        finish();
    }
}
