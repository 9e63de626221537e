/*
 * Shows a masked form of the host activity's phone number and, when the reset is started, opens
 * the verification-code screen with that number and the chip details taken from the host
 * activity's intent. The number is read again on bind and each time the fragment is shown after
 * being hidden, so the value sent is the last one read. The fragment is its own command object.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.presenter.activity.VerificationCodePresenter;
import com.ralvalor.scservice.presenter.command.BeginResetPinCommand;
import com.ralvalor.scservice.presenter.command.ChipCommand;
import com.ralvalor.scservice.presenter.ui.BeginResetPinVu;
import com.ralvalor.scservice.presenter.view.ViewBeginResetPin;
import com.ralvalor.scservice.utils.Utils;

public class BeginResetPinFragment extends BasePresenterFragment<BeginResetPinCommand, BeginResetPinVu> implements BeginResetPinCommand {

    /**
     * Set only by showHiddenNumber; stays null when the host activity is not a ChipCommand, and
     * the extra then carries null.
     */
    private String phone;

    @Override
    protected Class<? extends BeginResetPinVu> getVuClass() {
        return ViewBeginResetPin.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        showHiddenNumber();
    }

    @Override
    public void beginReset() {
        gotoVerification();
    }

    @Override
    protected BeginResetPinCommand getCommand() {
        return this;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden-then-shown fragment does not bind again, so the number is refreshed here as
        // well as in onBindView.
        if (!hidden) {
            showHiddenNumber();
        }
    }

    private void gotoVerification() {
        Intent intent = new Intent(getActivity(), VerificationCodePresenter.class);
        intent.putExtra("tag_bind_phone_number", phone);
        // The chip comes from the hosting activity's intent, not from fragment arguments, and is
        // passed on under the same "AppChipParam" key.
        SafeChipDetail chipParam = ChipOperate.getAppParamChip(getActivity().getIntent());
        LogUtil.getUtils().d("BeginResetPinFragment chipParam: " + chipParam);
        Bundle bundle = new Bundle();
        bundle.putParcelable("AppChipParam", chipParam);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showHiddenNumber() {
        // Without a ChipCommand host, nothing is shown and phone keeps its previous value.
        if (getActivity() instanceof ChipCommand) {
            phone = ((ChipCommand) getActivity()).getPhoneNumber();
            getVu().showHidenNumber(Utils.getHidenNumber(phone));
        }
    }
}
