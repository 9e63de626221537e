/*
 * Backs the reset-security-chip screen: the view calls finish to close the host activity, or
 * goToBind to open the identity-binding screen. goToBind tags the request with this fragment's
 * name and passes the chip detail from the host's intent before closing the host.
 */
package com.ralvalor.scservice.presenter.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.scservice.presenter.activity.BindingIdentifyPresenter;
import com.ralvalor.scservice.presenter.command.IResetSecurityChipCommand;
import com.ralvalor.scservice.presenter.ui.IResetSecurityChipVu;
import com.ralvalor.scservice.presenter.view.ResetSecurityChipView;

public class ResetSecurityChipFragment extends BasePresenterFragment<IResetSecurityChipCommand, IResetSecurityChipVu> implements IResetSecurityChipCommand {
    @Override
    protected IResetSecurityChipCommand getCommand() {
        return this;
    }

    @Override
    protected Class<? extends IResetSecurityChipVu> getVuClass() {
        return ResetSecurityChipView.class;
    }

    @Override
    public void finish() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void goToBind() {
        Intent intent = new Intent(getActivity(), BindingIdentifyPresenter.class);
        // The "type" extra tells the binding screen which flow opened it.
        intent.putExtra("type","ResetSecurityChipFragment");
        SafeChipDetail appParamChip = ChipOperate.getAppParamChip(getActivity().getIntent());
        Bundle bundle = new Bundle();
        bundle.putParcelable("AppChipParam",appParamChip);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing after startActivity takes the host out of the back stack, so Back from binding
        // does not return to this screen.
        getActivity().finish();
    }
}
