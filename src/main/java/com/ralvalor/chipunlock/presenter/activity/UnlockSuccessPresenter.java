/*
 * Offers two choices after an unlock. setNewPin copies the chip detail from this intent into a new
 * intent under AppChipParam, opens SetNewPinPresenter and finishes. notSet just finishes.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.presenter.command.UnlockSuccessCommand;
import com.ralvalor.chipunlock.presenter.ui.UnlockSuccessVu;
import com.ralvalor.chipunlock.presenter.view.ViewUnlockSuccess;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;

public class UnlockSuccessPresenter extends ActivityPresenter<UnlockSuccessCommand, UnlockSuccessVu>
        implements UnlockSuccessCommand {

    @Override
    protected Class<? extends UnlockSuccessVu> getVuClass() {
        return ViewUnlockSuccess.class;
    }

    @Override
    protected UnlockSuccessCommand getCommand() {
        return this;
    }

    @Override
    public void setNewPin() {
        Intent intent = new Intent(this, SetNewPinPresenter.class);
        SafeChipDetail safeChipDetail = ChipOperate.getAppParamChip(getIntent());
        Bundle bundle = new Bundle();
        // The chip detail is carried forward under the same key this screen was given it by, so
        // the next screen reads the same chip.
        bundle.putParcelable("AppChipParam", safeChipDetail);
        intent.putExtras(bundle);
        startActivity(intent);

        finish();
    }

    @Override
    public void notSet() {
        finish();
    }
}
