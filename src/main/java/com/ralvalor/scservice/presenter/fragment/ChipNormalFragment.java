/*
 * Binds ChipNormalView as its view and acts as its own command, adding no behaviour to the base
 * presenter fragment.
 */
package com.ralvalor.scservice.presenter.fragment;

import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.scservice.presenter.command.ChipNormalCommand;
import com.ralvalor.scservice.presenter.ui.ChipNormalVu;
import com.ralvalor.scservice.presenter.view.ChipNormalView;

public class ChipNormalFragment extends BasePresenterFragment<ChipNormalCommand,ChipNormalVu> implements ChipNormalCommand {

    @Override
    protected Class<? extends ChipNormalVu> getVuClass() {
        return ChipNormalView.class;
    }

    @Override
    protected ChipNormalCommand getCommand() {
        return this;
    }
}
