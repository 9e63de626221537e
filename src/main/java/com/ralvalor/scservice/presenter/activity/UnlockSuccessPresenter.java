/*
 * Handles the two choices after an unlock. setNewPin opens SetNewPinPresenter with the chip
 * details from this activity's intent and then closes this screen, while notSet only closes it.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.presenter.command.UnlockSuccessCommand;
import com.ralvalor.scservice.presenter.ui.UnlockSuccessVu;
import com.ralvalor.scservice.presenter.view.ViewUnlockSuccess;

public class UnlockSuccessPresenter extends ActivityPresenter<UnlockSuccessCommand, UnlockSuccessVu> implements UnlockSuccessCommand {
    @Override
    protected Class<? extends UnlockSuccessVu> getVuClass() {
        return ViewUnlockSuccess.class;
    }

    @Override
    public void setNewPin() {
        Intent intent_set = new Intent(this, SetNewPinPresenter.class);

        // The chip detail from the launching intent is passed on under the "AppChipParam" key; the
        // finish() that follows removes this screen from the back stack.
        SafeChipDetail chipDetail = ChipOperate.getAppParamChip(getIntent());

        Bundle bundle = new Bundle();
        bundle.putParcelable("AppChipParam", chipDetail);

        intent_set.putExtras(bundle);
        startActivity(intent_set);

        finish();
    }

    @Override
    public void notSet() {
        finish();
    }

    @Override
    protected UnlockSuccessCommand getCommand() {
        return this;
    }
}
