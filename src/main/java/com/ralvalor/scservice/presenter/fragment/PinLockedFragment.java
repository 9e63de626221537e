/*
 * Shows the locked-PIN screen: when the view is bound it asks the host activity for the bound
 * phone number, shows it masked, and on unlock opens the verification-code screen with that number
 * and the chip detail taken from the host's intent.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.activity.VerificationCodePresenter;
import com.ralvalor.scservice.presenter.command.ChipCommand;
import com.ralvalor.scservice.presenter.command.PinLockedCommand;
import com.ralvalor.scservice.presenter.ui.PinLockedVu;
import com.ralvalor.scservice.presenter.view.ViewPinLocked;
import com.ralvalor.scservice.utils.Utils;

public class PinLockedFragment extends BasePresenterFragment<PinLockedCommand, PinLockedVu> implements PinLockedCommand {

    /**
     * Stays null when the host activity does not implement ChipCommand; unlock then sends a null
     * number extra.
     */
    private String phone;

    @Override
    protected Class<? extends PinLockedVu> getVuClass() {
        return ViewPinLocked.class;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setBindingnNum();
    }

    private void setBindingnNum() {
        // Without a ChipCommand host, no number is read and no label is shown.
        if (getActivity() instanceof ChipCommand) {
            phone = ((ChipCommand)getActivity()).getPhoneNumber();
            String hidenNumber = Utils.getHidenNumber(phone);
            getVu().showBindingPhoneNum(getString(R.string.bind_phone_number)+hidenNumber);
        }
    }

    @Override
    protected PinLockedCommand getCommand() {
        return this;
    }

    @Override
    public void unlock() {
        Intent intent = new Intent(getActivity(), VerificationCodePresenter.class);
        intent.putExtra("tag_bind_phone_number",phone);
        // The chip detail is read again from the host activity's intent and passed on under
        // "AppChipParam", so the verification screen works on the same card.
        SafeChipDetail appParamChip = ChipOperate.getAppParamChip(getActivity().getIntent());
        Bundle bundle = new Bundle();
        bundle.putParcelable("AppChipParam",appParamChip);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
